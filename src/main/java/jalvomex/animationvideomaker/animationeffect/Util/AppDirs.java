package jalvomex.animationvideomaker.animationeffect.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.StickerView.StickerView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The app's folders on external storage, its dialogs and the view captures handed to ffmpeg.
 *
 * rootDir          <storage>/AnimationEffects
 *   Effects/       effectDirectory: bundled themes (ActHome) and downloaded effects, one folder each
 *   Theme/         themeDir: defaultMusicName, the copy of raw/_2 (defaultMusicFile)
 *   Music/         cacheDir: musicFile, the cut music the editors play and export
 *   Download/      downloadDir: songs downloaded from the server
 *   Temp/          tempDir: the scaled video of ActVideoEdit
 *   Work/          workDir: pictures handed to ffmpeg
 *   Export/        exportDir: captures of the overlay layers (saveLayoutBitmap)
 *   Videos/        videoDir: the finished videos (My Creation)
 */
public class AppDirs {

    public static final String[] themeNames = {"hearts", "stars"};
    public static final String defaultMusicName = "default_music.mp3";
    public static final String thumbnailName = "thumb.png";

    public static File rootDir, effectDirectory, themeDir, cacheDir, downloadDir, tempDir, workDir,
            exportDir, videoDir, musicFile, defaultMusicFile;

    static {
        locateDirs();
    }

    private static void locateDirs() {
        rootDir = new File(Environment.getExternalStorageDirectory(), "AnimationEffects");
        effectDirectory = new File(rootDir, "Effects");
        themeDir = new File(rootDir, "Theme");
        cacheDir = new File(rootDir, "Music");
        downloadDir = new File(rootDir, "Download");
        tempDir = new File(rootDir, "Temp");
        workDir = new File(rootDir, "Work");
        exportDir = new File(rootDir, "Export");
        videoDir = new File(rootDir, "Videos");
        musicFile = new File(cacheDir, "music.mp3");
        defaultMusicFile = new File(themeDir, defaultMusicName);
    }

    /**
     * Points the folders at the current external storage and, for a screen, clears the
     * keep-screen-on flag that AppHelper.prepareExport set for an export.
     */
    public static void setupActivity(Context context) {
        locateDirs();
        if (context instanceof Activity)
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Shows a modal progress dialog: TV_DialogMsg holds the message, TV_diloagValue (hidden until
     * a caller shows it) the percentage.
     */
    public static Dialog createProgressDialog(Context context) {
        return showDialog(context, R.layout.dialog_progress);
    }

    /**
     * Shows the premium dialog (TV_Title_premium, TV_Desc_primium); the caller sets what
     * BTN_PrimiumWatch does.
     */
    public static Dialog createPremiumDialog(Context context) {
        Dialog dialog = showDialog(context, R.layout.dialog_premium);
        dialog.setCancelable(true);
        return dialog;
    }

    private static Dialog showDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Draws the view, as laid out now, into a new bitmap of its size.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves a capture of the view as a PNG in exportDir and returns its path, or null when it
     * cannot be written.
     */
    public static String saveLayoutBitmap(View view, Context context) {
        Bitmap bitmap = captureView(view);
        exportDir.mkdirs();
        File file = new File(exportDir, "layout_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Seconds as hh:mm:ss.
     */
    public static String formatTime(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static boolean deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) deleteDir(file);
        }
        return dir.delete();
    }

    /**
     * The filters offered in ActImageEditing, the unchanged picture first.
     */
    public static List<GPUImageFilter> getFilters() {
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new GPUImageFilter());
        filters.add(new GPUImageGrayscaleFilter());
        filters.add(new GPUImageSepiaToneFilter());
        filters.add(new GPUImageColorInvertFilter());
        filters.add(new GPUImageContrastFilter(1.6f));
        filters.add(new GPUImageBrightnessFilter(0.15f));
        filters.add(new GPUImageSaturationFilter(1.8f));
        filters.add(new GPUImageVignetteFilter());
        filters.add(new GPUImageSketchFilter());
        return filters;
    }

    /**
     * Makes a screen's sticker layer a transparent, visible layer whose stickers can be moved.
     */
    public static void setupStickerView(StickerView stickerView, Context context) {
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setVisibility(View.VISIBLE);
        stickerView.setLocked(false);
    }
}
