package jalvomex.animationvideomaker.animationeffect.adapters;

import android.content.Context;

/**
 * A swatch for each background colour of the text, drawn as the text colours are; taps are
 * handled by the screen.
 */
public class BgColorAdapter extends TextColorAdapter {

    public BgColorAdapter(int[] colors, Context context) {
        super(colors, context);
    }
}
