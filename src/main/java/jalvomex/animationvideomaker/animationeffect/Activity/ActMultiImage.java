/*
 * Previews Application.bitmapList as a slideshow and renders it, with music, to an MP4. The
 * slideshow has page-turn transitions, an animated effect overlay, a frame and stickers. A
 * main-thread Handler steps frameIndex along a timeline. showFrame asks renderFrame for the
 * picture or transition at that index, picks the effect frame for the same moment and moves the
 * seek bar, while seekMusic keeps the MediaPlayer at the matching time. renderFrame keeps two
 * fitted pages in getPage and drives the static PageFlipper, so the preview and the export share
 * that state; the export button pauses the preview before exportVideo starts. Export captures the
 * frame and sticker layer, writes the distinct frames as PNGs with a concat list on a worker
 * thread, then builds one ffmpeg command that lays pictures, effect and layer over each other
 * under looping music.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import ffmpeg.ExecCallback;
import ffmpeg.FfmpegRunner;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.StickerView.DrawableSticker;
import jalvomex.animationvideomaker.animationeffect.StickerView.StickerView;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.Util.Application;
import jalvomex.animationvideomaker.animationeffect.Util.ItemTapTouchListener;
import jalvomex.animationvideomaker.animationeffect.Util.PageFlipper;
import jalvomex.animationvideomaker.animationeffect.adapters.EffectAdapter2;
import jalvomex.animationvideomaker.animationeffect.adapters.FrameAdapter;
import jalvomex.animationvideomaker.animationeffect.adapters.StickerAdapter;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

/**
 * Plays Application.bitmapList as a slideshow with the 3D transitions of PageFlipper, under the
 * effect overlay, frame, stickers and text, and exports it with music as one MP4.
 */
public class ActMultiImage extends AppCompatActivity {

    @BindView(R.id.LLM_effect_item)
    LinearLayout LLM_effect_item;
    @BindView(R.id.Img_LLM_effect)
    AppCompatImageView Img_LLM_effect;
    @BindView(R.id.TV_LLM_effect)
    AppCompatTextView TV_LLM_effect;
    @BindView(R.id.RVM_effect)
    RecyclerView RVM_effect;
    @BindView(R.id.LLM_Transition_item)
    LinearLayout LLM_Transition_item;
    @BindView(R.id.Img_LLM_Add3D)
    AppCompatImageView Img_LLM_Add3D;
    @BindView(R.id.TV_LLM_Add3D)
    AppCompatTextView TV_LLM_Add3D;
    @BindView(R.id.RVM_Transition)
    RecyclerView RVM_Transition;
    @BindView(R.id.Img_LLM_AddMusic)
    AppCompatImageView Img_LLM_AddMusic;
    @BindView(R.id.TV_LLM_AddMusic)
    AppCompatTextView TV_LLM_AddMusic;
    @BindView(R.id.LLM_frame_item)
    LinearLayout LLM_frame_item;
    @BindView(R.id.Img_LLM_Frame)
    AppCompatImageView Img_LLM_Frame;
    @BindView(R.id.TV_LLM_Frame)
    AppCompatTextView TV_LLM_Frame;
    @BindView(R.id.RVM_frame)
    RecyclerView RVM_frame;
    @BindView(R.id.LLM_more_item)
    LinearLayout LLM_more_item;
    @BindView(R.id.RVM_Sticker)
    RecyclerView RVM_Sticker;
    @BindView(R.id.Img_LLM_MoreSub_Text)
    AppCompatImageView Img_LLM_MoreSub_Text;
    @BindView(R.id.TV_LLM_MoreSub_Text)
    AppCompatTextView TV_LLM_MoreSub_Text;
    @BindView(R.id.Img_LLM_MoreSub_Stickers)
    AppCompatImageView Img_LLM_MoreSub_Stickers;
    @BindView(R.id.TV_LLM_MoreSub_Stickers)
    AppCompatTextView TV_LLM_MoreSub_Stickers;
    @BindView(R.id.Constnt_MultiImgMn)
    ConstraintLayout Constnt_MultiImgMn;
    @BindView(R.id.RL_MultiRootMn)
    RelativeLayout RL_MultiRootMn;
    @BindView(R.id.LLM_bitmapSS)
    FrameLayout LLM_bitmapSS;
    @BindView(R.id.ImgM_usrpic)
    AppCompatImageView ImgM_usrpic;
    @BindView(R.id.ImgM_frame)
    AppCompatImageView ImgM_frame;
    @BindView(R.id.ImgM_PlayPause)
    AppCompatImageView ImgM_PlayPause;
    @BindView(R.id.ImgM_ovrlayTran)
    AppCompatImageView ImgM_ovrlayTran;
    @BindView(R.id.LLM_Prossess)
    LinearLayout LLM_Prossess;
    @BindView(R.id.TVM_CurrenTime)
    AppCompatTextView TVM_CurrenTime;
    @BindView(R.id.TVM_EndTime)
    AppCompatTextView TVM_EndTime;
    @BindView(R.id.SBM_Play)
    AppCompatSeekBar SBM_Play;

