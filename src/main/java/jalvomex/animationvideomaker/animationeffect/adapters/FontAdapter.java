/*
 * Shows one sample text per font asset, each item_font row taking a typeface built from that asset
 * path. Selection is left to the hosting screen, since this adapter sets no click handling.
 */
package jalvomex.animationvideomaker.animationeffect.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import jalvomex.animationvideomaker.animationeffect.R;

/**
 * A sample text in each font of the assets ("fonts/x.ttf"); taps are handled by the screen.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {

    /**
     * Asset-relative paths such as "fonts/x.ttf", in display order; the array length is the row
     * count.
     */
    private final String[] fontPaths;

    private final Context context;

    public FontAdapter(String[] fontPaths, Context context) {
        this.fontPaths = fontPaths;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new Typeface is built from the asset on every bind, including rebinds while scrolling;
        // createFromAsset throws if the path does not name a font in the assets.
        holder.TV_font.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths[position]));
    }

    @Override
    public int getItemCount() {
        return fontPaths.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView TV_font;

        ViewHolder(View itemView) {
            super(itemView);
            TV_font = itemView.findViewById(R.id.TV_font);
        }
    }
}
