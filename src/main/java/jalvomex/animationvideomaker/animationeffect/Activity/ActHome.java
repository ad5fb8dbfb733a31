/*
 * Home screen that, once storage read and write permission is held, copies a bundled raw theme
 * file and each theme's asset images into folders under AppDirs, and sends the user to an image or
 * video picker. Each of the three picker buttons stores its choice in the static galleryMode
 * before checking permission. If permission is missing, the request goes out with code 200, and
 * onRequestPermissionsResult reads galleryMode back to open the same picker after a grant. The
 * theme copy runs at creation when permission is already held, or else after a grant. The image
 * part runs on a background thread that fills singleImagePaths and multiImagePaths one theme at a
 * time.
 */
package jalvomex.animationvideomaker.animationeffect.Activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

public class ActHome extends AppCompatActivity {

    /**
     * Picker chosen by the last button press: 0 is the single-image gallery, 1 the multi-image
     * gallery and 2 the video gallery. It is static, so the choice is still there when the
     * permission result arrives after the system dialog.
     */
    public static int galleryMode = 0;

    /**
     * Allocated anew on each extractThemeZip call; it only carries chunks from the resource stream
     * to the output file.
     */
    private byte[] buffer = null; //buffer for the raw theme resource

    private ArrayList singleImagePaths; //asset paths of the theme's first image set

    /**
     * Same lifecycle as singleImagePaths, filled from the <theme>/<theme>2 asset folder.
     */
    private ArrayList multiImagePaths; //asset paths of the theme's second image set

    /**
     * Shared by both image buttons; each press sets its single-selection flag again, so the last
     * button pressed decides it.
     */
    IntentData options = new IntentData(); // options object for gallery activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        setContentView(R.layout.act_home);
        // Binding must follow setContentView, since it looks up the click targets in the inflated
        // layout.
        ButterKnife.bind(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LayoutInflater layoutInflater = getLayoutInflater();
        // The native ad template is inflated without a parent and handed to AppHelper together
        // with the nativeAd placeholder view.
        AppHelper.showNativeAd(this,
                findViewById(R.id.nativeAd),
                (UnifiedNativeAdView) layoutInflater.inflate(R.layout.nativ_content_layout, null));
        // Without permission nothing is copied here; the copy then waits for a grant in
        // onRequestPermissionsResult, which only a picker button can trigger.
        if (hasStoragePermission()) {
            //copy the raw theme resource to storage
            extractThemeZip();
            //copy the theme images to storage
            loadThemeImages();
        }
    }

    @OnClick(R.id.Img_hmBack)
    public void clk_hmBack() {
        onBackPressed();
    }

    @OnClick(R.id.Img_singleclk)
    public void clk_singleclk() {
        //select single image
        options.setSingleSelection(true);
        startGallery(ActGallary.class, options, 0);
    }

    @OnClick(R.id.Img_multiclk)
    public void clk_multiclk() {
        //select multiple image
        options.setSingleSelection(false);
        startGallery(ActGallary.class, options, 1);
    }

    @OnClick(R.id.Img_videoclk)
    public void clk_videoclk() {
        //select video
        startGallery(ActVideoGallary.class, new IntentData(), 2);
    }

    /**
     * Stores mode first so that, if permission has to be requested, the result callback can open
     * the same screen. With permission already held, it opens activityClass directly with data.
     */
    private void startGallery(Class activityClass, IntentData data, int mode) {
        ActHome.galleryMode = mode;
        if (hasStoragePermission()) {
            AppHelper.openActivity(this, activityClass, true, data, false);
        } else {
            requestStoragePermission();
        }
    }

    @Override
    public void onBackPressed() {
        // Back, whether from the system or the on-screen arrow, opens ActStart and finishes this
        // activity.
        startActivity(new Intent(this, ActStart.class));
        finish();
    }

