package jalvomex.animationvideomaker.animationeffect.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import jalvomex.animationvideomaker.animationeffect.Activity.ActStart;
import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

/**
 * Screen changes with the paced interstitial, ads, the server's text encoding, logging, and the
 * pictures read from assets and files.
 */
public class AppHelper {

    /**
     * The one interstitial of the app, made and first requested by Application.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Opens cls with data as the "mIntentData" extra. When ActStart's pacing timer has run out and
     * the interstitial is loaded, the ad is shown first and the timer starts again.
     */
    public static void openActivity(Activity from, Class<?> cls, boolean open, IntentData data, boolean finish) {
        if (ActStart.isAdDisplayed && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            ActStart.startAdTimer(ActStart.adTimeout).start();
            ActStart.isAdDisplayed = false;
        }
        if (interstitialAd != null && !interstitialAd.isLoaded())
            interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(from.getString(R.string.testid)).build());
        if (open) {
            Intent intent = new Intent(from, cls);
            intent.putExtra("mIntentData", data);
            from.startActivity(intent);
        }
        if (finish) from.finish();
    }

    public static void showBannerAd(Activity activity, ViewGroup container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_id));
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice(activity.getString(R.string.testid)).build());
    }

    /**
     * Puts the native ad view, inflated from nativ_content_layout, into its frame.
     */
    public static void showNativeAd(Activity activity, FrameLayout frameLayout, UnifiedNativeAdView adView) {
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        frameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The text encoding of the server protocol: Base64 (no line breaks) of the UTF-8 bytes.
     */
    public static String encodeValue(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeResponse(String response) {
        return new String(Base64.decode(response, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * ANDROID_ID, or where the device has none, a random id kept in the app's preferences.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) return id;
        SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Keeps the screen on while an export runs; AppDirs.setupActivity clears it again.
     */
    public static void prepareExport(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void log(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * Asset paths ("frame/x.png") of the pictures in an asset folder, sorted by name.
     */
    private static String[] listAssets(Context context, String folder) {
        try {
            String[] names = context.getAssets().list(folder);
            Arrays.sort(names);
            String[] paths = new String[names.length];
            for (int i = 0; i < names.length; i++) paths[i] = folder + "/" + names[i];
            return paths;
        } catch (IOException e) {
            e.printStackTrace();
            return new String[0];
        }
    }

    public static String[] getStartImagePaths(Context context) {
        return listAssets(context, "start");
    }

    public static String[] getEndImagePaths(Context context) {
        return listAssets(context, "end");
    }

    public static String[] getFrameAssets(Context context) {
        return listAssets(context, "frame");
    }

    public static String[] getStickerAssets(Context context) {
        return listAssets(context, "sticker");
    }

    public static Bitmap loadBitmapFromAssets(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Absolute paths of the files, sorted by name.
     */
    public static ArrayList<String> getFilePaths(File[] files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) paths.add(file.getAbsolutePath());
        Collections.sort(paths);
        return paths;
    }

    /**
     * Decodes a picture file; a mutable copy when mutable is true.
     */
    public static Bitmap decodeBitmap(String path, boolean mutable) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return mutable && bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : bitmap;
    }

    /**
     * Decodes the picture behind a file: or content: Uri (or a plain path).
     */
    public static Bitmap loadBitmapFromUri(String uri, boolean mutable) {
        Uri parsed = Uri.parse(uri);
        if (parsed.getScheme() == null || "file".equals(parsed.getScheme()))
            return decodeBitmap(parsed.getPath(), mutable);
        try (InputStream in = Application.getInstance().getContentResolver().openInputStream(parsed)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return mutable && bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
