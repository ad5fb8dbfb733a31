// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (sizes in dp; SMART_BANNER
// spans the width with a height that follows the screen height).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The SDK's public getWidthInPixels gives full width as the screen's pixels, not MATCH_PARENT.
     */
    int widthInPixels(Context context) {
        return width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dp(context, width);
    }

    int heightInPixels(Context context) {
        if (height >= 0) return dp(context, height);
        float screenDp = context.getResources().getDisplayMetrics().heightPixels / context.getResources().getDisplayMetrics().density;
        return dp(context, screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
