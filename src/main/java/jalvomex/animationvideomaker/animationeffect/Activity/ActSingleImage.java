/*
 * Shows one user photo under an animated theme overlay with looping music, lets the user pick
 * themes, frames and stickers, and exports the composed layout to an MP4 with ffmpeg. On each
 * resume, loadImageThemes lists the theme folders, and on first load it starts theme 0 through
 * startSlideshow. startSlideshow collects and sorts that theme's frame images, then showNextImage
 * draws one frame and reposts itself on the shared static handler every 90 ms, wrapping at the
 * last frame. The playing flag, frameRunnable and mediaPlayer are shared by the play/pause toggle,
 * the lifecycle callbacks and export, which all stop the frame chain by removing frameRunnable.
 * exportVideo saves the preview layout as an image, runs an ffmpeg command that combines it with
 * the theme's frame sequence and the music, and on success opens the share screen with the output
 * path.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import ffmpeg.ExecCallback;
import ffmpeg.FfmpegRunner;

import Jni.FfmpegHelper;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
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

public class ActSingleImage extends AppCompatActivity {

    @BindView(R.id.ImgS_usrpic)
    AppCompatImageView ImgS_usrpic;
    @BindView(R.id.ImgS_frame)
    AppCompatImageView ImgS_frame;
    @BindView(R.id.ImgS_PlayPause)
    AppCompatImageView ImgS_PlayPause;
    @BindView(R.id.RVS_effect)
    RecyclerView RVS_effect;
    @BindView(R.id.RVS_frame)
    RecyclerView RVS_frame;
    @BindView(R.id.RVS_Sticker)
    RecyclerView RVS_Sticker;
    @BindView(R.id.LLS_bitmapSS)
    FrameLayout LLS_bitmapSS;
    @BindView(R.id.LLS_more_item)
    LinearLayout LLS_more_item;
    @BindView(R.id.LLS_effect_item)
    LinearLayout LLS_effect_item;
    @BindView(R.id.LLS_frame_item)
    LinearLayout LLS_frame_item;
    @BindView(R.id.Img_LLS_effect)
    AppCompatImageView Img_LLS_effect;
    @BindView(R.id.Img_LLS_AddMusic)
    AppCompatImageView Img_LLS_AddMusic;
    @BindView(R.id.Img_LLS_Frame)
    AppCompatImageView Img_LLS_Frame;
    @BindView(R.id.Img_LLS_MoreSub_Text)
    AppCompatImageView Img_LLS_MoreSub_Text;
    @BindView(R.id.Img_LLS_MoreSub_Stickers)
    AppCompatImageView Img_LLS_MoreSub_Stickers;
    @BindView(R.id.ImgS_ovrlayTran)
    AppCompatImageView ImgS_ovrlayTran;
    @BindView(R.id.TV_LLS_effect)
    AppCompatTextView TV_LLS_effect;
    @BindView(R.id.TV_LLS_AddMusic)
    AppCompatTextView TV_LLS_AddMusic;
    @BindView(R.id.TV_LLS_Frame)
    AppCompatTextView TV_LLS_Frame;
    @BindView(R.id.TV_LLS_MoreSub_Text)
    AppCompatTextView TV_LLS_MoreSub_Text;
    @BindView(R.id.TV_LLS_MoreSub_Stickers)
    AppCompatTextView TV_LLS_MoreSub_Stickers;
    @BindView(R.id.RL_singleRootMn)
    RelativeLayout RL_singleRootMn;
    @BindView(R.id.Constnt_singleImgMn)
    ConstraintLayout Constnt_singleImgMn;

    /**
     * Recreated by prepareMusic, which first releases the previous instance, and released in
     * onDestroy.
     */
    MediaPlayer mediaPlayer;
    String musicPath = null;
    /**
     * True while the frame chain and music run; Clk_RVS_PlayPause branches on it, and onPause sets
     * it false only if music was playing.
     */
    private boolean playing = true;
    private Dialog progressDialog;
    /**
     * Path returned by AppDirs.saveLayoutBitmap during export; used as ffmpeg input 0.
     */
    private String outputPath = null;
    /**
     * Sorted absolute paths of the current theme's frame images, cycled through by showNextImage.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Every frame runnable is posted here, and stopping the preview relies on
     * removeCallbacks(frameRunnable) on this handler.
     */
    public static Handler handler = new Handler();
    /**
     * Replaced by each showNextImage call before it is posted, so this always refers to the single
     * pending runnable, and removing it stops the chain.
     */
    private Runnable frameRunnable;
    /**
     * Index into the theme folder list: 0 on first load, and the tapped position after a
     * selection.
     */
    private int currentThemeIndex = 0;
    /**
     * Shared by the music and text buttons, so a local flag set for music is still set when the
     * text screen is opened.
     */
    IntentData musicData = new IntentData();
    private String[] frameNames, stickerNames;
    /**
     * Set by startSlideshow and read by exportVideo to build the frame-sequence pattern, so export
     * depends on a theme having been started.
     */
    private static String currentImageDir;
    private static String currentImageName;
    /**
     * Index of the next frame to draw; it is advanced after each draw and reset to 0 once it
     * passes maxIndex.
     */
    private int imageIndex = 0;
    private long delayMs;
    /**
     * delayMs is frameRate * 10, so 9 gives 90 ms per frame; the export command passes its own
     * literal -r 9, so changing this field changes only the preview speed.
     */
    private int maxIndex, frameRate = 9;
    EffectAdapter2 themeAdapter;
    FrameAdapter frameAdapter;
    StickerAdapter stickerAdapter;
    public static StickerView stickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        setContentView(R.layout.act_single_image);
        ButterKnife.bind(this);

        // Makes the first onResume start theme 0 with music instead of only preparing the player.
        Application.isFirstLoad = true;
        // This dialog is the one closed by the dismissDialog call in startSlideshow.
        progressDialog = AppDirs.createProgressDialog(this);
        AppDirs.setupActivity(this);

        stickerView = findViewById(R.id.SV_single);

        // Clones the current constraints so that only the preview container's aspect ratio
        // changes: 1:1 for square format, otherwise 9:16.
        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        constraintSet.clone(Constnt_singleImgMn);
        if (Application.isSquareFormat)
            constraintSet.setDimensionRatio(RL_singleRootMn.getId(), "1:1");
        else
            constraintSet.setDimensionRatio(RL_singleRootMn.getId(), "9:16");

        constraintSet.applyTo(Constnt_singleImgMn);
        // Starts with the Effect tab selected, which makes LLS_effect_item visible.
        highlightMenu(LLS_effect_item, Img_LLS_effect, TV_LLS_effect);

        // Only the first bitmap is shown; with an empty list the photo view keeps its layout
        // default.
        if (Application.bitmapList.size() > 0)
            ImgS_usrpic.setImageBitmap(Application.bitmapList.get(0));

        // Loaded before setupRecyclers because the adapters and the tap handlers index into these
        // arrays by position.
        frameNames = AppHelper.getFrameAssets(this);
        stickerNames = AppHelper.getStickerAssets(this);

        setupRecyclers();

        AppDirs.setupStickerView(stickerView, this);
    }

    /*
    * // ============================== Load Effects
    * */
    public void loadImageThemes() {
        // Creates the root and effect folders first so that the effect folder exists when it is
        // listed below.
        if (!AppDirs.rootDir.exists()) {
            AppDirs.rootDir.mkdirs();
        }
        if (!AppDirs.effectDirectory.exists()) {
            AppDirs.effectDirectory.mkdirs();
        }

        if (AppDirs.effectDirectory.exists()) {
            File[] effectFolders = AppDirs.effectDirectory.listFiles();
            if (effectFolders.length > 0) {
                // Each folder path becomes one theme entry; the grid with one span laid out
                // horizontally gives a single scrolling row.
                final ArrayList<String> effectPaths = AppHelper.getFilePaths(effectFolders);
                themeAdapter = new EffectAdapter2(effectPaths, this);
                RVS_effect.setLayoutManager(new GridLayoutManager(this, 1, LinearLayout.HORIZONTAL, false));
                RVS_effect.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                RVS_effect.setAdapter(themeAdapter);

                // On first load theme 0 starts with music. Later resumes only rebuild the player,
                // which picks up a newly chosen music file, and leave the preview paused until
                // play is tapped.
                if (Application.isFirstLoad) {
                    // set First Image Music with slideshow
                    try {
                        currentThemeIndex = 0;
                        startSlideshow(effectPaths);
                        Application.isFirstLoad = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    prepareMusic();
                }
                // Start the theme selected in the list
                themeAdapter.setOnEffectSelectListener(new EffectAdapter2.OnEffectSelectListener() {
                    @Override
                    public void onEffectSelected(int position) {
                        try {
                            currentThemeIndex = position;
                            startSlideshow(effectPaths);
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

    private void startSlideshow(ArrayList<String> list) {
        // Cancels the pending frame so that two chains never advance imageIndex at the same time.
        handler.removeCallbacks(frameRunnable);
        playing = true;
        pauseMusic();
        // Rescales any frame already shown to the video size.
        scaleFrameView(ImgS_frame);
        String themePath = list.get(currentThemeIndex);
        // Example: a theme path ending in "/Rain" gives the name "Rain" and the directory
        // ".../Rain/Rain" followed by Application.formatType.
        currentImageName = themePath.substring(themePath.lastIndexOf('/') + 1, themePath.length());
        currentImageDir = list.get(currentThemeIndex) + "/" + currentImageName + Application.formatType;

        imagePaths.clear();
        imagePaths = new ArrayList<>();
        // Takes only the files directly inside the theme directory. Sorting by string keeps order
        // because the export pattern expects zero-padded names such as Rain_001.png and
        // Rain_002.png.
        File[] files = new File(currentImageDir).listFiles();
        for (File file : files) {
            imagePaths.add(file.getAbsolutePath());
        }
        // now apply those images on imageview
        Collections.sort(imagePaths);
        // Restarts at the first frame and closes the progress dialog before the chain begins.
        imageIndex = 0;
        AppDirs.dismissDialog(progressDialog);
        showNextImage(imagePaths);
        AppHelper.log("ImageTheme", "log 1");
        // The player is recreated on every theme switch, so the music restarts from its beginning
        // along with the new theme.
        prepareMusic();
        playMusic();
        ImgS_PlayPause.setVisibility(View.GONE);
        AppHelper.log("ImageTheme", "log 6");
    }

    public void showNextImage(ArrayList<String> imagePathList) {

        try {
            // Recomputed on each call. With an empty list maxIndex is -1, get(0) throws, the
            // exception is caught and nothing is posted, so the chain stops.
            maxIndex = imagePathList.size() - 1; // get last Index of imagePathList
            // A pause just after the last frame leaves the index past it; wrap as the runnable does.
            if (imageIndex > maxIndex) imageIndex = 0;
            // 9 * 10 = 90 ms.
            delayMs = (frameRate * 10); // 90 ms per frame

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes the current frame and draws it on the overlay view above the user photo.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePathList.get(imageIndex), options);
            ImgS_ovrlayTran.setImageBitmap(bitmap);
            ++imageIndex;
            // Wraps before recursing. With 3 images the index runs 0, 1, 2, then 3 is greater than
            // 2 and becomes 0; showNextImage repeats the same check itself.
            frameRunnable = new Runnable() {
                @Override
                public void run() {
                    if (imageIndex > maxIndex) {
                        imageIndex = 0;
                        showNextImage(imagePathList);
                    } else {
                        showNextImage(imagePathList);
                    }

                }
            };
            // Each call posts exactly one successor, so the loop runs until frameRunnable is
            // removed.
            handler.postDelayed(frameRunnable, delayMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick(R.id.Img_SingleBack)
    public void Clk_SingleBack() {
        onBackPressed();
    }

    @OnClick(R.id.CrdRedySingle)
    public void Clk_RedySingle() {
        // Stops the preview and locks the sticker view before the layout is captured for export.
        handler.removeCallbacks(frameRunnable);
        stickerView.setLocked(true);
        AppHelper.prepareExport(this);
        pauseMusic();
        exportVideo();
    }

    @OnClick({R.id.ImgS_PlayPause, R.id.RVS_PlayPause})
    public void Clk_RVS_PlayPause() {
        // Pausing keeps imageIndex, so resuming continues from the next frame rather than from the
        // first one.
        if (playing) {
            handler.removeCallbacks(frameRunnable);
            ImgS_PlayPause.setVisibility(View.VISIBLE);
            playing = false;
            pauseMusic();
        } else {
            showNextImage(imagePaths);
            ImgS_PlayPause.setVisibility(View.GONE);
            playMusic();
            playing = true;
        }
    }

    @OnClick(R.id.LLS_effect_Clk)
    public void Clk_LLS_effect_Clk() {
        highlightMenu(LLS_effect_item, Img_LLS_effect, TV_LLS_effect);
        // open Up Activity
        IntentData intentData = new IntentData();
        AppHelper.openActivity(this, ActSingleImage.class, false, intentData, false);
    }

    @OnClick(R.id.LLS_AddMusic_Clk)
    public void Clk_LLS_AddMusic_Clk() {
        // Pauses and rebuilds the player before leaving for the music screen; onResume rebuilds it
        // again on return so a newly chosen file is used.
        highlightMenu(LLS_more_item, Img_LLS_AddMusic, TV_LLS_AddMusic);
        // Stop Music
        ImgS_PlayPause.setVisibility(View.VISIBLE);
        playing = false;
        pauseMusic();
        prepareMusic();
        // open Up Activity
        musicData.setLocal(true);
        AppHelper.openActivity(this, ActOnlineMusic.class, true, musicData, false);
    }

    @OnClick(R.id.LLS_Frame_Clk)
    public void Clk_LLS_Frame_Clk() {
        highlightMenu(LLS_frame_item, Img_LLS_Frame, TV_LLS_Frame);
        // open Up Activity
        IntentData intentData = new IntentData();
        AppHelper.openActivity(this, ActSingleImage.class, false, intentData, false);
    }

    @OnClick(R.id.ImgS_moreEffect)
    public void Clk_ImgS_moreEffect() {
        // open Up Activity
        IntentData intentData = new IntentData();
        AppHelper.openActivity(this, ActDownloadEffect.class, true, intentData, false);
    }

    @OnClick(R.id.LLS_MoreSub_Text)
    public void Clk_LLS_MoreSub_Text() {
        // Sets the type on the shared musicData, which may still carry the local flag from the
        // music button.
        highlightMenu(LLS_more_item, Img_LLS_MoreSub_Text, TV_LLS_MoreSub_Text);
        // open Up Activity
        musicData.setType(0);
        AppHelper.openActivity(this, ActTextEdit.class, true, musicData, false);
    }

    @OnClick(R.id.LLS_MoreSub_Stickers)
    public void Clk_LLS_MoreSub_Stickers() {
        highlightMenu(LLS_more_item, Img_LLS_MoreSub_Stickers, TV_LLS_MoreSub_Stickers);
        // open Up Activity
        IntentData intentData = new IntentData();
        AppHelper.openActivity(this, ActSingleImage.class, false, intentData, false);
    }


    /**
     * Resets all five icons and labels to the unselected colours and hides the three sub-menu
     * rows, then selects the given icon. The given row is shown unless the icon is Add Music or
     * Text; for example, Stickers shows LLS_more_item.
     */
    private void highlightMenu(LinearLayout linear, AppCompatImageView ivIcon, AppCompatTextView label) {

        Img_LLS_effect.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLS_effect.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLS_effect_item.setVisibility(View.GONE);

        Img_LLS_AddMusic.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLS_AddMusic.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));

        Img_LLS_MoreSub_Text.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLS_MoreSub_Text.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));

        Img_LLS_MoreSub_Stickers.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLS_MoreSub_Stickers.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));

        Img_LLS_Frame.setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
        TV_LLS_Frame.setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        LLS_frame_item.setVisibility(View.GONE);

        LLS_more_item.setVisibility(View.GONE);

        // ==================================> update select icon value <=========================================\\
        ivIcon.setColorFilter(getResources().getColor(R.color.clr_menu_icnsel));
        label.setTextColor(getResources().getColor(R.color.clr_menu_txtsel));

        // Add Music does not show its sub-menu layout
        if (ivIcon == Img_LLS_AddMusic)
            return;

        // Add Text does not show its sub-menu layout
        if (ivIcon == Img_LLS_MoreSub_Text)
            return;

        linear.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the downloaded music file if it exists, otherwise the bundled raw resource.
     * MediaPlayer.create returns an already prepared player, so start() can follow directly, and
     * looping keeps the music running as long as the slideshow.
     */
    private void prepareMusic() {
        if (mediaPlayer != null)
            mediaPlayer.release();
        if (AppDirs.musicFile.exists()) {
            musicPath = AppDirs.musicFile.getAbsolutePath();
            mediaPlayer = MediaPlayer.create(this, Uri.parse(musicPath));
            mediaPlayer.setLooping(true);
            AppHelper.log("TrimeActivity", "music dn");
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw._2); // Default
            mediaPlayer.setLooping(true);
            AppHelper.log("TrimeActivity", "music not dn");
        }
    }

    private void playMusic() {
        try {
            // The isPlaying checks make repeated play or pause calls do nothing; player state
            // errors are only logged.
            if (mediaPlayer != null && !mediaPlayer.isPlaying())
                mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pauseMusic() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying())
                mediaPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Rescales the frame image to the video size
     */
    public void scaleFrameView(ImageView imageFrame) {
        // A missing drawable is only logged. Otherwise the drawable is cast to BitmapDrawable,
        // which holds for images set with setImageBitmap, and the bitmap is stretched to
        // videoWidth × videoHeight without filtering.
        if (imageFrame.getDrawable() == null)
            AppHelper.log("frmimg", "=====null====");
        else {
            AppHelper.log("frmimg", "===notnull===");
            Bitmap old = ((BitmapDrawable) imageFrame.getDrawable()).getBitmap();
            Bitmap scaled = Bitmap.createScaledBitmap(old, Application.videoWidth, Application.videoHeight, false);
            imageFrame.setImageBitmap(scaled);
        }
    }

    /**
     * Set Frame bitmap, or clear it when the bitmap is null
     */

    private void setFrameBitmap(Bitmap bitmap) {
        // A null bitmap clears the frame; any other bitmap is scaled to the video size by
        // showFrameBitmap.
        if (bitmap == null) {
            ImgS_frame.setImageBitmap(null);
            return;
        }
        showFrameBitmap(bitmap);
    }

    private void showFrameBitmap(Bitmap bitmap) {
        if (bitmap != null) {

            // scale the frame image to the video size
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Application.videoWidth, Application.videoHeight, false);
            ImgS_frame.setImageBitmap(scaled);
        }
    }



    private void setupRecyclers() {

//----------------------------- - Frames -----------------------------
        frameAdapter = new FrameAdapter(frameNames, this);
        RVS_frame.setHasFixedSize(true);
        RVS_frame.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        RVS_frame.setAdapter(frameAdapter);
        RVS_frame.addOnItemTouchListener(new ItemTapTouchListener(getApplicationContext(), new ItemTapTouchListener.ItemTapListener() {
            @Override
            public void onItemTapped(View view, int position) {
                try {
                    Bitmap bitmapFrame = AppHelper.loadBitmapFromAssets(ActSingleImage.this, frameNames[position]);

                    // Position 0 clears the frame; any other position shows the tapped asset
                    // scaled to the video size.
                    if (position == 0)
                        setFrameBitmap(null);
                    else
                        setFrameBitmap(bitmapFrame);
                    // open Up Activity
                    AppHelper.openActivity(ActSingleImage.this, ActSingleImage.class, false, new IntentData(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

//----------------------------- - Stickers -----------------------------
        stickerAdapter = new StickerAdapter(stickerNames, this);
        RVS_Sticker.setHasFixedSize(true);
        RVS_Sticker.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        RVS_Sticker.setAdapter(stickerAdapter);

        RVS_Sticker.addOnItemTouchListener(new ItemTapTouchListener(getApplicationContext(), new ItemTapTouchListener.ItemTapListener() {
            @Override
            public void onItemTapped(View view, int position) {
                // Each tap adds one new sticker built from the asset at the tapped position,
                // centred on the sticker view.
                Bitmap bitmap = AppHelper.loadBitmapFromAssets(ActSingleImage.this, stickerNames[position]);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                stickerView.addSticker(new DrawableSticker(drawable), StickerView.CENTER);
            }
        }));
    }
    /**
     * =============================================================  ///// Export Image to Video \\\\\ ========================================================
     */

    public void exportVideo() {
        // A new dialog replaces the field, and its percentage text is made visible for the
        // progress callbacks.
        progressDialog = AppDirs.createProgressDialog(this);
        final TextView progressText = progressDialog.findViewById(R.id.TV_diloagValue);
        progressText.setVisibility(View.VISIBLE);
        // ffmpeg image-sequence pattern: for the name "Rain" it reads Rain_001.png, Rain_002.png
        // and so on from the same directory as the preview.
        String framePrefix = currentImageDir + File.separator + currentImageName + "_%03d.png";

        // Creates the working folders; videoDir must exist before ffmpeg writes the output file
        // into it.
        if (!AppDirs.rootDir.exists())
            AppDirs.rootDir.mkdir();

        if (!AppDirs.tempDir.exists())
            AppDirs.tempDir.mkdirs();

        if (!AppDirs.workDir.exists())
            AppDirs.workDir.mkdirs();

        if (!AppDirs.effectDirectory.exists())
            AppDirs.effectDirectory.mkdir();

        if (!AppDirs.videoDir.exists())
            AppDirs.videoDir.mkdir();


        /** Output Video Path  */
        String outputName = "Video_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";
        final String outputFile = new File(AppDirs.videoDir, outputName).getAbsolutePath();

        // This local musicPath hides the field. When no chosen music file exists it falls back to
        // defaultMusicFile, not the raw resource used in the preview.
        String musicPath = null;
        if (AppDirs.musicFile.exists())
            musicPath = AppDirs.musicFile.getAbsolutePath();
        else
            musicPath = AppDirs.defaultMusicFile.getAbsolutePath();

        // Captures the LLS_bitmapSS layout as an image and returns its path.
        outputPath = AppDirs.saveLayoutBitmap(LLS_bitmapSS, this);

        long dur = FfmpegHelper.getDuration(musicPath);
        // Dividing by 1,000,000 gives whole seconds, truncated; for example, 30,500,000 gives 30.
        // The undivided value is passed to the runner.
        long endTime = dur / 1000000;

        // Input 0 is the saved layout image and input 1 is the frame sequence at 9 fps, looped.
        // amovie loops the music, and asetpts rebuilds the audio timestamps from the sample count.
        // Both video inputs are scaled to videoWidth:videoHeight with SAR 1 and overlaid at 0:0,
        // and -t caps the length at the music length in seconds.
        StringBuilder ffmpegCommand = (new StringBuilder()).append("-y -i ").append(outputPath).append(" -r 9 -loop 1 -i ").append(framePrefix).append(" -filter_complex amovie=").append(musicPath).append(":loop=0,asetpts=N/SR/TB[a];[0]scale=").append(Application.videoWidth).append(":").append(Application.videoHeight).append(",setsar=1[0_scalled];[1]scale=").append(Application.videoWidth).append(":").append(Application.videoHeight).append(",setsar=1[1_scalled];[0_scalled][1_scalled]").append("overlay=0:0 -strict experimental -map 0:v -map [a] -c:v copy -c:a aac -c:v libx264 -t ").append(endTime).append(" -pix_fmt yuv420p ").append(outputFile);
        FfmpegRunner.execute(ffmpegCommand.toString(), dur, new ExecCallback() {
            @Override
            public void onSuccess() {
                // Each callback switches to the UI thread before it touches views. On success the
                // dialog is closed and the share screen opens with fromHome set and the output
                // path.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppDirs.dismissDialog(progressDialog);
                        AppDirs.setupActivity(ActSingleImage.this);
                        IntentData intentData = new IntentData();
                        intentData.setFromHome(true);
                        intentData.setVideoPath(outputFile);
                        AppHelper.openActivity(ActSingleImage.this, ActShareVideo.class, true, intentData, true);
                    }
                });
                AppHelper.log("ffmpeg", "onSuccess()   ==> ");
            }

            @Override
            public void onFailure() {
                // Failure only closes the dialog; the preview stays stopped as the export button
                // left it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppDirs.dismissDialog(progressDialog);
                    }
                });
            }


            @Override
            public void onProgress(final float v) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fraction becomes a percentage, for example 0.426 gives 42; values
                        // outside 0 to 100 are only logged.
                        int progress = (int) (v * 100);
                        if (progress >= 0 && progress <= 100) {
                            progressText.setText(progress + " %");
                        } else {
                            Log.w("ffmpeg", "onProgress() ********************" + String.valueOf(progress) + "********************");
                        }


                    }
                });
            }
        });
    }


    @Override
    protected void onResume() {
        // Themes are reloaded and the adapter rebuilt on every resume, including the return from
        // the music, text and download screens.
        loadImageThemes();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the frame chain in all cases, but shows the play button and clears playing only
        // when music was actually playing.
        handler.removeCallbacks(frameRunnable);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ImgS_PlayPause.setVisibility(View.VISIBLE);
            playing = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player; prepareMusic releases each earlier instance when it replaces it.
        if (mediaPlayer != null)
            mediaPlayer.release();
    }
}