    /**
     * Page height and width in pixels that PageFlipper turns: the video size.
     */
    public static int pageHeight, pageWidth;
    /**
     * Static, so ActTextEdit (type 1) can add its text sticker to it.
     */
    public static StickerView stickerView;
    /**
     * Static, so it is not tied to one instance of the screen; onDestroy removes the frame
     * callback from it so the self-posting runnable stops.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The preview and the export run at 22 frames a second: each picture stands still for 2
     * seconds, then turns to the next one in maxStep + 1 frames, one second. The effect frames run
     * at 9 a second, as ActSingleImage exports them.
     */
    private static final int FRAME_RATE = 22, EFFECT_RATE = 9;
    /**
     * SLOT is one picture's share of the timeline: HOLD still frames, then turning steps 0 to
     * maxStep. Frame f belongs to picture f / SLOT, and f % SLOT - HOLD is its turning step,
     * negative while the picture stands still.
     */
    private static final int HOLD = 2 * FRAME_RATE, SLOT = HOLD + PageFlipper.maxStep + 1;
    /**
     * Each kind comes in orientation 0 (turns across) and 1 (turns down); the transition index is
     * kind * 2 + orientation.
     */
    private static final String[] TRANSITIONS = {"Cube", "Slide", "Flip", "Blinds", "Strips"};

    MediaPlayer mediaPlayer;
    /**
     * Starts true, but ticking only begins when play() runs from the first onResume; the seek bar
     * resumes the frame runnable after a drag only while this is set.
     */
    private boolean playing = true;
    private Dialog progressDialog;
    private Runnable frameRunnable;
    /**
     * frameIndex runs from 0 to totalFrames - 1. splitKey records the picture and transition that
     * PageFlipper last cut slices for, with -1 meaning none. effectIndex is the effect frame now
     * in the overlay, and -1 makes the next showFrame decode one.
     */
    private int frameIndex = 0, totalFrames, transitionIndex = 0, splitKey = -1, currentThemeIndex = 0, effectIndex = -1;
    /**
     * Drawn into again on every preview tick, so no bitmap is allocated per frame.
     */
    private Bitmap previewBitmap;
    /**
     * Slot 0 holds the fitted page of an even picture index and slot 1 that of an odd one;
     * pageIndexes says which picture each slot holds, with -1 for none yet.
     */
    private final Bitmap[] pages = new Bitmap[2];
    private final int[] pageIndexes = {-1, -1};
    /**
     * Sorted frame paths of the current effect. While this is empty, showFrame leaves the overlay
     * alone and exportVideo leaves the effect input out of the command.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    private String currentImageDir, currentImageName;
    private String[] frameNames, stickerNames;
    /**
     * The same object is sent to the music screen on every visit, with its local flag set just
     * before.
     */
    IntentData musicData = new IntentData();
    EffectAdapter2 themeAdapter;
    FrameAdapter frameAdapter;
    StickerAdapter stickerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        setContentView(R.layout.act_multi_image);
        ButterKnife.bind(this);

        // Makes the first onResume start the slideshow.
        Application.isFirstLoad = true;
        AppDirs.setupActivity(this);
        stickerView = findViewById(R.id.SV_Multi);
        pageWidth = Application.videoWidth;
        pageHeight = Application.videoHeight;

        // The preview box takes the video's shape, so the frame and sticker layer captured from it
        // lies over the video as it lies over the preview.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(Constnt_MultiImgMn);
        // A 720 by 1280 video gives the ratio string "720:1280", so the preview box is nine units
        // wide to sixteen high at any screen size.
        constraintSet.setDimensionRatio(RL_MultiRootMn.getId(), pageWidth + ":" + pageHeight);
        constraintSet.applyTo(Constnt_MultiImgMn);
        highlightMenu(LLM_effect_item, Img_LLM_effect, TV_LLM_effect);

