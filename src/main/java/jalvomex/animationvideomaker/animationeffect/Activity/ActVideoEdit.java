/*
 * Turns a picked video into an animated clip: it first fits the video to the output size with
 * ffmpeg, then loops it in ExoPlayer while a Handler loop draws a PNG-sequence effect over it, and
 * the user can add a frame image and stickers. onCreate calls convertVideo, which sets videoPath.
 * onResume then calls loadEffects, whose loadTheme sets workDir, videoName and frameFiles and
 * starts the frame loop, and starts the player if none exists yet. exportVideo relies on these
 * fields: it gives ffmpeg the video, the effect frames and a snapshot of the overlay layout, then
 * opens the share screen with the result. onPause cancels the pending frame step and releases the
 * player, and the next onResume rebuilds both.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import Jni.FFmpegCmd;
import Jni.FfmpegHelper;

import ffmpeg.ExecCallback;
import ffmpeg.FfmpegRunner;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.FileDataSource;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.StickerView.DrawableSticker;
import jalvomex.animationvideomaker.animationeffect.StickerView.StickerView;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.Util.Application;
import jalvomex.animationvideomaker.animationeffect.Util.ItemTapTouchListener;
import jalvomex.animationvideomaker.animationeffect.adapters.EffectAdapter2;
import jalvomex.animationvideomaker.animationeffect.adapters.FrameAdapter;
import jalvomex.animationvideomaker.animationeffect.adapters.StickerAdapter;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

public class ActVideoEdit extends AppCompatActivity {

    //-----  Global veariable declaration -------------------------------------------------------------------
    IntentData intentData = new IntentData();
    /**
     * Every step of the effect animation is posted to this handler; pausing, exporting and onPause
     * all cancel the pending step through frameRunnable.
     */
    public static Handler handler = new Handler();
    StickerAdapter stickerAdapter;
    FrameAdapter frameAdapter;
    EffectAdapter2 effectAdapter;
    private String[] stickerAssets, frameAssets;
    /**
     * Holds the step scheduled most recently. Each step posts exactly one successor, so removing
     * this one stops the whole loop.
     */
    private Runnable frameRunnable;
    /**
     * Both are set by loadTheme; exportVideo builds the ffmpeg frame pattern from them, so an
     * effect must be loaded before export.
     */
    private String videoName, workDir;
    private String overlayPath = null;
    /**
     * Tracks the play/pause toggle; loadTheme and onResume set it back to true because both
     * restart playback.
     */
    private boolean isPlaying = true;
    /**
     * lastFrameIndex is recomputed on every playFrames call as frameFiles.size() - 1; themeIndex
     * selects the effect folder in the list built by loadEffects.
     */
    private int lastFrameIndex, themeIndex = 0;
    public ArrayList<String> frameFiles = new ArrayList<>();
    /**
     * Index of the next frame to draw, not the one on screen; playFrames advances it after
     * drawing.
     */
    private int frameIndex = 0;
    /**
     * Feeds the delay between effect frames: 10 * 9 gives 90 ms, about 11 frames per second.
     */
    private int frameRate = 9;
    private long frameDelay;
    Dialog progressDialog;
    private SimpleExoPlayer player;
    /**
     * Either the picked file itself or the scaled copy in tempDir, depending on what convertVideo
     * decided.
     */
    private String videoPath;
    DataSpec dataSpec;

    //-----------------------------------------------------------------------------------------
    @BindView(R.id.RL_VideoRootMn)
    RelativeLayout RL_VideoRootMn;

    @BindView(R.id.Constnt_VideoImgMn)
    ConstraintLayout Constnt_VideoImgMn;

    @BindView(R.id.Img_LLV_Stickers)
    AppCompatImageView Img_LLV_Stickers;
    @BindView(R.id.Img_LLV_Frame)
    AppCompatImageView Img_LLV_Frame;
    @BindView(R.id.Img_LLV_effect)
    AppCompatImageView Img_LLV_effect;
    @BindView(R.id.ImgV_frame)
    AppCompatImageView ImgV_frame;
    @BindView(R.id.ImgV_ovrlayTran)
    AppCompatImageView ImgV_ovrlayTran;
    @BindView(R.id.Img_LLV_AddText)
    AppCompatImageView Img_LLV_AddText;
    @BindView(R.id.ImgV_PlayPause)
    AppCompatImageView ImgV_PlayPause;

    @BindView(R.id.LLV_effect_item)
    LinearLayout LLV_effect_item;
    @BindView(R.id.LLV_Sticker_item)
    LinearLayout LLV_Sticker_item;
    @BindView(R.id.LLV_frame_item)
    LinearLayout LLV_frame_item;

    @BindView(R.id.LLV_bitmapSS)
    FrameLayout LLV_bitmapSS;

    @BindView(R.id.TV_LLV_AddText)
    AppCompatTextView TV_LLV_AddText;
    @BindView(R.id.TV_LLV_Stickers)
    AppCompatTextView TV_LLV_Stickers;
    @BindView(R.id.TV_LLV_Frame)
    AppCompatTextView TV_LLV_Frame;
    @BindView(R.id.TV_LLV_effect)
    AppCompatTextView TV_LLV_effect;

    @BindView(R.id.RVV_effect)
    RecyclerView RVV_effect;
    @BindView(R.id.RVV_Sticker)
    RecyclerView RVV_Sticker;
    @BindView(R.id.RVV_frame)
    RecyclerView RVV_frame;
    /**
     * Assigned in onCreate and shared through the class, so it points at the view of the most
     * recently created instance.
     */
    public static StickerView stickerView;

    @BindView(R.id.ExoV_video)
    SimpleExoPlayerView ExoV_video;

    //---------------------- Onclick  -----------------------------------------------------------------------------------
    @OnClick(R.id.Img_VideoBack)
    public void Clk_Img_VideoBack() {
        onBackPressed();
    }


    @OnClick(R.id.CrdRedyVideo)
    public void Clk_CrdRedyVideo() {
        // Stops the effect loop and the player, and locks the stickers so they cannot be moved
        // before exportVideo takes its snapshot of the layout.
        handler.removeCallbacks(frameRunnable);
        stickerView.setLocked(true);
        AppHelper.prepareExport(this);
        if (player != null) {
            player.setPlayWhenReady(false);
        }

        exportVideo();
    }


    @OnClick(R.id.LLV_effect_Clk)
    public void Clk_LLV_effect_Clk() {

        selectMenuItem(LLV_effect_item, Img_LLV_effect, TV_LLV_effect);
        AppHelper.openActivity(ActVideoEdit.this, ActVideoEdit.class, false, new IntentData(), false);
    }


    @OnClick(R.id.LLV_AddText_Clk)
    public void Clk_LLV_AddText_Clk() {
        // LLV_effect_item is passed only as a placeholder; selectMenuItem keeps every panel hidden
        // when the text icon is selected.
        selectMenuItem(LLV_effect_item, Img_LLV_AddText, TV_LLV_AddText);
        // Sets the type on the field intentData, not on the local one read in onCreate.
        intentData.setType(2);
        AppHelper.openActivity(ActVideoEdit.this, ActTextEdit.class, true, intentData, false);
    }


    @OnClick(R.id.LLV_Stickers_Clk)
    public void Clk_LLV_Stickers_Clk() {
        selectMenuItem(LLV_Sticker_item, Img_LLV_Stickers, TV_LLV_Stickers);
        AppHelper.openActivity(ActVideoEdit.this, ActVideoEdit.class, false, new IntentData(), false);
    }

    @OnClick(R.id.LLV_Frame_Clk)
    public void Clk_LLV_Frame_Clk() {
        selectMenuItem(LLV_frame_item, Img_LLV_Frame, TV_LLV_Frame);
        AppHelper.openActivity(ActVideoEdit.this, ActVideoEdit.class, false, new IntentData(), false);
    }

    @OnClick(R.id.ImgV_moreEffect)
    public void Clk_ImgV_moreEffect() {
        AppHelper.openActivity(ActVideoEdit.this, ActDownloadEffect.class, true, new IntentData(), false);
    }

    @OnClick({R.id.ImgV_PlayPause, R.id.RVV_PlayPause})
    public void Clk_RVS_PlayPause() {

        // Pausing cancels the pending frame step, so frameIndex keeps pointing at the frame that
        // would have been drawn next.
        if (isPlaying) {
            handler.removeCallbacks(frameRunnable);//pause video
            ImgV_PlayPause.setVisibility(View.VISIBLE);
            isPlaying = false;
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        } else {
            // Without this wrap, playFrames would read frames.get(size), throw inside its own
            // catch and schedule nothing. With 20 frames, for example, a pause right after frame
            // 19 leaves frameIndex at 20.
            if (frameIndex > lastFrameIndex) {
                frameIndex = 0; // paused just after the last frame: wrap as the loop does
            }
            playFrames(frameFiles);
            ImgV_PlayPause.setVisibility(View.GONE);

            if (player != null) {
                player.setPlayWhenReady(true);
            }
            isPlaying = true;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    //-----------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.act_video_edit);
        ButterKnife.bind(this);
        AppDirs.setupActivity(ActVideoEdit.this);
        stickerView = findViewById(R.id.SV_Video);
        selectMenuItem(LLV_effect_item, Img_LLV_effect, TV_LLV_effect);

        // Copies the layout's current constraints, changes only the aspect ratio of the video
        // area, and applies them back, so the preview matches the output format.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(Constnt_VideoImgMn);
        if (Application.isSquareFormat) {
            constraintSet.setDimensionRatio(RL_VideoRootMn.getId(), "1:1");
        } else {
            constraintSet.setDimensionRatio(RL_VideoRootMn.getId(), "9:16");
        }
        constraintSet.applyTo(Constnt_VideoImgMn);

        // The launching intent must carry an IntentData under "mIntentData"; a missing extra fails
        // on the getVideoPath call below.
        IntentData intentData = (IntentData) getIntent().getSerializableExtra("mIntentData");

        // Sets videoPath before returning. If the sizes already match, it also starts playback;
        // otherwise videoPath names the temp file that ffmpeg is still writing, and onResume reads
        // this value next.
        convertVideo(intentData.getVideoPath()); // scale the picked video to the output size
        frameAssets = AppHelper.getFrameAssets(this);
        stickerAssets = AppHelper.getStickerAssets(this);
        // Sticker assets are read here, but setupLists is what attaches the tap handlers that add
        // them.
        AppDirs.setupStickerView(stickerView, this);
        setupLists();
    }

    /**
     * Rebuilds the effect list from the folders in effectDirectory on every resume, creating the
     * directories first if needed.
     */
    public void loadEffects() {

        // Both directories are created on every call, so the effect list is built even on first
        // launch.
        if (!AppDirs.rootDir.exists()) {
            AppDirs.rootDir.mkdirs();
        }

        if (!AppDirs.effectDirectory.exists()) {
            AppDirs.effectDirectory.mkdirs();
        }

        if (AppDirs.effectDirectory.exists()) {
            File[] effectFolders = AppDirs.effectDirectory.listFiles();

            // An empty folder leaves the previous adapter and animation untouched and only logs.
            if (effectFolders.length > 0) {
                final ArrayList<String> effectFiles = AppHelper.getFilePaths(effectFolders);
                effectAdapter = new EffectAdapter2(effectFiles, this);
                // A grid with one span in horizontal orientation lays the effects out as a single
                // scrolling row.
                RVV_effect.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
                RVV_effect.setItemAnimator(new DefaultItemAnimator());
                RVV_effect.setAdapter(effectAdapter);

                // When the flag is set, the first effect is chosen and the flag is cleared;
                // otherwise the effect chosen last is reloaded, because loadEffects runs on every
                // resume.
                if (Application.refreshEffects) {
                    try {
                        themeIndex = 0;
                        loadTheme(effectFiles);
                        Application.refreshEffects = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    loadTheme(effectFiles);
                }

                // A tap picks the effect at that position and restarts the animation from its
                // first frame.
                effectAdapter.setOnEffectSelectListener(new EffectAdapter2.OnEffectSelectListener() {
                    @Override
                    public void onEffectSelected(int position) {
                        try {
                            themeIndex = position;
                            loadTheme(effectFiles);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                AppHelper.log("ImageTheme", "log 4");
            }
        } else {
            AppHelper.log("ImageTheme", "log 5");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        loadEffects();

        // If convertVideo already started a player because the sizes matched, this is skipped. In
        // the scaling case it opens the temp path before ffmpeg is done, and convertVideo's
        // onSuccess releases that player and opens the finished file.
        if (player == null) {
            playVideo(videoPath);
            ImgV_PlayPause.setVisibility(View.GONE);
            isPlaying = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The next onResume rebuilds the player, because it is set to null here, and restarts the
        // frames through loadEffects.
        handler.removeCallbacks(frameRunnable);

        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void loadTheme(final ArrayList<String> frameThemes) {

        // Pauses the player while the new effect's frames are gathered; both restart together
        // below.
        isPlaying = true;
        if (player != null) {
            player.setPlayWhenReady(false);
        }

        // Rescales whatever frame image is shown to the current output size.
        updateFrameView(ImgV_frame);
        final String parent = frameThemes.get(themeIndex);
        // Example: a theme folder ".../rain" gives videoName "rain" and workDir ".../rain/rain"
        // followed by formatType.
        videoName = parent.substring(parent.lastIndexOf('/') + 1, parent.length());
        // Example: the theme folder ".../rain" gives videoName "rain", and workDir becomes that
        // folder plus "/rain" plus formatType.
        workDir = frameThemes.get(themeIndex) + "/" + videoName + Application.formatType;

        frameFiles.clear();
        frameFiles = new ArrayList<>();
        // listFiles returns null for a missing directory, such as that of an effect whose download
        // stopped; the list then stays empty.
        File[] all = new File(workDir).listFiles();
        if (all != null) for (File file : all) {
            frameFiles.add(file.getAbsolutePath());
        }
        // Frame names are padded to three digits, as the export pattern expects, so a plain string
        // sort puts them in frame order.
        Collections.sort(frameFiles);
        // Each effect starts from its first frame; the pending step of the previous effect is not
        // cancelled here.
        frameIndex = 0;

        // run the animation on the UI thread, which owns the views and the handler's loop
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playFrames(frameFiles);
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
                ImgV_PlayPause.setVisibility(View.GONE);
            }
        });

        // runOnUiThread runs its task at once when called from the UI thread, so on that path
        // playback has already been resumed above.
        if (player != null) {
            player.setPlayWhenReady(true);
        }

        ImgV_PlayPause.setVisibility(View.GONE);
    }

    //--------------------------------------------------------------------------------------------------
    // Shows the current frame and schedules the next one, looping back to the first
    public void playFrames(final ArrayList<String> frames) {
        try {
            // Recomputed on every step, so a list that changes between steps wraps at its new end.
            lastFrameIndex = frames.size() - 1;
            frameDelay = 10 * frameRate;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An empty list throws here. The catch below then swallows it and posts no step, so
            // the animation stays still.
            Bitmap frameBmp = BitmapFactory.decodeFile(frames.get(frameIndex), options);

            ImgV_ovrlayTran.setImageBitmap(frameBmp);
            // The next step draws this index. When it passes lastFrameIndex, the step resets it to
            // 0: with 3 frames, the order is 0, 1, 2, 0.
            frameIndex++;
            // Each step draws a frame and then posts a new runnable, so the loop goes on until the
            // runnable is removed from the handler.
            frameRunnable = new Runnable() {
                @Override
                public void run() {
                    if (frameIndex > lastFrameIndex) {
                        frameIndex = 0;
                        playFrames(frames);
                    } else {
                        playFrames(frames);
                    }
                }
            };
            handler.postDelayed(frameRunnable, frameDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateFrameView(final ImageView imgVframeImage) {

        // Only a bitmap already shown is rescaled, and the drawable is expected to be a
        // BitmapDrawable.
        if (imgVframeImage.getDrawable() == null) {
            AppHelper.log("frmimg", "=====null====");
        } else {
            AppHelper.log("frmimg", "===notnull===");
            // The last argument, false, skips bilinear filtering, so the frame is stretched to
            // exactly videoWidth x videoHeight without smoothing.
            Bitmap scaled = Bitmap.createScaledBitmap(
                    ((BitmapDrawable) imgVframeImage.getDrawable()).getBitmap(),
                    Application.videoWidth,
                    Application.videoHeight, false);
            imgVframeImage.setImageBitmap(scaled);
        }
    }

    //-----------------------------------------------------------------------------------------
    private void setupLists() {

        frameAdapter = new FrameAdapter(frameAssets, this);
        RVV_frame.setHasFixedSize(true);
        RVV_frame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RVV_frame.setAdapter(frameAdapter);
        RVV_frame.addOnItemTouchListener(new ItemTapTouchListener(getApplicationContext(), new ItemTapTouchListener.ItemTapListener() {
            @Override
            public void onItemTapped(View view, int position) {
                try {
                    // The bitmap is loaded for every tap, including the first item, whose result
                    // is discarded.
                    Bitmap bitmap = AppHelper.loadBitmapFromAssets(ActVideoEdit.this, frameAssets[position]);
                    // The first frame item means "no frame" and clears ImgV_frame.
                    if (position == 0) {
                        setFrame(null);
                    } else {
                        setFrame(bitmap);
                    }
                    AppHelper.openActivity(ActVideoEdit.this, ActSingleImage.class, false, new IntentData(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        stickerAdapter = new StickerAdapter(stickerAssets, this);
        RVV_Sticker.setHasFixedSize(true);
        RVV_Sticker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RVV_Sticker.setAdapter(stickerAdapter);
        RVV_Sticker.addOnItemTouchListener(new ItemTapTouchListener(getApplicationContext(), new ItemTapTouchListener.ItemTapListener() {
            @Override
            public void onItemTapped(View view, int position) {
                // Each tap adds a new sticker at the centre of the sticker view; earlier stickers
                // stay.
                Bitmap bitmap = AppHelper.loadBitmapFromAssets(ActVideoEdit.this, stickerAssets[position]);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                stickerView.addSticker(new DrawableSticker(drawable), StickerView.CENTER);
            }
        }));
    }

    private void setFrame(final Bitmap bitmap) {
        // A null bitmap clears the frame; showFrame on its own would leave the old one in place.
        if (bitmap == null) {
            ImgV_frame.setImageBitmap(null);
        } else {
            showFrame(bitmap);
        }
    }

    private void showFrame(final Bitmap bitmap) {
        if (bitmap != null) {
            // The frame is scaled to the output size so it covers the whole video area.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Application.videoWidth, Application.videoHeight, false);
            ImgV_frame.setImageBitmap(scaled);
        }
    }

    private void selectMenuItem(LinearLayout itemLayout, AppCompatImageView img, AppCompatTextView txtV) {
        // Every icon and label is reset to the unselected colours and all three panels are hidden,
        // so exactly one tab ends up highlighted.
        Img_LLV_effect.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLV_effect.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLV_effect_item.setVisibility(View.GONE);

        Img_LLV_AddText.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLV_AddText.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));

        Img_LLV_Stickers.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLV_Stickers.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLV_Sticker_item.setVisibility(View.GONE);

        Img_LLV_Frame.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLV_Frame.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLV_frame_item.setVisibility(View.GONE);

        img.setColorFilter(getResources().getColor(R.color.clr_menu_icnsel));
        txtV.setTextColor(getResources().getColor(R.color.clr_menu_txtsel));

        // The text tab has no panel of its own. Comparing by reference keeps the placeholder
        // layout hidden for it.
        if (img != Img_LLV_AddText) {
            itemLayout.setVisibility(View.VISIBLE);
        }
    }


    private void convertVideo(String videoPath) {

        // The dialog shows a percentage updated from onProgress and stays open until ffmpeg ends
        // or the sizes match.
        progressDialog = AppDirs.createProgressDialog(ActVideoEdit.this);
        final AppCompatTextView TV_diloagValue = progressDialog.findViewById(R.id.TV_diloagValue);
        TV_diloagValue.setVisibility(View.VISIBLE);

        if (!AppDirs.rootDir.exists()) {
            AppDirs.rootDir.mkdir();
        }
        // tempDir is wiped and recreated on each call, so a scaled copy left from a past run never
        // survives.
        if (!AppDirs.tempDir.exists()) {
            AppDirs.tempDir.mkdirs();
        } else {
            AppDirs.deleteDir(AppDirs.tempDir);
            AppDirs.tempDir.mkdirs();
        }

        final File scaledVideo = new File(AppDirs.tempDir, "temp_video.mp4");

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // The source size picks both the fast path and which axis the foreground is fitted to.
        Integer iVideoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        Integer iVideoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The ratio is passed to setdar for the background layer.
        String ratio = "1:1";
        if (Application.isSquareFormat) {
            ratio = "1:1";
        } else ratio = "9/16";

        // A video already at the output size is played directly and no ffmpeg pass runs.
        if (iVideoWidth == Application.videoWidth && iVideoHeight == Application.videoHeight) {

            this.videoPath = videoPath;
            playVideo(this.videoPath);
            AppDirs.dismissDialog(progressDialog);
        } else {

            // Set before ffmpeg starts, so onResume and exportVideo read the path of the scaled
            // copy.
            this.videoPath = scaledVideo.getAbsolutePath();

            String[] cmdScale;
            // For portrait input the background is the source stretched to the full output size
            // and blurred, and the foreground is scaled to the output height (-1 keeps its aspect)
            // and centred horizontally at (W-w)/2. "-map 0:a?" copies audio only if there is any,
            // "-r 25" sets the output rate, and "-y" overwrites the temp file.
            if (iVideoWidth < iVideoHeight) {
                cmdScale = new String[]{
                        "-y",
                        "-i", videoPath,
                        "-filter_complex",
                        "[0:v]scale=" + Application.videoWidth + ":" + Application.videoHeight + ",setdar=" + ratio + ",gblur=sigma=10[bg];"
                                + "[0:v]scale=-1:" + Application.videoHeight + "[ov];"
                                + "[bg][ov]overlay=(W-w)/2:0[mix]",
                        "-map", "[mix]", "-map", "0:a?",
                        "-r", "25",
                        this.videoPath
                };


            } else

            {
                // For square or landscape input the foreground is fitted to the output width
                // instead. Example with a 720x1280 output: a 1920x1080 source scales to 720x405
                // and sits at y = (1280 - 405) / 2 = 437, with blur above and below.
                cmdScale = new String[]{
                        "-y",
                        "-i", videoPath,
                        "-filter_complex",
                        "[0:v]scale=" + Application.videoWidth + ":" + Application.videoHeight + ",setdar=" + ratio + ",gblur=sigma=10[bg];"
                                + "[0:v]scale=" + Application.videoWidth + ":-1[ov];"
                                + "[bg][ov]overlay=0:(H-h)/2:0[mix]",
                        "-map", "[mix]", "-map", "0:a?",
                        "-r", "25",
                        this.videoPath
                };
            }


            // The callbacks post all UI work through runOnUiThread before touching the player,
            // dialog or text.
            runFfmpeg(cmdScale, FfmpegHelper.getDuration(videoPath), new ExecCallback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // a player that onResume built before the file was written goes first
                            if (player != null) {
                                player.release();
                            }
                            playVideo(ActVideoEdit.this.videoPath);
                            AppDirs.dismissDialog(progressDialog);
                        }
                    });
                    AppHelper.log("ffmpeg", "onSuccess()   ==> ");
                }

                @Override
                public void onFailure() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppDirs.dismissDialog(progressDialog);
                            AppHelper.log("ffmpeg", "onFailure()   ==> ");
                        }
                    });
                }

                @Override
                public void onProgress(final float progress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress arrives as a fraction: 0.42 shows "42 %". Values outside 0
                            // to 100 are only logged, so the text never shows them.
                            int iValue = (int) (100 * progress);
                            if (iValue >= 0 && iValue <= 100) {
                                TV_diloagValue.setText(iValue + " %");
                            } else {
                                Log.w("ffmpeg", "onProgress() ********************" + String.valueOf(iValue) + "********************");
                            }
                        }
                    });
                }
            });
        }
    }

    private void playVideo(String outputPath) {
        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // The adaptive track selector is set up even though the source is a local file.
            player = ExoPlayerFactory.newSimpleInstance(
                    this,
                    new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
            dataSpec = new DataSpec(Uri.parse(outputPath));
            final FileDataSource fileDataSource = new FileDataSource();
            try {
                // The file is opened right away. If that fails, the error is only printed and the
                // same source instance is still handed to the player.
                fileDataSource.open(dataSpec);
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
            // The factory hands back the one FileDataSource opened above instead of creating a new
            // one.
            DataSource.Factory factory = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return fileDataSource;
                }
            };
            ExtractorMediaSource videoSource = new ExtractorMediaSource(fileDataSource.getUri(),
                    factory, new DefaultExtractorsFactory(), null, null);
            // The looping source together with repeat mode 2 (ExoPlayer's REPEAT_MODE_ALL) makes
            // the preview play endlessly under the effect loop.
            LoopingMediaSource loopingMediaSource = new LoopingMediaSource(videoSource);
            player.prepare(loopingMediaSource);
            player.setPlayWhenReady(true);
            ExoV_video.setPlayer(player);
            ExoV_video.setVisibility(View.VISIBLE);
            player.setRepeatMode(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------------------- FFMPEG -------------------------------------------------------------------------
    public static void runFfmpeg(final String[] cmd, final long videoLengthMs, final ExecCallback callback) {
        // Relays each of the three callbacks unchanged to the caller's callback; it adds no
        // threading or error handling of its own.
        FFmpegCmd.exec(cmd, videoLengthMs, new ExecCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onProgress(float progress) {
                callback.onProgress(progress);
            }
        });
    }


    //----------------------------------------------------------------------------

    public void exportVideo() {

        // The progress dialog opens before any ffmpeg work and is dismissed only in onSuccess or
        // onFailure.
        progressDialog = AppDirs.createProgressDialog(ActVideoEdit.this);
        final AppCompatTextView TV_diloagValue = progressDialog.findViewById(R.id.TV_diloagValue);
        TV_diloagValue.setVisibility(View.VISIBLE);

        // ffmpeg reads the effect frames as a numbered sequence, such as rain_007.png, from the
        // folder chosen by loadTheme.
        String frameImages = workDir + File.separator + videoName + "_%03d.png";
        if (!AppDirs.exportDir.exists()) {
            // mkdir creates only the last directory level, so the parent of each of these must
            // already exist.
            AppDirs.exportDir.mkdir();
        }

        if (!AppDirs.videoDir.exists()) {
            AppDirs.videoDir.mkdir();
        }

        // Second-level timestamps name the output; two exports in the same second would write the
        // same file, which "-y" allows.
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String outputFile = new File(AppDirs.videoDir, "Video_" + timeStamp + ".mp4").getAbsolutePath();

        // The frame image and stickers are captured as one image from the layout, so what the user
        // placed is burned into the video.
        overlayPath = AppDirs.saveLayoutBitmap(LLV_bitmapSS, ActVideoEdit.this);
        long duration =0;
        try
        {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
             // METADATA_KEY_DURATION is in milliseconds. If reading it fails, duration stays 0.
             duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Integer division truncates to whole seconds: 12850 ms gives 12 seconds for "-t".
        duration = duration/1000;
        long videoLength = FfmpegHelper.getDuration(videoPath);

        // Input 0 is the video, input 1 the frame sequence read at 9 per second and looped
        // endlessly by "-loop 1", and input 2 the overlay snapshot. Each is scaled to the output
        // size with square pixels, the frames are laid over the video, and the snapshot over that.
        // "-t" ends the otherwise endless output at the video's length, and yuv420p is the pixel
        // format most players accept for H.264.
        FfmpegRunner.execute(
                "-y -i " + videoPath + " -r 9 -loop 1 -i " + frameImages + " -i " + overlayPath
                        + " -filter_complex [0]scale=" + Application.videoWidth + ":" + Application.videoHeight
                        + ",setsar=1[0_scalled];[1]scale=" + Application.videoWidth + ":" + Application.videoHeight
                        + ",setsar=1[1_scalled];[2]scale=" + Application.videoWidth + ":" + Application.videoHeight
                        + ",setsar=1[2_scalled];[0_scalled][1_scalled]overlay=0:0[a1];[a1][2_scalled]overlay=0:0 -c:v libx264 -t "
                        + duration + " -pix_fmt yuv420p " + outputFile,
                videoLength, new ExecCallback() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppDirs.dismissDialog(progressDialog);
                                // The activity is set up again here before the share screen opens
                                // with the exported file's path.
                                AppDirs.setupActivity(ActVideoEdit.this);

                                IntentData intentData = new IntentData();
                                intentData.setFromHome(true);
                                intentData.setVideoPath(outputFile);
                                AppHelper.openActivity(ActVideoEdit.this, ActShareVideo.class, true, intentData, true);
                            }
                        });
                        AppHelper.log("ffmpeg", "onSuccess()   ==> ");
                    }

                    @Override
                    public void onFailure() {
                        // On failure the dialog closes and the user stays on this screen. The
                        // frame loop and player stay stopped as Clk_CrdRedyVideo left them, until
                        // the play button or a resume restarts them.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppDirs.dismissDialog(progressDialog);
                            }
                        });
                    }

                    @Override
                    public void onProgress(final float progress) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The same percentage rule as in convertVideo: a fraction becomes
                                // 0 to 100, and anything else is only logged.
                                int iValue = (int) (100 * progress);
                                if (iValue >= 0 && iValue <= 100) {
                                    TV_diloagValue.setText(iValue + " %");
                                } else {
                                    Log.w("ffmpeg", "onProgress() ********************" + String.valueOf(iValue) + "********************");
                                }
                            }
                        });
                    }
                });
    }

}
