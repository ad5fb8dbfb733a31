// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView: a banner that is filled at
// once with a plain "Test Ad" view of its size; the listener hears onAdLoaded on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // A missing size falls back to BANNER and the unit ID is never checked, where the SDK
        // throws IllegalStateException if either is unset.
        AdSize size = adSize != null ? adSize : AdSize.BANNER;
        TextView banner = new TextView(getContext());
        banner.setText("Test Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        addView(banner, new LayoutParams(size.widthInPixels(getContext()), size.heightInPixels(getContext()), Gravity.CENTER));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }
}