        // Set up before renderFrame can ask PageFlipper for any transition.
        PageFlipper.initGrid();
        previewBitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
        // The video is as long as the pictures: SLOT frames, 3 seconds, each.
        totalFrames = Application.bitmapList.size() * SLOT;
        // With max totalFrames - 1, every progress value is a valid frame index and the thumb
        // reaches the end on the last frame.
        SBM_Play.setMax(totalFrames - 1);
        // Whole seconds by integer division: 200 frames give 200 / 22 = 9.
        TVM_EndTime.setText(AppDirs.formatTime(totalFrames / FRAME_RATE));
        SBM_Play.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags seek here; showFrame's own setProgress calls arrive with fromUser
                // false, so they do not loop back into showFrame.
                if (fromUser) {
                    frameIndex = progress;
                    showFrame();
                    seekMusic();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the ticking, so the runnable does not move the thumb away from under the
                // user's finger.
                handler.removeCallbacks(frameRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A paused preview stays on the dragged frame; a playing one ticks on from it.
                if (playing)
                    handler.postDelayed(frameRunnable, 1000 / FRAME_RATE);
            }
        });

        // Advances one frame, wrapping to the first picture (and the music's start) at the end.
        frameRunnable = new Runnable() {
            @Override
            public void run() {
                // The modulo keeps the index in range: with 264 frames, 263 becomes 0, and the
                // music is put back to its start to match.
                frameIndex = (frameIndex + 1) % totalFrames;
                if (frameIndex == 0)
                    seekMusic();
                showFrame();
                // 1000 / 22 is 45 by integer division, so ticks come about every 45 ms, plus the
                // time spent drawing.
                handler.postDelayed(this, 1000 / FRAME_RATE);
            }
        };

        frameNames = AppHelper.getFrameAssets(this);
        stickerNames = AppHelper.getStickerAssets(this);
        setupRecyclers();
        AppDirs.setupStickerView(stickerView, this);
        showFrame();
    }

    /*
     * // ============================== Load Effects
     * */
    public void loadImageThemes() {
        // Both folders are made first, so listFiles below has a folder to read.
        if (!AppDirs.rootDir.exists()) {
            AppDirs.rootDir.mkdirs();
        }
        if (!AppDirs.effectDirectory.exists()) {
            AppDirs.effectDirectory.mkdirs();
        }

        // listFiles gives null when it cannot read the folder; null and empty both take the "no
        // effects" branch, and the adapter is not set.
        File[] effectFolders = AppDirs.effectDirectory.listFiles();
        if (effectFolders != null && effectFolders.length > 0) {
            final ArrayList<String> effectPaths = AppHelper.getFilePaths(effectFolders);
            themeAdapter = new EffectAdapter2(effectPaths, this);
            // A grid of one row laid out horizontally, so the effects scroll sideways.
            RVM_effect.setLayoutManager(new GridLayoutManager(this, 1, LinearLayout.HORIZONTAL, false));
            RVM_effect.setItemAnimator(new DefaultItemAnimator());
            RVM_effect.setAdapter(themeAdapter);
            // Only the first resume loads effect 0. Later resumes rebuild the adapter, which takes
            // in effects downloaded meanwhile, and keep the effect already shown.
            if (Application.isFirstLoad) {
                try {
                    currentThemeIndex = 0;
                    loadEffect(effectPaths);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            themeAdapter.setOnEffectSelectListener(new EffectAdapter2.OnEffectSelectListener() {
                @Override
                public void onEffectSelected(int position) {
                    try {
                        // A tap loads that effect's frames and restarts playback from the current
                        // frame; play seeks the music there first.
                        currentThemeIndex = position;
                        loadEffect(effectPaths);
                        play();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            AppHelper.log("ImageTheme", "no effects");
        }
    }

    /**
     * Reads the frame files of the chosen effect: for ".../Neon" they lie in ".../Neon/Neon" plus
     * the frame set of the format (formatType), named Neon_000.png and so on.
     */
    private void loadEffect(ArrayList<String> list) {
        String themePath = list.get(currentThemeIndex);
        currentImageName = themePath.substring(themePath.lastIndexOf('/') + 1);
        currentImageDir = themePath + "/" + currentImageName + Application.formatType;
        imagePaths = new ArrayList<>();
        for (File file : new File(currentImageDir).listFiles()) {
            imagePaths.add(file.getAbsolutePath());
        }
        // Zero-padded numbers make name order the play order, so frame 010 follows 009 and not
        // 001.
        Collections.sort(imagePaths);
        // The old index pointed into the previous effect, so it is cleared to force a decode even
        // when the new index happens to match.
        effectIndex = -1;
        showFrame();
    }

    /**
     * Draws frame frameIndex of the slideshow into the preview, with the effect frame of the same
     * moment, and moves the seek bar and the elapsed time along.
     */
    private void showFrame() {
        // The same bitmap object is drawn into each time; invalidate makes the view redraw the
        // changed pixels.
        ImgM_usrpic.setImageBitmap(renderFrame(frameIndex, previewBitmap));
        ImgM_usrpic.invalidate();
        if (imagePaths.size() > 0) {
            // Maps slideshow time to effect time: frame 50 gives 50 * 9 / 22 = 20. With 30 effect
            // frames, frame 100 gives 40 % 30 = 10, so the effect loops.
            int index = (frameIndex * EFFECT_RATE / FRAME_RATE) % imagePaths.size();
            // At 9 effect frames per 22 slideshow frames, most ticks reuse the overlay already
            // shown instead of decoding a file.
            if (index != effectIndex) {
                effectIndex = index;
                ImgM_ovrlayTran.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(index)));
            }
        }
        SBM_Play.setProgress(frameIndex);
        // Elapsed time in whole seconds: frame 50 shows 2.
        TVM_CurrenTime.setText(AppDirs.formatTime(frameIndex / FRAME_RATE));
    }

    /**
     * Renders one frame of the slideshow into out: picture frame / SLOT stands still for HOLD
     * frames, then turns into the next picture with the chosen transition; the last one stands.
     */
    private Bitmap renderFrame(int frame, Bitmap out) {
        // For frame SLOT + HOLD + 3 this gives picture 1 and step 3, the fourth turning step
        // toward picture 2; frame SLOT + 10 gives step 10 - HOLD, which is negative, so picture 1
        // stands still.
        int picture = frame / SLOT, step = frame % SLOT - HOLD;
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.BLACK);
        // The last picture takes this branch for its whole slot, so no transition ever reaches
        // past the end of the list.
        if (step < 0 || picture + 1 >= Application.bitmapList.size()) {
            canvas.drawBitmap(getPage(picture), 0, 0, null);
            return out;
        }
        Bitmap lowerPage = getPage(picture), higherPage = getPage(picture + 1);
        // Index 5, for example, is kind 2 (Flip) turning down (orientation 1).
        int kind = transitionIndex / 2;
        PageFlipper.orientation = transitionIndex % 2;
        // Each kind moves its slices by a different angle rule, driven by the same step.
        if (kind == 2)
            PageFlipper.setStaggeredAngle(step);
        else if (kind == 3)
            PageFlipper.setHalfAngle(step);
        else
            PageFlipper.setQuarterAngle(step);
        // The slices are cut once for each pair of pictures and transition.
        if (kind >= 2 && splitKey != picture * TRANSITIONS.length * 2 + transitionIndex) {
            // The key is picture * 10 + transitionIndex; transitionIndex is below 10, so every
            // pair and transition gets its own key, e.g. 2 * 10 + 6 = 26. Cube and Slide draw
            // whole pages and skip the cut.
            splitKey = picture * TRANSITIONS.length * 2 + transitionIndex;
            if (kind == 3)
                PageFlipper.splitPagesReversed(lowerPage, higherPage);
            else
                PageFlipper.splitPagesInOrder(lowerPage, higherPage);
        }
        // Cube and Slide share drawFlipPair, and the flag picks Slide.
        if (kind == 0 || kind == 1)
            PageFlipper.drawFlipPair(lowerPage, higherPage, canvas, kind == 1);
        else if (kind == 2)
            PageFlipper.drawFlippingSlices(canvas);
        else if (kind == 3)
            PageFlipper.drawFoldingSlices(canvas);
        else
            PageFlipper.drawCurlingSlices(canvas);
        return out;
    }

    /**
     * The picture at index fitted into a black page of the video size. The two pages last used
     * are kept, the even and the odd one, which are the two a transition needs.
     */
    private Bitmap getPage(int index) {
        // Consecutive pictures fall in different slots, so a transition's two pages are held
        // together. Asking for index + 2 replaces the page for index.
        int slot = index % 2;
        if (pageIndexes[slot] != index) {
            Bitmap source = Application.bitmapList.get(index);
            Bitmap page = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(page);
            canvas.drawColor(Color.BLACK);
            // Fits the picture inside the page: 1000 by 500 on a 720 by 1280 page scales by
            // min(0.72, 2.56) = 0.72 to 720 by 360, placed at top (1280 - 360) / 2 = 460 with
            // black above and below.
            float scale = Math.min((float) pageWidth / source.getWidth(), (float) pageHeight / source.getHeight());
            float w = source.getWidth() * scale, h = source.getHeight() * scale;
            // Filtering smooths the scaled pixels.
            canvas.drawBitmap(source, null, new RectF((pageWidth - w) / 2, (pageHeight - h) / 2, (pageWidth + w) / 2, (pageHeight + h) / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
            pages[slot] = page;
            pageIndexes[slot] = index;
        }
        return pages[slot];
    }

    private void play() {
        // Removing first keeps repeated play calls from queuing two runnables, which would advance
        // the slideshow twice per tick.
        handler.removeCallbacks(frameRunnable);
        playing = true;
        ImgM_PlayPause.setVisibility(View.GONE);
        // Seeks before starting, so the music resumes at the slideshow's time rather than where it
        // was paused.
        seekMusic();
        playMusic();
        handler.postDelayed(frameRunnable, 1000 / FRAME_RATE);
    }

    private void pause() {
        handler.removeCallbacks(frameRunnable);
        playing = false;
        ImgM_PlayPause.setVisibility(View.VISIBLE);
        pauseMusic();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick(R.id.Img_MultiBack)
    public void Clk_Img_MultiBack() {
        onBackPressed();
    }

    @OnClick(R.id.CrdRedyMulti)
    public void Clk_CrdRedyMulti() {
        // Stops the preview and locks the stickers before exportVideo captures the layer.
        pause();
        stickerView.setLocked(true);
        AppHelper.prepareExport(this);
        exportVideo();
    }

    @OnClick({R.id.ImgM_PlayPause, R.id.RVM_PlayPause})
    public void Clk_RVM_PlayPause() {
        // The centre icon and the list behind it toggle between playing and paused.
        if (playing)
            pause();
        else
            play();
    }

    /**
     * The time and seek bar strip toggles playback as the preview does.
     */
    @OnClick(R.id.LLM_Prossess)
    public void Clk_LLM_Prossess() {
        Clk_RVM_PlayPause();
    }

    @OnClick(R.id.LLM_effect_Clk)
    public void Clk_LLM_effect_Clk() {
        highlightMenu(LLM_effect_item, Img_LLM_effect, TV_LLM_effect);
        AppHelper.openActivity(this, ActMultiImage.class, false, new IntentData(), false);
    }

    @OnClick(R.id.LLM_Add3D_Clk)
    public void Clk_LLM_Add3D_Clk() {
        highlightMenu(LLM_Transition_item, Img_LLM_Add3D, TV_LLM_Add3D);
        AppHelper.openActivity(this, ActMultiImage.class, false, new IntentData(), false);
    }

    @OnClick(R.id.LLM_AddMusic_Clk)
    public void Clk_LLM_AddMusic_Clk() {
        highlightMenu(LLM_more_item, Img_LLM_AddMusic, TV_LLM_AddMusic);
        pause();
        musicData.setLocal(true);
        AppHelper.openActivity(this, ActOnlineMusic.class, true, musicData, false);
    }

    @OnClick(R.id.LLM_Frame_Clk)
    public void Clk_LLM_Frame_Clk() {
        highlightMenu(LLM_frame_item, Img_LLM_Frame, TV_LLM_Frame);
        AppHelper.openActivity(this, ActMultiImage.class, false, new IntentData(), false);
    }

    @OnClick(R.id.ImgM_moreEffect)
    public void Clk_ImgM_moreEffect() {
        AppHelper.openActivity(this, ActDownloadEffect.class, true, new IntentData(), false);
    }

    @OnClick(R.id.LLM_MoreSub_Text)
    public void Clk_LLM_MoreSub_Text() {
        highlightMenu(LLM_more_item, Img_LLM_MoreSub_Text, TV_LLM_MoreSub_Text);
        IntentData textData = new IntentData();
        textData.setType(1);
        AppHelper.openActivity(this, ActTextEdit.class, true, textData, false);
    }

    @OnClick(R.id.LLM_MoreSub_Stickers)
    public void Clk_LLM_MoreSub_Stickers() {
        highlightMenu(LLM_more_item, Img_LLM_MoreSub_Stickers, TV_LLM_MoreSub_Stickers);
        AppHelper.openActivity(this, ActMultiImage.class, false, new IntentData(), false);
    }

    /**
     * Greys every menu item and hides the sub-menus, then marks the chosen one; music and text
     * have no sub-menu.
     */
    private void highlightMenu(LinearLayout linear, AppCompatImageView ivIcon, AppCompatTextView label) {
        // Icons and labels pair up by position, so index i greys both parts of one menu item.
        AppCompatImageView[] icons = {Img_LLM_effect, Img_LLM_Add3D, Img_LLM_AddMusic, Img_LLM_Frame, Img_LLM_MoreSub_Text, Img_LLM_MoreSub_Stickers};
        AppCompatTextView[] texts = {TV_LLM_effect, TV_LLM_Add3D, TV_LLM_AddMusic, TV_LLM_Frame, TV_LLM_MoreSub_Text, TV_LLM_MoreSub_Stickers};
        for (int i = 0; i < icons.length; i++) {
            icons[i].setColorFilter(getResources().getColor(R.color.clr_menu_icnunsel));
            texts[i].setTextColor(getResources().getColor(R.color.clr_menu_txtunsel));
        }
        LLM_effect_item.setVisibility(View.GONE);
        LLM_Transition_item.setVisibility(View.GONE);
        LLM_frame_item.setVisibility(View.GONE);
        LLM_more_item.setVisibility(View.GONE);

        ivIcon.setColorFilter(getResources().getColor(R.color.clr_menu_icnsel));
        label.setTextColor(getResources().getColor(R.color.clr_menu_txtsel));
        // Compared by reference to the two views that have no sub-menu; any other chosen item
        // shows its sub-menu.
        if (ivIcon != Img_LLM_AddMusic && ivIcon != Img_LLM_MoreSub_Text)
            linear.setVisibility(View.VISIBLE);
    }

    /**
     * The cut music file when there is one, else the bundled track; both loop.
     */
    private void prepareMusic() {
        // Releases the player from the last resume before creating another, since this runs on
        // every resume.
        if (mediaPlayer != null)
            mediaPlayer.release();
        // MediaPlayer.create returns null when it fails, which is why every later use checks for
        // null.
        if (AppDirs.musicFile.exists())
            mediaPlayer = MediaPlayer.create(this, Uri.parse(AppDirs.musicFile.getAbsolutePath()));
        else
            mediaPlayer = MediaPlayer.create(this, R.raw._2);
        if (mediaPlayer != null)
            mediaPlayer.setLooping(true);
    }

    private void playMusic() {
        try {
            // The isPlaying checks keep start and pause from being repeated; errors from the
            // player are logged, not thrown.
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

    /**
     * Puts the looping music at the slideshow's time, as the export lays it under the frames.
     */
    private void seekMusic() {
        try {
            // Frame 50 is 50 * 1000 / 22 = 2272 ms; on a 2000 ms track the modulo puts it at 272
            // ms, matching the loop. The duration check avoids a modulo by zero.
            if (mediaPlayer != null && mediaPlayer.getDuration() > 0)
                mediaPlayer.seekTo((frameIndex * 1000 / FRAME_RATE) % mediaPlayer.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFrameBitmap(Bitmap bitmap) {
        if (bitmap == null)
            ImgM_frame.setImageBitmap(null);
        else
            ImgM_frame.setImageBitmap(Bitmap.createScaledBitmap(bitmap, Application.videoWidth, Application.videoHeight, false));
    }

    private void setupRecyclers() {
        //----------------------------- - Transitions -----------------------------
        RVM_Transition.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        RVM_Transition.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                AppCompatTextView textView = new AppCompatTextView(parent.getContext());
                textView.setPadding(24, 24, 24, 24);
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TextView textView = (TextView) holder.itemView;
                // Position 3 reads "Slide Down": kind 3 / 2 = 1 and orientation 3 % 2 = 1.
                textView.setText(TRANSITIONS[position / 2] + (position % 2 == 0 ? " Across" : " Down"));
                // The tapped entry turns the selected colour once the tap handler rebinds the
                // list.
                textView.setTextColor(getResources().getColor(position == transitionIndex ? R.color.clr_menu_txtsel : R.color.clr_menu_txtunsel));
            }

            @Override
            public int getItemCount() {
                return TRANSITIONS.length * 2;
            }
        });
        RVM_Transition.addOnItemTouchListener(new ItemTapTouchListener(getApplicationContext(), new ItemTapTouchListener.ItemTapListener() {
            @Override
            public void onItemTapped(View view, int position) {
                transitionIndex = position;
                RVM_Transition.getAdapter().notifyDataSetChanged();
                // Jumps to the start of the next transition to show it.
                frameIndex = Math.min(frameIndex / SLOT, Application.bitmapList.size() - 2) * SLOT + HOLD;
                showFrame();
                play();
            }
        }));

        //----------------------------- - Frames -----------------------------
        frameAdapter = new FrameAdapter(frameNames, this);
        RVM_frame.setHasFixedSize(true);
        RVM_frame.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        RVM_frame.setAdapter(frameAdapter);
        RVM_frame.addOnItemTouchListener(new ItemTapTouchListener(getApplicationContext(), new ItemTapTouchListener.ItemTapListener() {
            @Override
            public void onItemTapped(View view, int position) {
                try {
                    // Position 0 is the "no frame" entry.
                    setFrameBitmap(position == 0 ? null : AppHelper.loadBitmapFromAssets(ActMultiImage.this, frameNames[position]));
                    AppHelper.openActivity(ActMultiImage.this, ActMultiImage.class, false, new IntentData(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        //----------------------------- - Stickers -----------------------------
        stickerAdapter = new StickerAdapter(stickerNames, this);
        RVM_Sticker.setHasFixedSize(true);
        RVM_Sticker.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        RVM_Sticker.setAdapter(stickerAdapter);
        RVM_Sticker.addOnItemTouchListener(new ItemTapTouchListener(getApplicationContext(), new ItemTapTouchListener.ItemTapListener() {
            @Override
            public void onItemTapped(View view, int position) {
                Bitmap bitmap = AppHelper.loadBitmapFromAssets(ActMultiImage.this, stickerNames[position]);
                // Each tap adds another sticker at the centre of the sticker view.
                stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)), StickerView.CENTER);
            }
        }));
    }

    /**
     * =============================================================  ///// Export Pictures to Video \\\\\ ========================================================
     */

    public void exportVideo() {
        // The dialog's text view shows the percentage, set from both the render loop and ffmpeg's
        // progress.
        progressDialog = AppDirs.createProgressDialog(this);
        final TextView progressText = progressDialog.findViewById(R.id.TV_diloagValue);
        progressText.setVisibility(View.VISIBLE);

        if (!AppDirs.rootDir.exists())
            AppDirs.rootDir.mkdir();
        if (!AppDirs.tempDir.exists())
            AppDirs.tempDir.mkdirs();
        if (!AppDirs.videoDir.exists())
            AppDirs.videoDir.mkdirs();
        final File frameDir = new File(AppDirs.tempDir, "multi");
        // Clears frames left by an earlier export, so the numbered files and the list hold only
        // this run.
        AppDirs.deleteDir(frameDir);
        frameDir.mkdirs();

        String outputName = "Video_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";
        final String outputFile = new File(AppDirs.videoDir, outputName).getAbsolutePath();
        // The same choice as prepareMusic, except the fallback is a file on disk, since ffmpeg
        // reads a path and not a raw resource.
        final String musicPath = AppDirs.musicFile.exists() ? AppDirs.musicFile.getAbsolutePath() : AppDirs.defaultMusicFile.getAbsolutePath();
        // For effect "Neon" this matches Neon_000.png, Neon_001.png and so on.
        final String effectPattern = imagePaths.isEmpty() ? null : currentImageDir + File.separator + currentImageName + "_%03d.png";

        // The frame and sticker layer alone: the pictures and the effect come from their own
        // inputs, and the play icon is left out.
        ImgM_usrpic.setVisibility(View.INVISIBLE);
        ImgM_ovrlayTran.setVisibility(View.INVISIBLE);
        ImgM_PlayPause.setVisibility(View.INVISIBLE);
        // Captured on the UI thread before the worker starts. The three views are shown again
        // right after, so the preview looks unchanged.
        final String layerPath = AppDirs.saveLayoutBitmap(LLM_bitmapSS, this);
        ImgM_usrpic.setVisibility(View.VISIBLE);
        ImgM_ovrlayTran.setVisibility(View.VISIBLE);
        ImgM_PlayPause.setVisibility(View.VISIBLE);

        // Rendering and ffmpeg run off the UI thread; every view change goes back through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String listFile = renderFrames(frameDir, progressText);
                    // The expected length in microseconds: 264 frames give 264 * 1000000 / 22 =
                    // 12,000,000.
                    long durationUs = totalFrames * 1000000L / FRAME_RATE;
                    // Input 0 is the rendered slideshow (a concat list with the time of each
                    // picture), input 1 the effect frames at 9 fps looped, the last input the
                    // captured frame and sticker layer; all are scaled to the video size and laid
                    // over each other in that order. amovie loops the music and -t cuts all to the
                    // slideshow's length.
                    String size = Application.videoWidth + ":" + Application.videoHeight;
                    // -safe 0 lets the concat list name files by absolute path.
                    StringBuilder command = new StringBuilder("-y -f concat -safe 0 -i ").append(listFile);
                    StringBuilder filter = new StringBuilder("amovie=").append(musicPath).append(":loop=0,asetpts=N/SR/TB[a];[0]fps=").append(FRAME_RATE).append(",scale=").append(size).append(",setsar=1[0_scalled];");
                    String base = "[0_scalled]";
                    if (effectPattern != null) {
                        // -r sets the rate the numbered PNGs are read at, and -loop 1 repeats the
                        // sequence so it lasts as long as the slideshow.
                        command.append(" -r ").append(EFFECT_RATE).append(" -loop 1 -i ").append(effectPattern);
                        filter.append("[1]scale=").append(size).append(",setsar=1[1_scalled];[0_scalled][1_scalled]overlay=0:0[a1];");
                        base = "[a1]";
                    }
                    // The layer is input 2 when the effect input exists and input 1 otherwise; its
                    // scaled label is 2_scalled in both cases.
                    filter.append("[").append(effectPattern != null ? 2 : 1).append("]scale=").append(size).append(",setsar=1[2_scalled];").append(base).append("[2_scalled]overlay=0:0[v]");
                    command.append(" -i ").append(layerPath).append(" -filter_complex ").append(filter)
                            .append(" -map [v] -map [a] -c:v libx264 -c:a aac -t ").append(totalFrames / (double) FRAME_RATE)
                            .append(" -pix_fmt yuv420p ").append(outputFile);
                    FfmpegRunner.execute(command.toString(), durationUs, new ExecCallback() {
                        @Override
                        public void onSuccess() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppDirs.dismissDialog(progressDialog);
                                    // Temporary frames are deleted only here; after a failure they
                                    // stay until the next export clears the folder.
                                    AppDirs.deleteDir(frameDir);
                                    AppDirs.setupActivity(ActMultiImage.this);
                                    IntentData intentData = new IntentData();
                                    intentData.setFromHome(true);
                                    intentData.setVideoPath(outputFile);
                                    // Opens the share screen with the finished file.
                                    AppHelper.openActivity(ActMultiImage.this, ActShareVideo.class, true, intentData, true);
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
                                }
                            });
                        }

                        @Override
                        public void onProgress(final float v) {
                            // The rendering took the first half of the bar; ffmpeg takes the rest.
                            showProgress(progressText, 50 + (int) (v * 50));
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppDirs.dismissDialog(progressDialog);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Writes each distinct frame of the slideshow once as a PNG, with the same transitions as the
     * preview, and a concat list that holds each still picture for its whole time. Returns the
     * list's path.
     */
    private String renderFrames(File frameDir, TextView progressText) throws IOException {
        Bitmap frame = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
        StringBuilder list = new StringBuilder("ffconcat version 1.0\n");
        // written numbers the files frame_0000, frame_0001 and so on, in timeline order.
        int count = Application.bitmapList.size(), written = 0;
        String lastFile = null;
        // Cleared so the first transition cuts fresh slices for this run instead of trusting what
        // the preview last cut.
        splitKey = -1;
        for (int picture = 0; picture < count; picture++) {
            boolean last = picture == count - 1;
            // The last picture has no turn, so it gets only its still file.
            int steps = last ? 0 : PageFlipper.maxStep;
            for (int step = 0; step <= steps; step++) {
                // Step 0 is the still picture; it stands for HOLD + 1 frames (the whole slot for
                // the last one), then each turning step for one frame.
                int frames = step > 0 ? 1 : last ? SLOT : HOLD + 1;
                File file = new File(frameDir, String.format(Locale.US, "frame_%04d.png", written++));
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // Index picture * SLOT draws the still and picture * SLOT + HOLD + step the
                    // turning frame, the same frames the preview shows at those indexes.
                    renderFrame(picture * SLOT + (step > 0 ? HOLD + step : 0), frame).compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                lastFile = "file '" + file.getAbsolutePath() + "'\n";
                list.append(lastFile).append("duration ").append(frames / (double) FRAME_RATE).append('\n');
                // Rendering fills 0 to 50 %: with 4 pictures, picture 1 step 0 gives SLOT * 50 /
                // (4 * SLOT) = 12.
                showProgress(progressText, (picture * SLOT + (step > 0 ? HOLD + step : 0)) * 50 / totalFrames);
            }
        }
        // The concat demuxer takes the last duration only when the last file follows it again.
        list.append(lastFile);
        File listFile = new File(frameDir, "frames.txt");
        FileOutputStream out = new FileOutputStream(listFile);
        try {
            // The list holds file paths, written as UTF-8.
            out.write(list.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return listFile.getAbsolutePath();
    }

    private void showProgress(final TextView progressText, final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Values outside 0 to 100 are logged instead of shown.
                if (progress >= 0 && progress <= 100)
                    progressText.setText(progress + " %");
                else
                    Log.w("ffmpeg", "onProgress() ********************" + progress + "********************");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is rebuilt on every resume, so a track cut on the music screen plays once the
        // user returns.
        prepareMusic();
        loadImageThemes();
        if (Application.isFirstLoad) {
            Application.isFirstLoad = false;
            // Only the first resume starts playback; later resumes leave the preview paused by
            // onPause until the user taps play.
            play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops both the ticking and the music while the screen is hidden.
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static handler would otherwise keep posting the runnable, and the runnable keeps
        // this activity referenced.
        handler.removeCallbacks(frameRunnable);
        if (mediaPlayer != null)
            mediaPlayer.release();
    }
}
