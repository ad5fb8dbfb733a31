package jalvomex.animationvideomaker.animationeffect.Util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import jalvomex.animationvideomaker.animationeffect.R;

/**
 * The app's Application: one Volley queue for the server requests, and the state the screens
 * share while a video is made.
 */
public class Application extends android.app.Application {

    private static final String TAG = Application.class.getSimpleName();

    /**
     * Output shape chosen in the format dialogs: square (800x800, frame set 1 of an effect) or
     * 720x1280 (frame set 2). formatType is the suffix of the effect's frame folder.
     */
    public static boolean isSquareFormat = true;
    public static int formatType = 1;
    public static int videoWidth = 800, videoHeight = 800;

    /**
     * The decoded pictures of the current project, in the order the video shows them.
     */
    public static ArrayList<Bitmap> bitmapList = new ArrayList<>();

    /**
     * Set after an effect download, so the editors' effect lists start again from the first one.
     */
    public static boolean refreshEffects = false;

    /**
     * True until ActSingleImage has started its first slideshow.
     */
    public static boolean isFirstLoad = true;

    private static Application instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppDirs.setupActivity(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AppHelper.interstitialAd = new InterstitialAd(this);
        AppHelper.interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        AppHelper.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.testid)).build());
    }

    public static synchronized Application getInstance() {
        return instance;
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }
}
