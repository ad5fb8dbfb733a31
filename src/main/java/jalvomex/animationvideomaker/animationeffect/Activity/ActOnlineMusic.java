/*
 * Lets the user pick a song from three sources: a server catalogue, the device media store and a
 * browsable storage folder. The user can preview the song on a looping player, mark a start and
 * end on a range seekbar, and cut that span to a fixed output file before the screen closes. Each
 * source fills its own list and adapter. A row click records the active row in one of three static
 * indices, refreshes every adapter and goes through selectSong to the single static MediaPlayer.
 * An online song must already exist in the download folder; otherwise a premium dialog leads to a
 * rewarded or interstitial ad, and closing that ad starts DownloadTask for currentUrl, whose
 * result is played and marked at pendingOnlineIndex.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import android.app.Dialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.Util.Application;
import ffmpeg.ExecCallback;
import ffmpeg.FfmpegRunner;
import ffmpeg.TrimBuilder;
import jalvomex.animationvideomaker.animationeffect.model.FileItem;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;
import jalvomex.animationvideomaker.animationeffect.model.LocalSong;
import jalvomex.animationvideomaker.animationeffect.model.OnlineSong;

/**
 * Also receives the media store cursor through the loader callbacks that onCreate starts, so the
 * local list fills in asynchronously after the screen is shown.
 */
public class ActOnlineMusic extends AppCompatActivity  implements LoaderManager.LoaderCallbacks<Cursor>
{

    /**
     * Index of the active row in the local list, or -1 for none. The three indices are static so
     * every adapter bind reads the same values. Each click handler that sets one of them sets the
     * other two to -1, and onDownloaded does the same, so at most one list shows an active row at
     * a time.
     */
    public static    int                    playingLocalIndex = -1;
    public static      int                   playingOnlineIndex = -1;
    public static      int                   playingFolderIndex = -1;
    /**
     * One player shared by the activity and all three adapters. Null means nothing is loaded, and
     * the binds, onPause, togglePlayPause and the ad paths test for null before touching it.
     */
    public static MediaPlayer                  mediaPlayer;
    /**
     * seekStart is the start-handle position, in the seekbar's second units, read from the launch
     * data only for non-local launches. audioValid is 1 until playSong fails and 0 after a
     * failure; every use handler refuses to trim while it is 0.
     */
    int seekStart,audioValid;

    @BindView(R.id.Btn_MusicOnline)
    AppCompatButton Btn_MusicOnline;

    @BindView(R.id.Btn_MusicList)
    AppCompatButton Btn_MusicList;

    @BindView(R.id.Btn_FolderList)
    AppCompatButton Btn_FolderList;

    @BindView(R.id.RVM_List)
    RecyclerView RVM_List;

    @BindView(R.id.RVM_FileMang)
    RecyclerView RVM_FileMang;

    @BindView(R.id.RVM_Onlie)
    RecyclerView RVM_Onlie;


    @BindView(R.id.RLM_OnlineItem)
    RelativeLayout RLM_OnlineItem;

    @BindView(R.id.RLM_ListItem)
    RelativeLayout RLM_ListItem;

    @BindView(R.id.RLM_FileMang)
    RelativeLayout RLM_FileMang;

    @BindView(R.id.TVM_List)
    AppCompatTextView TVM_List;

    @BindView(R.id.TVM_FileMang)
    AppCompatTextView TVM_FileMang;

    @BindView(R.id.TVM_Online)
    AppCompatTextView TVM_Online;

    @BindView(R.id.TVM_RigtTime)
    AppCompatTextView TVM_RigtTime;

    @BindView(R.id.TVM_lftTime)
    AppCompatTextView TVM_lftTime;

    @BindView(R.id.PROM_Online)
    ProgressBar PROM_Online;

    @BindView(R.id.SBM_songCut)
    CrystalRangeSeekbar SBM_songCut;

