package jalvomex.animationvideomaker.animationeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.time.Duration;

import jalvomex.animationvideomaker.animationeffect.Activity.ActHome;
import jalvomex.animationvideomaker.animationeffect.Activity.ActStart;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The banner and native ads of the screens, and the interstitial paced by ActStart's timer. */
public class AdsTest extends AppTest {

    private final int[] interstitials = {0};

    @Before
    public void resetPacing() {
        // the pacing state is static and outlives the screens of earlier tests
        if (ActStart.adTimer != null) ActStart.adTimer.cancel();
        ActStart.adTimer = null;
        ActStart.isAdDisplayed = false;
    }

    @Test
    public void screensShowAdsAndTheInterstitialFollowsThePacingTimer() {
        ActStart start = Robolectric.buildActivity(ActStart.class).setup().get();
        assertTrue(((ViewGroup) start.findViewById(R.id.bannerAds)).getChildAt(0) instanceof AdView);
        AppHelper.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                interstitials[0]++;
            }
        });

        // before the start delay of 100 ms has run: Home opens without an ad
        start.findViewById(R.id.Img_start).performClick();
        ActHome home = next(ActHome.class);
        assertEquals(0, interstitials[0]);
        ViewGroup nativeAd = home.findViewById(R.id.nativeAd);
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        assertTrue(nativeAd.getChildAt(0) instanceof UnifiedNativeAdView);

        // once it has run: the ad, then Home; the next 10 s no ad; then the ad again
        opensHomeAfter(start, 1);
        opensHomeAfter(start, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        opensHomeAfter(start, 2);
    }

    private void opensHomeAfter(ActStart start, int adsSoFar) {
        click(start, R.id.Img_start);
        assertEquals(adsSoFar, interstitials[0]);
        next(ActHome.class);
    }
}