    // check storage permission is granted or not
    private boolean hasStoragePermission() {
        int writePermission = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(),
                WRITE_EXTERNAL_STORAGE);
        int readPermission = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(),
                READ_EXTERNAL_STORAGE);
        // Both permissions must be granted; if either is missing, that counts as no access.
        return writePermission == PackageManager.PERMISSION_GRANTED &&
                readPermission == PackageManager.PERMISSION_GRANTED;
    }

    //request storage permission to open gallery
    private void requestStoragePermission() {
        // Code 200 is the value that onRequestPermissionsResult matches on.
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                // An empty result array means the request was interrupted, so nothing is done.
                if (grantResults.length > 0) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean writeRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    boolean readRationale = shouldShowRequestPermissionRationale(permissions[1]);
                    // On a full grant, the theme files are copied and the picker stored in
                    // galleryMode is opened. Here the image thread starts before the raw file
                    // copy, which is the reverse of the order in onCreate.
                    if (writeAccepted && readAccepted) {
                        loadThemeImages();
                        extractThemeZip();
                        if (ActHome.galleryMode == 0) {
                            options.setSingleSelection(true);
                            AppHelper.openActivity(this, ActGallary.class, true, options, false);
                        } else if (ActHome.galleryMode == 1) {
                            options.setSingleSelection(false);
                            AppHelper.openActivity(this, ActGallary.class, true, options, false);
                        } else if (ActHome.galleryMode == 2) {
                            AppHelper.openActivity(this, ActVideoGallary.class, true, new IntentData(), false);
                        }
                    } else {
                        // Denied, with no rationale to show for either permission, as happens once
                        // the user has blocked further prompts. Only the settings screen can grant
                        // access then, so the dialog's button opens this app's details page.
                        if (!writeRationale && !readRationale) {
                            showPermissionDeniedDialog("You need to allow access to the permissions. Without this permission you can't access your storage. Are you sure deny this permission?", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction( Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
                                    // The package URI limits the settings screen to this app.
                                    Uri uri = Uri.fromParts( "package", getPackageName(), null );
                                    intent.setData( uri );
                                    startActivity( intent );
                                }
                            });
                            AppHelper.log("Permission", "Permission Deny Dialog");
                        } else {
                            AppHelper.log("Permission", "Permission Denied, You cannot access Read State Permission Data.");
                            // Otherwise the rationale dialog is shown, and its OK button repeats
                            // the request with code 200, which leads back into this method.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE) ||
                                        shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE)) {
                                    showRationaleDialog("You need to allow access to the permissions", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE,
                                                        READ_EXTERNAL_STORAGE}, 200);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }

            default:
        }
    }

    /**
     * Cancel has no listener, so it only dismisses the dialog.
     */
    private void showRationaleDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this).setMessage( message).setPositiveButton( "OK", okListener).setNegativeButton("Cancel", null).create().show();
    }

    /**
     * The negative button only closes the dialog; the permission stays denied until the user
     * changes it in settings.
     */
    private void showPermissionDeniedDialog(String message, DialogInterface.OnClickListener applySettingClick) {
        new AlertDialog.Builder(this).setTitle( "Permission Denied").setMessage( message).setPositiveButton( "Give Permission", applySettingClick).setNegativeButton("Deny Permission", null).create().show();
    }

    /**
     * Copies the raw theme resource into AppDirs.themeDir as AppDirs.defaultMusicName, replacing
     * any file already there. It is read through a 3,000,000-byte buffer until its end.
     */
    public void extractThemeZip() {
        // step-1 : read the raw theme resource into the buffer
        buffer = new byte[3000000]; //approx 3mb
        // mkdir creates one level only, so rootDir has to exist before themeDir can be made inside
        // it.
        if (!AppDirs.rootDir.exists()) {
            AppDirs.rootDir.mkdir();
        }
        if (!AppDirs.themeDir.exists()) {
            AppDirs.themeDir.mkdir();
        }

        // This stream is closed in the finally block whether or not the copy succeeds.
        InputStream inputStream = getResources().openRawResource(R.raw._2);

        //read into buffer
        try {
            int length;
            //step-2 : write the buffer to a file
            File file = new File(AppDirs.themeDir, AppDirs.defaultMusicName);
            // FileOutputStream truncates an existing file, which is how an older copy gets
            // replaced.
            FileOutputStream fos = new FileOutputStream(file);
            // read returns -1 at the end of the stream; each pass writes up to 3,000,000 bytes, so
            // a larger resource simply takes more passes.
            while ((length = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts one background thread that walks AppDirs.themeNames in order. For each theme it saves
     * the preview, lists the asset folders <theme>/<theme>1 and <theme>/<theme>2, then decodes and
     * saves each listed image. The call returns at once, and the files appear while the thread
     * runs.
     */
    private void loadThemeImages() {
        // copy the theme images from assets to storage
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int s = 0; s < AppDirs.themeNames.length; s++) {
                    singleImagePaths = new ArrayList();
                    multiImagePaths = new ArrayList();

                    String themeName = AppDirs.themeNames[s];

                    // The preview is the asset at <theme>/ followed by the theme_img_name string
                    // resource.
                    Bitmap thumbBitmap = AppHelper.loadBitmapFromAssets(ActHome.this,
                            themeName + "/" + getString(R.string.theme_img_name));
                    saveThumbnail(thumbBitmap, themeName);

                    try {

                        // If listing fails, the exception is printed and the loops below run over
                        // whatever paths were collected before the failure. A failing second
                        // folder therefore still leaves the first set to be saved.
                        String[] singleImages = getAssets().list(themeName + "/" + themeName + "1");
                        for (String single : singleImages) {
                            singleImagePaths.add(themeName + "/" + themeName + "1" + File.separator + single);
                        }

                        String[] multiImages = getAssets().list(themeName + "/" + themeName + "2");
                        for (String multi : multiImages) {
                            multiImagePaths.add(themeName + "/" + themeName + "2" + File.separator + multi);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The loop index becomes the file number, counting from 0 in listing order: i
                    // = 7 is saved as <theme>_007.png.
                    for (int i = 0; i < singleImagePaths.size(); i++) {
                        Bitmap bitmap = AppHelper.loadBitmapFromAssets(ActHome.this, (String) singleImagePaths.get(i));
                        saveImageToFolderOne(bitmap, i, themeName);
                    }

                    for (int i = 0; i < multiImagePaths.size(); i++) {
                        Bitmap bitmap2 = AppHelper.loadBitmapFromAssets(ActHome.this, (String) multiImagePaths.get(i));
                        saveImageToFolderTwo(bitmap2, i, themeName);
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Saves one bitmap of the first set to effectDirectory/<theme>/<theme>1/<theme>_NNN.png, overwriting
     * an older file. It is called from the background thread.
     */
    public void saveImageToFolderOne(Bitmap bitmap, int i, String themeName) {
        if (!AppDirs.rootDir.exists()) {
            AppDirs.rootDir.mkdirs();
        }
        if (!AppDirs.effectDirectory.exists()) {
            AppDirs.effectDirectory.mkdirs();
        }
        // mkdirs creates the theme folder and its <theme>1 subfolder in one call.
        File file = new File(AppDirs.effectDirectory, themeName + "/" + themeName + "1");
        if (!file.exists()) {
            file.mkdirs();
        }

        // %03d pads the index to at least three digits: i = 12 gives <theme>_012.png, while i =
        // 1234 gives <theme>_1234.png.
        File outputFile = new File(file, String.format(themeName + "_%03d.png", i));
        try {
            if (outputFile.exists()) {
                outputFile.delete();
            }
            FileOutputStream out = new FileOutputStream(outputFile);
            // PNG is lossless, so the encoder ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as saveImageToFolderOne, but writes under effectDirectory/<theme>/<theme>2.
     */
    public void saveImageToFolderTwo(Bitmap bitmap, int i, String themeName) {
        if (!AppDirs.rootDir.exists()) {
            AppDirs.rootDir.mkdirs();
        }
        if (!AppDirs.effectDirectory.exists()) {
            AppDirs.effectDirectory.mkdirs();
        }
        // Only this folder name differs from saveImageToFolderOne; file numbers start again at
        // _000 in each set.
        File file = new File(AppDirs.effectDirectory, themeName + "/" + themeName + "2");
        if (!file.exists()) {
            file.mkdirs();
        }

        File outputFile = new File(file, String.format(themeName + "_%03d.png", i));
        try {
            if (outputFile.exists()) {
                outputFile.delete();
            }
            FileOutputStream out = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the theme's preview as effectDirectory/<theme>/AppDirs.thumbnailName, replacing an older
     * copy.
     */
    public void saveThumbnail(Bitmap bitmap, String themeName) {
        if (!AppDirs.rootDir.exists()) {
            AppDirs.rootDir.mkdirs();
        }
        if (!AppDirs.effectDirectory.exists()) {
            AppDirs.effectDirectory.mkdirs();
        }
        // The preview sits directly in the theme folder, next to the <theme>1 and <theme>2
        // subfolders.
        File file = new File(AppDirs.effectDirectory, themeName);
        if (!file.exists()) {
            file.mkdirs();
        }

        File outputFile = new File(file, AppDirs.thumbnailName);
        try {
            if (outputFile.exists()) {
                outputFile.delete();
            }
            FileOutputStream out = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