    /**
     * The media store's mp3 rows, rebuilt on each cursor delivery; each FileItem carries the path
     * and the raw duration string.
     */
    private ArrayList<FileItem> localSongs = new ArrayList<>();
    /**
     * Entries of the folder currently shown. FolderAdapter holds this same list object and clears
     * and refills it in place when the user opens a subfolder.
     */
    private      ArrayList<LocalSong>              folderList = new ArrayList<>();
    /**
     * The server catalogue in response order. loadOnlineSongs appends to it and never clears it.
     */
    private     ArrayList<OnlineSong> onlineSongList = new ArrayList<>();

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        // Each cursor delivery rebuilds the local list from scratch, including a new adapter.
        loadLocalSongs(loader, data);
    }

    @Override
    public void onLoaderReset(Loader loader)
    {

    }

    /**
     * Set once in onCreate from the launch data; playSong reads it to decide whether the start
     * handle begins at seekStart.
     */
    boolean isLocal;
    /**
     * Expected download location of the last clicked online row: AppDirs.downloadDir plus the file
     * name and ".mp3". Its existence decides between playing the song and offering the premium
     * dialog.
     */
    File selectedFile;
    /**
     * Path most recently handed to selectSong, from any of the three lists. The use handlers trim
     * this file, and it stays null until some row has been played or toggled.
     */
    private String selectedPath;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.act_online_music);
        ButterKnife.bind(this);

        // The "mIntentData" extra is required. Without it the cast yields null and isLocal()
        // throws, so creation fails.
        isLocal = ((IntentData) getIntent().getSerializableExtra("mIntentData")).isLocal();
        if(!isLocal){
            seekStart=((IntentData) getIntent().getSerializableExtra("mIntentData")).getSeekPosition();
        }

        // The online tab is the one open on entry. This call must follow ButterKnife.bind, because
        // selectTab styles the bound buttons and panels.
        selectTab(Btn_MusicOnline, RLM_OnlineItem);

        // Starts as valid so that the use handlers' only gate before the first playback is the
        // null check on selectedPath.
        audioValid=1;

        // Starts the media store query. The cursor comes back through onCreateLoader and
        // onLoadFinished, then loadLocalSongs.
        getLoaderManager().initLoader(15, null, ActOnlineMusic.this);    //Call for Local

        loadRewardAd();


        // The folder browser starts at the external storage root. Only mp3 files and subfolders
        // are listed, and names starting with a dot are skipped.
        loadFolder(Environment.getExternalStorageDirectory().getAbsolutePath());

        loadOnlineSongs();
    }

    /**
     * Resets all three buttons to the unselected drawable and white text and hides all three
     * panels, then highlights the chosen button and shows its panel. After any call exactly one
     * panel is visible, whatever was shown before.
     */
    private void selectTab(AppCompatButton selectedButton, RelativeLayout selectedItem)
    {
        Btn_MusicOnline.setBackground(getResources().getDrawable(R.drawable.music_unselect));
        Btn_MusicOnline.setTextColor(getResources().getColor(R.color.clr_white));
        RLM_OnlineItem.setVisibility(View.GONE);

        Btn_MusicList.setBackground(getResources().getDrawable(R.drawable.music_unselect));
        Btn_MusicList.setTextColor(getResources().getColor(R.color.clr_white));
        RLM_ListItem.setVisibility(View.GONE);

        Btn_FolderList.setBackground(getResources().getDrawable(R.drawable.music_unselect));
        Btn_FolderList.setTextColor(getResources().getColor(R.color.clr_white));
        RLM_FileMang.setVisibility(View.GONE);

        selectedButton.setBackground(getResources().getDrawable(R.drawable.btn_next));
        selectedButton.setTextColor(getResources().getColor(R.color.clr_black));
        selectedItem.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.Btn_MusicOnline)
    public void Clk_Btn_MusicOnline(){
        selectTab(Btn_MusicOnline, RLM_OnlineItem);
    }

    @OnClick(R.id.Btn_MusicList)
    public void Clk_Btn_MusicList(){
        selectTab(Btn_MusicList, RLM_ListItem);
    }

    @OnClick(R.id.Btn_FolderList)
    public void Clk_Btn_FolderList(){
        selectTab(Btn_FolderList, RLM_FileMang);
    }

    @OnClick(R.id.Img_Musicback)
    public void Clk_Img_Musicback(){
        onBackPressed();
    }

    @OnClick(R.id.LLM_Root)
    public void Clk_LLM_Root(){
        // Returns the folder browser to the storage root. The folder click handler only opens
        // deeper directories, so this is the way back up.
        loadFolder(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    @Override
    public void onBackPressed()
    {
        // The player is released before finishing, so audio stops with the screen instead of
        // playing on through the static field.
        releasePlayer();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onPause()
    {
        // Only pauses and keeps the player, so a later togglePlayPause on the same row can resume
        // from the current position.
        if(mediaPlayer!=null){
            mediaPlayer.pause();
        }
        super.onPause();
    }

    //Call for Local
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        // Queries every column of external audio with no filter, sorted by DATE_ADDED. The mp3
        // filter is applied afterwards in loadLocalSongs.
        return new CursorLoader(ActOnlineMusic.this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.DATE_ADDED);
    }

    /**
     * The static adapter fields are assigned as each list is built. refreshAdapters calls them to
     * redraw row states after a selection.
     */
    public static LocalMusicAdapter localAdapter;
    public static   OnlineMusicAdapter onlineAdapter;
    public static FolderAdapter folderAdapter;
    /**
     * Walks the cursor once and keeps rows whose DATA path ends in ".mp3" or ".MP3". A mixed case
     * such as ".Mp3" is skipped. A row that throws is printed and skipped, and the walk continues.
     * An empty cursor makes moveToFirst false, so the single pass throws inside the inner try and
     * the list ends empty. A null cursor lands in the outer catch and leaves the views unchanged.
     */
    public void loadLocalSongs(Loader<Cursor> loader, Cursor cursor)
    {
        try
        {
            localSongs.clear();
            cursor.moveToFirst();
            do
            {
                try
                {

                    //check if loaded audio name ends with mp3 or not
                    if (cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)).endsWith(".mp3") || cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)).endsWith(".MP3"))
                    {
                            FileItem model = new FileItem();
                            model.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                            model.setDuration(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                            localSongs.add(model);
                    }
                }
                catch (Exception f)
                {
                    f.printStackTrace();
                }
            } while (cursor.moveToNext());

            // A fresh layout manager and adapter are installed on every delivery, so each reload
            // drops the old row state.
            RVM_List.setLayoutManager(new LinearLayoutManager(ActOnlineMusic.this));
            localAdapter = new LocalMusicAdapter(localSongs);
            RVM_List.setAdapter(localAdapter);
            // Shows the list when any song matched; otherwise shows the TVM_List empty text
            // instead.
            if (localSongs.size() > 0)
            {
                RVM_List.setVisibility(View.VISIBLE);
                TVM_List.setVisibility(View.GONE);
            }

            else
                {
                    RVM_List.setVisibility(View.GONE);
                    TVM_List.setVisibility(View.VISIBLE);
                }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //Select song and perform actions
    public void selectSong(String filePath, int position, int playPause)
    {
        // The path is recorded before acting, so the use handlers trim this file even if playSong
        // later fails. In that case audioValid becomes 0 and they refuse.
        selectedPath = filePath;
        // playPause 0 starts filePath from the beginning as a new player, and 1 toggles the
        // current player without reloading. Any other value only records the path.
        if (playPause == 0)
        {
            playSong(filePath);
        }

        else if (playPause == 1)
        {
            togglePlayPause();
        }
        }

    //Release Mediaplayer
    private void releasePlayer()
    {
        // Pauses and releases, then nulls the static field so every later null check sees no
        // player. Calling it again is a no-op.
        if (mediaPlayer != null)
        {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void loadOnlineSongs()
    {
        // POSTs to base_url + "sound.php" with the uni_id parameter. Volley delivers both
        // callbacks on the main thread, so they update views directly.
        StringRequest strReq = new StringRequest(Request.Method.POST, getString(R.string.base_url) + "sound.php", new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    // After AppHelper.decodeResponse the body must be JSON with a boolean
                    // "success". When success is true, a "sound" array holds objects whose id,
                    // audio_name, file_name, audio_url and audio_duration are read as strings. A
                    // missing key or bad JSON throws into the catch below, which shows the empty
                    // text.
                    String responseString = AppHelper.decodeResponse(response);
                    JSONObject jObj = new JSONObject(responseString);
                    boolean success = jObj.getBoolean("success");
                    //Response failed
                    if (!success)
                    {
                        RVM_Onlie.setVisibility(View.GONE);
                        TVM_Online.setVisibility(View.VISIBLE);
                        PROM_Online.setVisibility(View.GONE);
                    }

                    else
                    {
                        // The adapter is created only when the array has entries, so onlineAdapter
                        // stays unset for an empty catalogue; refreshAdapters guards on the list
                        // size.
                        JSONArray songArray = jObj.getJSONArray("sound");
                        if (songArray.length() > 0)
                        {
                            RVM_Onlie.setVisibility(View.VISIBLE);
                            TVM_Online.setVisibility(View.GONE);
                            for (int i = 0; i < songArray.length(); i++)
                            {
                                JSONObject jsonObject = songArray.getJSONObject(i);
                                OnlineSong model = new OnlineSong();
                                model.setId(jsonObject.getString("id"));
                                model.setAudioName(jsonObject.getString("audio_name"));
                                model.setFileName(jsonObject.getString("file_name"));
                                model.setAudioUrl(jsonObject.getString("audio_url"));
                                model.setDuration(jsonObject.getString("audio_duration"));
                                onlineSongList.add(model);
                            }

                            RVM_Onlie.setLayoutManager(new LinearLayoutManager(ActOnlineMusic.this));
                            onlineAdapter = new OnlineMusicAdapter(onlineSongList);
                            RVM_Onlie.setAdapter(onlineAdapter);
                        }

                        else
                            {
                                RVM_Onlie.setVisibility(View.GONE);
                                TVM_Online.setVisibility(View.VISIBLE);
                            }
                        // The spinner is hidden on this path and on every failure path, so it
                        // never stays up after a response.
                        PROM_Online.setVisibility(View.GONE);
                    }
                }

                catch (Exception e)
                {
                    e.printStackTrace();
                    RVM_Onlie.setVisibility(View.GONE);
                    TVM_Online.setVisibility(View.VISIBLE);
                    PROM_Online.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Any network error hides the spinner and shows the empty text. Only a timeout or
                // a missing connection also shows a toast.
                Log.e("Error: ", "Error: " + error.getMessage());
                PROM_Online.setVisibility(View.GONE);
                RVM_Onlie.setVisibility(View.GONE);
                TVM_Online.setVisibility(View.VISIBLE);
                if (error instanceof TimeoutError || error instanceof NoConnectionError)
                {
                    Toast.makeText(ActOnlineMusic.this, "Time Out", Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();
                // The device id from ActSplash.uniId is passed through AppHelper.encodeValue
                // before it is sent.
                params.put("uni_id", AppHelper.encodeValue(ActSplash.uniId));

                return params;
            }
        };

        // Each attempt may wait 20,000 ms. Volley's default retry count and backoff multiplier
        // apply on top of that.
        int socketTimeout = 20000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);

        // The request goes on the app-wide queue under the "string_req" tag.
        Application.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Lists one directory into folderList, keeping subdirectories and files ending in ".mp3" or
     * ".MP3" whose names don't begin with a dot. A path that does not exist leaves the list and
     * views untouched.
     */
    private void loadFolder(String path)
    {
        File folder = new File(path);
        if (folder.exists())
        {
            folderList.clear();
            // File.listFiles returns null for a path that is not a directory or cannot be read.
            // That case leaves folderList cleared but does not rebuild the adapter.
            if (folder.listFiles() != null)
            {
                for (File file : folder.listFiles())
                {
                    if(file.getName().endsWith(".mp3") || file.getName().endsWith(".MP3") || file.isDirectory())
                        if (!file.getName().startsWith("."))
                        {
                        LocalSong model = new LocalSong();
                        model.setPath(file.getAbsolutePath());
                        folderList.add(model);
                        // The layout manager and a new adapter are installed inside the loop, once
                        // per kept entry. They are set, and the empty text hidden, only when at
                        // least one entry passes the filter.
                        RVM_FileMang.setLayoutManager(new LinearLayoutManager(ActOnlineMusic.this));
                        folderAdapter = new FolderAdapter(folderList);
                        TVM_FileMang.setVisibility(View.GONE);
                        RVM_FileMang.setVisibility(View.VISIBLE);
                        RVM_FileMang.setAdapter(folderAdapter);
                        folderAdapter.notifyDataSetChanged();   // Call for Folder
                    }
                }
            }
        }
    }

    /**
     * Cuts the chosen span of audioPath into AppDirs.musicFile with FfmpegRunner, then closes the
     * screen when the cut succeeds.
     */
    private void trimSong(String audioPath)
    {
            // Each mkdir creates a single level, so the root directory is made before the cache
            // directory inside it.
            if (!AppDirs.rootDir.exists()) {
                AppDirs.rootDir.mkdir();
            }
            if (!AppDirs.cacheDir.exists()) {
                AppDirs.cacheDir.mkdir();
            }
            // Any earlier output is deleted first, so a file left at musicFile comes from this
            // trim. The log lines record whether the delete happened.
            if (AppDirs.musicFile.exists()) {
                if (AppDirs.musicFile.delete())
                    Log.e("TrimeActivity", "file delete");
                else Log.e("TrimeActivity", "file not Deleted ");
                Log.e("TrimeActivity", "exit");
            } else
                Log.e("TrimeActivity", "not exit");

            String outputPath = AppDirs.musicFile.getAbsolutePath();

        TrimBuilder trimBuilder = new TrimBuilder(audioPath);

        // Converts the millisecond range to whole seconds. With rangeStartMs 12,000 and rangeEndMs
        // 40,000 the call is setRange(12, 28), because (40,000 - 12,000) / 1000 = 28. Integer
        // division drops any leftover milliseconds.
        trimBuilder.setRange((rangeStartMs / 1000), (rangeEndMs - rangeStartMs) / 1000);

        FfmpegRunner.execute(trimBuilder, new FfmpegRunner.OutputPath(outputPath), new ExecCallback() {
            @Override
            public void onSuccess() {
                Log.e("TrimeActivity", "TrimeActivity***************************  onSuccess   1");
                // The window-flag change and finish() are posted to the UI thread, since the
                // callback's thread is not guaranteed to be the main one. On failure the code only
                // logs, and the screen stays open.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("TrimeActivity", "TrimeActivity***************************  onSuccess   2");
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        finish();
                    }
                });
            }

            @Override
            public void onFailure() {
                Log.e("TrimeActivity", "TrimeActivity***************************  onFailure   1");
            }

            @Override
            public void onProgress(float progress) {
                Log.e("TrimeActivity", "TrimeActivity***********---------------------------------------onProgress");
            }
        });
    }

    //Play song
    public static   int rangeStartMs, rangeEndMs;
    /**
     * Kept in a field so the loop body can re-post itself by reference every second.
     */
    private Runnable seekRunnable;
    /**
     * Replaces any current player with a new looping one on songPath and starts it. It then reads
     * the duration in milliseconds through MediaMetadataRetriever and sizes the seekbar in whole
     * seconds, from 0 to duration / 1000. Any exception on the way falls to the catch at the end.
     */
    private void playSong(String songPath)
    {
        try
        {
            // The old player is reset and released before the static field is overwritten, so it
            // is not left playing alongside the new one.
            if (mediaPlayer != null)
            {
                mediaPlayer.reset();
                mediaPlayer.release();
            }

            // MediaPlayer.create returns null when the source cannot be opened. The next call then
            // throws, and the catch marks the audio invalid.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(songPath));
            mediaPlayer.setLooping(true);
            mediaPlayer.start();

            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(String.valueOf(Uri.parse(songPath)));

            String durations = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            metaRetriever.release();
            // A DURATION of 215,400 ms gives durationSec 215, so the seekbar runs 0 to 215 and the
            // right label shows AppDirs.formatTime(215). Missing metadata makes parseLong throw
            // into the catch.
            final long durationSec = Long.parseLong(durations) / 1000;

            TVM_lftTime.setText("00:00:00");
            TVM_RigtTime.setText(AppDirs.formatTime((int) durationSec));
            SBM_songCut.setMinValue(0.0F);
            SBM_songCut.setMaxValue(durationSec);

            // Only non-local launches place the start handle at seekStart. apply() commits that
            // start value to the seekbar.
            if(!isLocal)
            {
                SBM_songCut.setMinStartValue(seekStart);
                SBM_songCut.apply();
            }

            SBM_songCut.setEnabled(true);
            // rangeStartMs and rangeEndMs are static millisecond bounds of the chosen span. Both
            // reset to 0 for each new song, and an end of 0 means the whole track; the loop below
            // replaces it with the duration.
            rangeStartMs = 0;
            rangeEndMs = 0;
            audioValid=1;
            // The range listener and the seek loop are installed inside this prepared callback, so
            // both bind to the player passed in as mp.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(final MediaPlayer mp)
                {
                    // Seekbar values are whole seconds and become milliseconds here. Handles at 12
                    // and 40 set rangeStartMs 12,000, jump the player there, and set rangeEndMs
                    // 40,000. Both labels show AppDirs.formatTime of the second values.
                    SBM_songCut.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener()
                    {
                        @Override
                        public void valueChanged(Number minValue, Number mediaMaxValue)
                        {
                            try
                            {
                                int maxValue = mediaMaxValue.intValue();
                                int minimumValue = minValue.intValue();

                                //------------------------Starting range---------------
                                TVM_lftTime.setText(AppDirs.formatTime(minimumValue));

                                //MediaPlayer seeks to minimum value
                                rangeStartMs = minimumValue*1000;
                                mp.seekTo(rangeStartMs);

                                //------------------------Ending range---------------
                                TVM_RigtTime.setText(AppDirs.formatTime(maxValue));
                                rangeEndMs = maxValue*1000;

                            }

                            catch (Exception f)
                            {
                                f.printStackTrace();
                            }
                        }
                    });
                    // Every 1000 ms the loop checks the position. Once it reaches rangeEndMs, the
                    // player seeks back to rangeStartMs, so the preview repeats the chosen span;
                    // for example a position of 40,100 with an end of 40,000 seeks to 12,000. An
                    // exception from the player, for example after release, is caught, and since
                    // nothing re-posts, the loop stops.
                    final Handler seekHandler = new Handler();
                    seekHandler.postDelayed(seekRunnable = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                if (rangeEndMs != 0)
                                {
                                    //Checking current seek position
                                    if (mp.getCurrentPosition() >= rangeEndMs)
                                    {
                                        //Seeking back to minimum seek value
                                        mp.seekTo(rangeStartMs);
                                    }
                                    seekHandler.postDelayed(seekRunnable, 1000);
                                }

                                else
                                    {
                                        // An unset end becomes the full length, 215 × 1000 =
                                        // 215,000 ms in the example above. The value is stored in
                                        // the static field, so it stays until a handle moves or
                                        // another song loads.
                                        rangeEndMs = (int) (durationSec * 1000);
                                        //Checking current seek position
                                        if (mp.getCurrentPosition() >= rangeEndMs)
                                        {
                                            //Seeking back to minimum seek value
                                            mp.seekTo(rangeStartMs);
                                        }
                                        seekHandler.postDelayed(seekRunnable, 1000);
                                    }
                            }

                            catch (Exception f)
                            {
                                f.printStackTrace();
                            }
                        }
                    }, 1000);
                }
            });
        }

        catch (Exception e)
        {
            e.printStackTrace();
            // A failed load shows zeroed labels and sets audioValid to 0. It also collapses the
            // seekbar to a zero-width disabled range, so no span can be chosen for trimming.
            TVM_lftTime.setText("00:00");
            TVM_RigtTime.setText("00:00");
            audioValid=0;
            SBM_songCut.setMinValue(0.0F);
            SBM_songCut.setMaxValue(0.0F);
            SBM_songCut.setEnabled(false);
        }
    }

    /**
     * Pauses if playing and starts otherwise. Without a player it does nothing, so the caller's
     * icon flip can still happen with no sound change.
     */
    private void togglePlayPause()
    {
        if (mediaPlayer != null)
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
            }
            else
                mediaPlayer.start();
        }
    }

    /**
     * URL and file name of the last clicked online row. The ad-close callbacks and DownloadTask
     * read them when they run, not when the ad was requested.
     */
    public static String currentUrl,currentFileName;
    public class OnlineMusicAdapter extends RecyclerView.Adapter<OnlineMusicAdapter.OnlineViewHolder>
    {
        /**
         * Rows for the server catalogue. A row counts as available once currentFileName + ".mp3"
         * exists in AppDirs.downloadDir, the same name DownloadTask writes.
         */
        private ArrayList<OnlineSong> onlineSongList;

        public OnlineMusicAdapter(ArrayList<OnlineSong> songs)
        {
            this.onlineSongList = songs;
        }

        @Override
        public OnlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new OnlineViewHolder(inflater.inflate(R.layout.cust_music_audio, parent, false));
        }

        @Override
        public void onBindViewHolder(final OnlineViewHolder onlineViewHolder, final int position)
        {
            // Title and duration come straight from the server strings, without formatting.
            onlineViewHolder.titleView.setText(onlineSongList.get(position).getAudioName());
            onlineViewHolder.timeView.setText(onlineSongList.get(position).getDuration());


            try
            {
                //If current selected is not equal to the viewed song
                if (playingOnlineIndex != position)
                {
                    onlineViewHolder.playButton.setVisibility(View.GONE);
                    onlineViewHolder.useCard.setVisibility(View.GONE);
                    onlineViewHolder.pauseButton.setVisibility(View.VISIBLE);
                }

                else if (mediaPlayer != null)
                {
                    onlineViewHolder.playButton.setVisibility(View.VISIBLE);
                    onlineViewHolder.useCard.setVisibility(View.VISIBLE);
                    onlineViewHolder.pauseButton.setVisibility(View.GONE);
                }

                else
                {
                    onlineViewHolder.pauseButton.setVisibility(View.VISIBLE);
                    onlineViewHolder.playButton.setVisibility(View.GONE);
                    onlineViewHolder.useCard.setVisibility(View.GONE);
                }
            }

            catch (Exception ss)
            {
                ss.printStackTrace();
            }

            // The download folder is resolved once per bind and shared by the four click handlers
            // below.
            final File folder = new File(AppDirs.downloadDir.getAbsolutePath());

            onlineViewHolder.playButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Acts only on the active row. If the file is present, the icons are flipped
                    // to the state after the toggle: a playing song shows pauseButton because it
                    // is about to pause. If the file has gone, playback pauses and the premium
                    // dialog is offered.
                    if (playingOnlineIndex == position)
                    {
                        currentUrl = onlineSongList.get(position).getAudioUrl();
                        currentFileName = onlineSongList.get(position).getFileName();
                        selectedFile = new File(folder, currentFileName + ".mp3");

                        if (selectedFile.exists())
                        {
                            if (mediaPlayer != null)
                            {
                                if (mediaPlayer.isPlaying())
                                {
                                    onlineViewHolder.pauseButton.setVisibility(View.VISIBLE);
                                    onlineViewHolder.playButton.setVisibility(View.GONE);
                                    onlineViewHolder.useCard.setVisibility(View.GONE);
                                }

                                else
                                    {
                                        onlineViewHolder.pauseButton.setVisibility(View.GONE);
                                        onlineViewHolder.playButton.setVisibility(View.VISIBLE);
                                        onlineViewHolder.useCard.setVisibility(View.VISIBLE);
                                    }
                            }
                            selectSong(selectedFile.getAbsolutePath(), position, 1); //Play or Pause the Song
                        }

                        else
                            {
                                if (mediaPlayer != null && mediaPlayer.isPlaying())
                                {
                                    mediaPlayer.pause();
                                }

                                showPremiumDialog();
                            }
                        }

                    }
            });

            onlineViewHolder.pauseButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    currentUrl = onlineSongList.get(position).getAudioUrl();
                    currentFileName = onlineSongList.get(position).getFileName();
                    selectedFile = new File(folder, currentFileName + ".mp3");

                    if (selectedFile.exists())
                    {
                        // Claims the row across all three lists and redraws them. The refresh runs
                        // before this row's icons are set, so the direct changes below are not
                        // overwritten by stale state.
                        playingOnlineIndex = position;
                        playingLocalIndex = -1;
                        playingFolderIndex = -1;

                        refreshAdapters();

                        onlineViewHolder.pauseButton.setVisibility(View.GONE);
                        onlineViewHolder.playButton.setVisibility(View.VISIBLE);
                        onlineViewHolder.useCard.setVisibility(View.VISIBLE);

                        selectSong(selectedFile.getAbsolutePath(), position, 0); //Play or Pause the Song
                    }
                    else
                        {
                            // Remembers the row so onDownloaded can mark it active once the ad and
                            // download finish. Current playback is paused before the dialog
                            // appears.
                            pendingOnlineIndex = position;

                            if (mediaPlayer != null && mediaPlayer.isPlaying())
                            {
                                mediaPlayer.pause();
                            }

                            showPremiumDialog();
                        }
                    }
            });

            onlineViewHolder.nameLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    currentUrl = onlineSongList.get(position).getAudioUrl();
                    currentFileName = onlineSongList.get(position).getFileName();
                    selectedFile = new File(folder, currentFileName + ".mp3");

                    // Tapping the name does the same as pauseButton: it plays a downloaded song or
                    // offers the premium dialog for a missing one.
                    if (selectedFile.exists())
                    {
                        playingOnlineIndex = position;
                        playingLocalIndex = -1;
                        playingFolderIndex = -1;

                        refreshAdapters();

                        onlineViewHolder.pauseButton.setVisibility(View.GONE);
                        onlineViewHolder.playButton.setVisibility(View.VISIBLE);
                        onlineViewHolder.useCard.setVisibility(View.VISIBLE);

                        selectSong(selectedFile.getAbsolutePath(), position, 0); //Play or Pause the Song
                    }
                    else
                        {
                            pendingOnlineIndex = position;

                            if (mediaPlayer != null && mediaPlayer.isPlaying())
                            {
                                mediaPlayer.pause();
                            }

                            showPremiumDialog();
                        }
                }
            });

            onlineViewHolder.useCard.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    currentUrl = onlineSongList.get(position).getAudioUrl();
                    currentFileName = onlineSongList.get(position).getFileName();
                    selectedFile = new File(folder, currentFileName + ".mp3");

                    if (selectedFile.exists())
                    {
                        // Acts only when this row is active, which is when playButton is visible.
                        // The checks run in order: no selection yet, failed load (audioValid 0),
                        // non-mp3 path, then trimSong on selectedPath. The player is released
                        // before any of them.
                        if (onlineViewHolder.playButton.getVisibility() == View.VISIBLE)
                        {
                            releasePlayer();

                            if (selectedPath != null)
                            {
                                if (audioValid == 0)
                                {
                                    Toast.makeText(ActOnlineMusic.this, "Please Select Correct Audio File", Toast.LENGTH_SHORT).show();
                                }

                                else
                                    {
                                        if (selectedPath.endsWith(".mp3") || selectedPath.endsWith(".MP3"))
                                        {
                                            trimSong(selectedPath);
                                        }
                                        else
                                            {
                                                Toast.makeText(ActOnlineMusic.this, "Please Select only mp3 Audio file", Toast.LENGTH_SHORT).show();
                                            }
                                    }
                            }

                            else
                                {
                                    Toast.makeText(ActOnlineMusic.this, "Please Select Audio File", Toast.LENGTH_LONG).show();
                                }
                        }
                    }

                    else
                        {
                            // A missing file still routes through the premium dialog, so the use
                            // card also starts the ad-then-download path.
                            pendingOnlineIndex = position;

                            if (mediaPlayer != null && mediaPlayer.isPlaying())
                            {
                                mediaPlayer.pause();
                            }

                            showPremiumDialog();
                        }
                    }
            });

        }

        @Override
        public int getItemCount()
        {
            return onlineSongList.size();
        }

        public class OnlineViewHolder extends RecyclerView.ViewHolder
        {
            AppCompatTextView titleView, timeView;
            LinearLayout nameLayout;
            AppCompatImageView playButton, pauseButton;
            CardView useCard;

            /**
             * Looks up the row views in the shared cust_music_audio layout, the same ids
             * LocalViewHolder uses.
             */
            public OnlineViewHolder(View itemView)
            {
                super(itemView);
                nameLayout = itemView.findViewById(R.id.LLML_Name);
                playButton = itemView.findViewById(R.id.Img_ML_Play);
                pauseButton = itemView.findViewById(R.id.Img_ML_Pause);
                titleView = itemView.findViewById(R.id.TVML_MusicName);
                timeView = itemView.findViewById(R.id.TVML_MusicTime);
                useCard = itemView.findViewById(R.id.CrdML_Use);
            }
        }
    }

    //Custom Adapter Class
    public class LocalMusicAdapter extends RecyclerView.Adapter<LocalMusicAdapter.LocalViewHolder>
    {
        /**
         * Rows for media store songs. The list is the activity's localSongs, so rebuilding it
         * requires the new adapter that loadLocalSongs installs.
         */
        private ArrayList<FileItem> songs;

        public LocalMusicAdapter(ArrayList<FileItem> songs)
        {
            this.songs = songs;
        }

        @Override
        public LocalViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new LocalViewHolder(inflater.inflate(R.layout.cust_music_audio, parent, false));
        }

        @Override
        public void onBindViewHolder(final LocalViewHolder localViewHolder, final int position)
        {
            // The title is the bare file name taken from the stored path.
            final File fileItem = new File(songs.get(position).getPath());
            localViewHolder.titleView.setText(fileItem.getName());

            //---------Set up file details------------------
            try
            {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(songs.get(position).getPath());
                // The duration is read again from the file rather than from the cursor's string,
                // then formatted by formatDuration. A file the retriever cannot read throws, and
                // the time line is not set for that bind.
                String playTime = formatDuration(Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                mmr.release();

                File file = new File(songs.get(position).getPath());

                //Getting file length
                double bytes = file.length();
                // Size in MiB from the byte count. For example 5,767,168 bytes gives 5,632 KB and
                // "5.50 MB". The two-decimal format follows the default locale, so some devices
                // show a comma.
                double kilobytes = (bytes / 1024);
                double megabytes = (kilobytes / 1024);

                //Displaying file size in MB
                localViewHolder.timeView.setText(playTime + " | " + String.format("%.2f", megabytes) + " MB");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                //If current selected is not equal to the viewed song
                if (playingLocalIndex != position)
                {
                    localViewHolder.playButton.setVisibility(View.GONE);
                    localViewHolder.useCard.setVisibility(View.GONE);
                    localViewHolder.pauseButton.setVisibility(View.VISIBLE);
                }

                else if (mediaPlayer != null)
                {
                    localViewHolder.playButton.setVisibility(View.VISIBLE);
                    localViewHolder.useCard.setVisibility(View.VISIBLE);
                    localViewHolder.pauseButton.setVisibility(View.GONE);
                }

                else
                {
                    localViewHolder.pauseButton.setVisibility(View.VISIBLE);
                    localViewHolder.playButton.setVisibility(View.GONE);
                    localViewHolder.useCard.setVisibility(View.GONE);
                }
            }

            catch (Exception ss)
            {
                ss.printStackTrace();
            }

            localViewHolder.playButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Acts only on the active row. It flips the icons to the post-toggle state and
                    // then toggles through selectSong with 1.
                    if (playingLocalIndex == position)
                    {
                        if (mediaPlayer != null)
                        {
                            if (mediaPlayer.isPlaying())
                            {
                                localViewHolder.pauseButton.setVisibility(View.VISIBLE);
                                localViewHolder.playButton.setVisibility(View.GONE);
                                localViewHolder.useCard.setVisibility(View.GONE);
                            }

                            else
                                {
                                    localViewHolder.pauseButton.setVisibility(View.GONE);
                                    localViewHolder.playButton.setVisibility(View.VISIBLE);
                                    localViewHolder.useCard.setVisibility(View.VISIBLE);
                                }
                        }
                        selectSong(new File(songs.get(position).getPath()).getAbsolutePath(), position, 1); //Play or Pause the Song
                    }
                }
            });

            localViewHolder.pauseButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Claims the row across all lists, refreshes them so any other active row
                    // reverts, then starts this song through selectSong with 0.
                    playingLocalIndex = position;
                    playingOnlineIndex = -1;
                    playingFolderIndex = -1;

                    refreshAdapters();

                    localViewHolder.pauseButton.setVisibility(View.GONE);
                    localViewHolder.playButton.setVisibility(View.VISIBLE);
                    localViewHolder.useCard.setVisibility(View.VISIBLE);

                    selectSong(new File(songs.get(position).getPath()).getAbsolutePath(), position, 0); //Play or Pause the Song
                }
            });

            //Layout clicked
            localViewHolder.nameLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Tapping the name behaves exactly like pauseButton on this row.
                    playingLocalIndex = position;
                    playingOnlineIndex = -1;
                    playingFolderIndex = -1;

                    refreshAdapters();

                    localViewHolder.pauseButton.setVisibility(View.GONE);
                    localViewHolder.playButton.setVisibility(View.VISIBLE);
                    localViewHolder.useCard.setVisibility(View.VISIBLE);

                    selectSong(new File(songs.get(position).getPath()).getAbsolutePath(), position, 0); //Play or Pause the Song
                }
            });

            localViewHolder.useCard.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Enabled only on the active row. The player is released first, then
                    // selectedPath is checked in order for null, audioValid 0 and the mp3 suffix
                    // before trimSong runs.
                    if (localViewHolder.playButton.getVisibility() == View.VISIBLE)
                    {
                        releasePlayer();

                        if (selectedPath != null)
                        {
                            if (audioValid == 0)
                            {
                                Toast.makeText(ActOnlineMusic.this, "Please Select Correct Audio File", Toast.LENGTH_SHORT).show();
                            }

                            else
                                {
                                    if (selectedPath.endsWith(".mp3") || selectedPath.endsWith(".MP3"))
                                    {
                                        trimSong(selectedPath);
                                    }

                                    else
                                        {
                                            Toast.makeText(ActOnlineMusic.this, "Please Select only mp3 Audio file", Toast.LENGTH_SHORT).show();
                                        }
                                }
                        }

                        else
                            {
                                Toast.makeText(ActOnlineMusic.this, "Please Select Audio File", Toast.LENGTH_LONG).show();
                            }
                    }
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return songs.size();
        }

        public class LocalViewHolder extends RecyclerView.ViewHolder
        {
            /**
             * Same view ids as OnlineViewHolder, inflated from the same row layout.
             */
            AppCompatTextView titleView, timeView;
            LinearLayout nameLayout;
            AppCompatImageView playButton, pauseButton;
            CardView useCard;

            public LocalViewHolder(View itemView)
            {
                super(itemView);
                nameLayout = itemView.findViewById(R.id.LLML_Name);
                playButton = itemView.findViewById(R.id.Img_ML_Play);
                pauseButton = itemView.findViewById(R.id.Img_ML_Pause);
                titleView = itemView.findViewById(R.id.TVML_MusicName);
                timeView = itemView.findViewById(R.id.TVML_MusicTime);
                useCard = itemView.findViewById(R.id.CrdML_Use);
            }
        }
    }

    public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder>
    {
        /**
         * Holds the activity's folderList object itself, so opening a subfolder empties and
         * refills the same list the activity holds.
         */
        private ArrayList<LocalSong> folderList;

        public FolderAdapter(ArrayList<LocalSong> songs)
        {
            this.folderList = songs;
        }

        @Override
        public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new FolderViewHolder(inflater.inflate(R.layout.cust_music_folder, parent, false));
        }

        @Override
        public void onBindViewHolder(final FolderViewHolder folderViewHolder, final int position)
        {
            // Entries are told apart only by name. A name ending in ".mp3" or ".MP3" is a song,
            // and anything else is treated as a folder.
            final File fileItem = new File(folderList.get(position).getPath());
            final String name = fileItem.getName();

            folderViewHolder.nameView.setText(name);

            if (name.endsWith(".mp3") || name.endsWith(".MP3"))
            {
                folderViewHolder.folderIcon.setImageResource(R.drawable.music_play);
                // Shown first, then overridden by the state block below, so only the active song
                // row keeps the use card.
                folderViewHolder.useCard.setVisibility(View.VISIBLE);
                try
                {
                    //If current selected is not equal to the viewed song
                    if (playingFolderIndex != position)
                    {
                        folderViewHolder.playIcon.setVisibility(View.GONE);
                        folderViewHolder.useCard.setVisibility(View.GONE);
                        folderViewHolder.folderIcon.setVisibility(View.VISIBLE);
                    }

                    else if (mediaPlayer != null)
                    {
                        folderViewHolder.playIcon.setVisibility(View.VISIBLE);
                        folderViewHolder.useCard.setVisibility(View.VISIBLE);
                        folderViewHolder.folderIcon.setVisibility(View.GONE);
                    }

                    else
                    {
                        folderViewHolder.folderIcon.setVisibility(View.VISIBLE);
                        folderViewHolder.playIcon.setVisibility(View.GONE);
                        folderViewHolder.useCard.setVisibility(View.GONE);
                    }
                }

                catch (Exception ss)
                {
                    ss.printStackTrace();
                }
            }

            else
                {
                    // Folder rows always show the folder icon and never the play icon or use card.
                    folderViewHolder.folderIcon.setImageResource(R.drawable.music_folder);
                    folderViewHolder.folderIcon.setVisibility(View.VISIBLE);
                    folderViewHolder.playIcon.setVisibility(View.GONE);
                    folderViewHolder.useCard.setVisibility(View.GONE);
                }

            folderViewHolder.mainClick.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // A song tap claims the row across all lists and starts it. The selection is
                    // stored as a position, so it points at a different entry once the folder
                    // changes.
                    if (name.endsWith(".mp3") || name.endsWith(".MP3"))
                    {
                        playingFolderIndex = position;
                        playingLocalIndex = -1;
                        playingOnlineIndex = -1;

                        refreshAdapters();

                        selectSong(new File(folderList.get(position).getPath()).getAbsolutePath(), position, 0); //Play or Pause the Song
                    }

                    else
                    {
                        // A folder tap replaces this list's contents in place with the folder's
                        // kept children, filtered as in loadFolder. The adapter is notified after
                        // each add, and again once at the end.
                        File folder = new File(new File(folderList.get(position).getPath()).getAbsolutePath());
                        if (folder.exists())
                        {
                            folderList.clear();
                            if (folder.listFiles() != null)
                            {
                                if (folder.listFiles().length > 0)
                                {
                                    for (File file : folder.listFiles())
                                    {
                                        if(file.getName().endsWith(".mp3") || file.getName().endsWith(".MP3") || file.isDirectory())
                                        {
                                            if (!file.getName().startsWith("."))
                                            {
                                                LocalSong model = new LocalSong();
                                                model.setPath(file.getAbsolutePath());
                                                folderList.add(model);
                                                notifyDataSetChanged();   // Call for Folder
                                            }
                                            TVM_FileMang.setVisibility(View.GONE);
                                            RVM_FileMang.setVisibility(View.VISIBLE);
                                        }

                                        else
                                            {
                                                TVM_FileMang.setVisibility(View.VISIBLE);
                                                RVM_FileMang.setVisibility(View.GONE);
                                            }

                                        // This check runs at the end of every iteration and
                                        // overrides the branch above. Whether the list or the
                                        // TVM_FileMang text is shown therefore depends on whether
                                        // any entry has been kept so far.
                                        if (folderList.size() > 0)
                                        {
                                            TVM_FileMang.setVisibility(View.GONE);
                                            RVM_FileMang.setVisibility(View.VISIBLE);
                                        }

                                        else
                                            {
                                                TVM_FileMang.setVisibility(View.VISIBLE);
                                                RVM_FileMang.setVisibility(View.GONE);
                                            }
                                    }
                                }

                                else
                                    {
                                        // An empty folder shows the empty text. The cleared list
                                        // then draws no rows after the final notify.
                                        TVM_FileMang.setVisibility(View.VISIBLE);
                                        RVM_FileMang.setVisibility(View.GONE);
                                    }
                            }

                            else
                                Toast.makeText(ActOnlineMusic.this, "No Data 3", Toast.LENGTH_SHORT).show();
                        }

                        else
                            Toast.makeText(ActOnlineMusic.this, "No Data 2", Toast.LENGTH_SHORT).show();
                        // Runs on every non-song path, including the toast cases, where the list
                        // has already been cleared or left as it was.
                        notifyDataSetChanged();
                    }
                }
            });

            //Play button clicked
            folderViewHolder.playIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Acts only on the active song row. It flips the folder icon and play icon to
                    // the post-toggle state, then toggles playback.
                    if (playingFolderIndex == position)
                    {
                        if (mediaPlayer != null)
                        {
                            if (mediaPlayer.isPlaying())
                            {
                                folderViewHolder.folderIcon.setVisibility(View.VISIBLE);
                                folderViewHolder.playIcon.setVisibility(View.GONE);
                                folderViewHolder.useCard.setVisibility(View.GONE);
                            }

                            else
                                {
                                    folderViewHolder.folderIcon.setVisibility(View.GONE);
                                    folderViewHolder.playIcon.setVisibility(View.VISIBLE);
                                    folderViewHolder.useCard.setVisibility(View.VISIBLE);
                                }
                        }

                        selectSong(new File(folderList.get(position).getPath()).getAbsolutePath(), position, 1); //Play or Pause the Song
                    }
                }
            });

            folderViewHolder.useCard.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The use card is visible only on the active song row. The same selectedPath,
                    // audioValid and mp3 checks gate trimSong as in the other lists.
                    if (folderViewHolder.playIcon.getVisibility() == View.VISIBLE)
                    {
                        releasePlayer();

                        if (selectedPath != null)
                        {
                            if (audioValid == 0)
                            {
                                Toast.makeText(ActOnlineMusic.this, "Please Select Correct Audio File", Toast.LENGTH_SHORT).show();
                            }

                            else
                            {
                                if (selectedPath.endsWith(".mp3") || selectedPath.endsWith(".MP3"))
                                {
                                    trimSong(selectedPath);
                                }

                                else
                                    {
                                        Toast.makeText(ActOnlineMusic.this, "Please Select only mp3 Audio file", Toast.LENGTH_SHORT).show();
                                    }
                            }
                        }

                        else
                            {
                                Toast.makeText(ActOnlineMusic.this, "Please Select Audio File", Toast.LENGTH_LONG).show();
                            }
                    }
                }
            });

        }

        @Override
        public int getItemCount()
        {
            return folderList.size();
        }

        public class FolderViewHolder extends RecyclerView.ViewHolder
        {
            AppCompatTextView nameView;
            AppCompatImageView folderIcon, playIcon;
            LinearLayout mainClick;
            CardView useCard;

            /**
             * Looks up the views of the cust_music_folder row layout.
             */
            public FolderViewHolder(View itemView)
            {
                super(itemView);
                folderIcon    = itemView.findViewById(R.id.ImgM_Folder);
                nameView    = itemView.findViewById(R.id.TVML_FolderName);
                mainClick    = itemView.findViewById(R.id.LLMF_MainClk);
                playIcon    = itemView.findViewById(R.id.ImgM_Play);
                useCard    = itemView.findViewById(R.id.CrdMF_Use);
            }
        }
    }

    /**
     * Redraws all three lists after a selection so that only the newly active row keeps its play
     * state. The online and folder adapters are created only once their lists get entries, so each
     * call is guarded by its list's size.
     */
    private void refreshAdapters()
    {
        if (localSongs.size() > 0)
            localAdapter.notifyDataSetChanged();

        if (onlineSongList.size() > 0)
            onlineAdapter.notifyDataSetChanged();

        if (folderList.size() > 0)
            folderAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy()
    {
        // Same release as releasePlayer, so the static player does not outlive the activity.
        if (mediaPlayer != null)
        {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Turns milliseconds into "m:ss"-style text, with hours added only when present. For example
     * 3,725,000 gives 3725 s, which shows as "1:02:05", and 95,000 gives "01:35". Zero, negatives
     * and anything from 86,400,000 up (24 hours) return "00:00".
     */
    public static String formatDuration(int duration)
    {
        if (duration <= 0 || duration >= 86400000)
        {
            return "00:00";
        }
        int sec = duration / 1000;
        int s = sec % 60;
        int m = (sec / 60) % 60;
        int h = sec / 3600;
        Formatter mFormatter = new Formatter(new StringBuilder(), Locale.getDefault());
        if (h > 0)
            return mFormatter.format("%d:%02d:%02d", h, m, s).toString();
        else
            return mFormatter.format("%02d:%02d", m, s).toString();
    }

    /**
     * premiumDialog offers the ad that unlocks an online song. downloadDialog shows DownloadTask's
     * progress and is dismissed in onDownloaded.
     */
    Dialog premiumDialog, downloadDialog;
    /**
     * Builds the dialog through AppDirs and sets its texts. Its watch button dismisses the dialog
     * and calls showRewardAd. A missing view id lands in the catch, and no dialog action is wired.
     */
    public void showPremiumDialog()
    {
        try
        {
            premiumDialog = AppDirs.createPremiumDialog(ActOnlineMusic.this);

            AppCompatTextView TV_Title_premium = premiumDialog.findViewById(R.id.TV_Title_premium);
            TV_Title_premium.setText("Premium Music");

            AppCompatTextView TV_Desc_primium = premiumDialog.findViewById(R.id.TV_Desc_primium);
            TV_Desc_primium.setText("Please watch full video ad to use this Music");

            AppCompatButton BTN_PrimiumWatch = premiumDialog.findViewById(R.id.BTN_PrimiumWatch);
            BTN_PrimiumWatch.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    AppDirs.dismissDialog(premiumDialog);
                    showRewardAd();
                }
            });
        }

        catch (Exception w)
        {
            w.printStackTrace();
        }
    }

    /**
     * Rewarded-video instance loaded in onCreate and reloaded after each close, so showRewardAd
     * usually finds an ad ready.
     */
    RewardedVideoAd rewardedAd ;
    private void loadRewardAd()
    {
        AppHelper.logDebug("RewardVideoAds", "sendRewardRequest() Call.....");
        rewardedAd = MobileAds.getRewardedVideoAdInstance(ActOnlineMusic.this);
        AppHelper.logDebug("RewardVideoAds","loadAdmobRewardedVideoAd() Call.....");

        // The ad unit and test-device entry both come from string resources.
        rewardedAd.loadAd(getString(R.string.RewardAd),
                new AdRequest.Builder().addTestDevice(getString(R.string.testid)).build());

        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                AppHelper.logDebug("RewardVideoAds", "onRewardedVideoAdLoaded()");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                AppHelper.logDebug("RewardVideoAds", "onRewardedVideoAdOpened() ELSE");
            }

            @Override
            public void onRewardedVideoStarted() {
                AppHelper.logDebug("RewardVideoAds", "onRewardedVideoStarted()");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                AppHelper.logDebug("RewardVideoAds", "onRewardedVideoAdClosed()");

                AppHelper.logDebug("RewardVideoAds","loadAdmobRewardedVideoAd() Call.....");

                rewardedAd.loadAd(getString(R.string.RewardAd),
                        new AdRequest.Builder().addTestDevice(getString(R.string.testid)).build());

                // The download starts only when onRewarded fired before the close. The flag is
                // cleared first, so one reward gives one download of the current currentUrl.
                if(rewardEarned)
                {
                    rewardEarned=false;
                    new DownloadTask().execute(currentUrl);
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                AppHelper.logDebug("RewardVideoAds", "onRewarded()");
                // Only sets the flag. The download waits for the close callback above, so the user
                // is back on this screen when the progress dialog appears.
                rewardEarned=true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                AppHelper.logDebug("RewardVideoAds", "onRewardedVideoAdLeftApplication()");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // Load failures are only logged by error code. Nothing is retried here, so
                // showRewardAd's polling falls back to the interstitial.
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL)
                    AppHelper.logDebug("RewardVideoAds", "REWARD_ERROR_CODE_NO_FILL");
                else if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR)
                    AppHelper.logDebug("RewardVideoAds", "REWARD_ERROR_CODE_INTERNAL_ERROR");
                else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST)
                    AppHelper.logDebug("RewardVideoAds", "REWARD_ERROR_CODE_INVALID_REQUEST");
                else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR)
                    AppHelper.logDebug("RewardVideoAds", "REWARD_ERROR_CODE_NETWORK_ERROR");
                else
                    AppHelper.logDebug("RewardVideoAds", "onAdFailedToLoad:" + errorCode);
            }

            @Override
            public void onRewardedVideoCompleted() {
                AppHelper.logDebug("RewardVideoAds", "onRewardedVideoCompleted()");
            }
        });
    }

    /**
     * rewardEarned links onRewarded to the close callback. WAIT_MS and STEP_MS set the polling
     * budget for a late ad, and mWaitMs counts it down.
     */
    boolean rewardEarned = false;
    public Runnable adWaitRunnable;
    public long WAIT_MS = 4000;
    public long STEP_MS = 500;
    public long mWaitMs = WAIT_MS;
    public Handler adHandler = new Handler();

    /**
     * Shows the rewarded ad at once when it is loaded. Otherwise a blocking "Loading Ads..."
     * dialog appears while the code polls for it.
     */
    public void showRewardAd()
    {
        AppHelper.logDebug("RewardVideoAds", "ShowAdmobRewardAds() Call.....");

        if (rewardedAd.isLoaded())
        {

            rewardedAd.show();
        }

        else
            {
                final ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage("Loading Ads...");
                progress.setCanceledOnTouchOutside(false);
                progress.setCancelable(false);
                progress.show();

                // The check repeats every 500 ms. mWaitMs drops 4000, 3500 … 500, 0, so the eighth
                // failed check, about 4 s in, dismisses the dialog and falls back to
                // showInterstitial. Both endings restore mWaitMs to 4000 for the next call.
                adWaitRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (rewardedAd.isLoaded()) {
                            progress.dismiss();
                            rewardedAd.show();
                            mWaitMs = WAIT_MS;
                        }

                        else {

                            mWaitMs -= STEP_MS;
                            if (mWaitMs > 0)
                                adHandler.postDelayed(adWaitRunnable, STEP_MS);
                            else {
                                progress.dismiss();
                                showInterstitial();
                                mWaitMs = WAIT_MS;
                            }
                        }
                    }
                };

                // Start progress counter
                adHandler.postDelayed(adWaitRunnable, STEP_MS);
            }
    }

    /**
     * Fallback when no rewarded ad arrived. If AppHelper.interstitialAd is null, it returns
     * without a download.
     */
    public void showInterstitial()
    {
        if (AppHelper.interstitialAd ==null)
        {
            Log.w("INTER", "inter null ");
            return;
        }

        // An interstitial that isn't loaded is only requested here and not shown. The listener set
        // below still starts the download if that ad is later closed.
        if (!AppHelper.interstitialAd.isLoaded())
        {
            AppHelper.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("6EBE038378EF47DC7090085A3A136402").build()); // send new request
        }

        else
                {
                        AppHelper.interstitialAd.show();
                        AppHelper.logInfo("INTER", "Show Admob Inters ");
                }

        // The listener is replaced on every call, so only the latest one handles the next close.
        AppHelper.interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                if (i == AdRequest.ERROR_CODE_NO_FILL)
                    AppHelper.logInfo("INTER", "ADMOB_INTER_ERROR_CODE_NO_FILL");
                else if (i == AdRequest.ERROR_CODE_INTERNAL_ERROR)
                    AppHelper.logInfo("INTER", "ADMOB_INTER_ERROR_CODE_INTERNAL_ERROR");
                else if (i == AdRequest.ERROR_CODE_INVALID_REQUEST)
                    AppHelper.logInfo("INTER", "ADMOB_ERROR_CODE_INVALID_REQUEST");
                else if (i == AdRequest.ERROR_CODE_NETWORK_ERROR)
                    AppHelper.logInfo("INTER", "ADMOB_INTER_ERROR_CODE_NETWORK_ERROR");
                else
                    AppHelper.logInfo("INTER", "ADMOB_onAdFailedToLoad:" + i);

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AppHelper.logDebug("INTER", "=========>ADMOB onAdClosed and Send Request");
                AppHelper.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("6EBE038378EF47DC7090085A3A136402").build()); // send new request
                // A closed interstitial starts the download without any reward check, and the next
                // interstitial is requested first.
                new DownloadTask().execute(currentUrl);
            }


        });

    }

    /**
     * Downloads currentUrl into AppDirs.downloadDir under currentFileName + ".mp3". Progress is
     * shown in downloadDialog, and the saved file is played at the end. download runs off the main
     * thread; the progress and result steps run on it.
     */
    private class DownloadTask extends AsyncTask<String, String, String> {
        private String fileName;
        private String folderName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is created before the background work starts, so updateProgress always
            // has a downloadDialog to update.
            downloadDialog = AppDirs.createProgressDialog(ActOnlineMusic.this);
            AppCompatTextView TV_DialogMsg = downloadDialog.findViewById(R.id.TV_DialogMsg);
            TV_DialogMsg.setText("Downloading...");
        }

        protected String download(String... f_url)
        {
            int count;

            try
            {
                // The first connection is used only to read the content length. The data comes
                // from a second stream opened by url.openStream, buffered with 8192 bytes.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // The name matches what the online adapter checks for, so a finished download
                // makes its row count as available.
                fileName = currentFileName + ".mp3";
                folderName = AppDirs.downloadDir.getAbsolutePath() + File.separator;

                //create the download folder if it is missing
                File f = new File(folderName);
                if (!f.exists())
                {
                    f.mkdirs();
                }

                File target = new File(f, fileName);
                // Refuses a name whose canonical path falls outside the download folder, for
                // example one containing "../". The refusal throws an IOException, and the catch
                // turns it into the error string.
                if (!target.getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator))
                {
                    input.close();
                    throw new IOException("Invalid file name: " + fileName);
                }

                // Output stream
                OutputStream output = new FileOutputStream(target);

                byte data[] = new byte[1024];

                long total = 0;

                // Reports whole percent against the content length. For example 524,288 bytes read
                // of 2,097,152 gives 25. A length of -1 or 0, meaning unknown, sends no progress.
                while ((count = input.read(data)) != -1)
                {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();

                // The full path on success, or "Something went wrong" on any exception.
                // onDownloaded tells them apart by checking whether the text names an existing
                // file.
                return folderName + fileName;

            }

            catch (Exception e)
            {

                e.printStackTrace();
                return "Something went wrong";
            }
        }

        /**
         * Updating progress bar
         */
        protected void updateProgress(String... data)
        {
            AppCompatTextView TV_diloagValue = downloadDialog.findViewById(R.id.TV_diloagValue);
            // The percent arrives as a string from publishProgress and is parsed back before
            // display.
            TV_diloagValue.setText(Integer.parseInt(data[0]) + " " + "%");
        }

        protected String doInBackground(String... f_url)
        {
            return download(f_url);
        }

        protected void onProgressUpdate(String... progress)
        {
            updateProgress(progress);
        }

        @Override
        protected void onPostExecute(final String filepath)
        {
            onDownloaded(filepath);
        }

        protected void onDownloaded(String filePath)
        {
            // The error string does not name a file, so a failed download only dismisses the
            // dialog and selects nothing.
            if (!new File(filePath).isFile())
            {
                AppDirs.dismissDialog(downloadDialog);
                return;
            }

            // Marks the row remembered when the dialog was offered as active, clears the other
            // lists' indices, redraws, then plays the new file from the beginning.
            playingOnlineIndex = pendingOnlineIndex;
            AppDirs.dismissDialog(downloadDialog);
            playingLocalIndex = -1;
            playingFolderIndex = -1;

            refreshAdapters();
            selectSong(filePath, 1, 0); //Play or Pause the Song {filepath: Path of downloaded file}
        }
    }

    /**
     * Online row to mark active after a download. It is set by the row, name and use-card handlers
     * when the song's file is missing, and it starts at 0.
     */
    public static int pendingOnlineIndex = 0;
}
