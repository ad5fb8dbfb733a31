/*
 * Shows a plain swatch for each colour in an int array, painting the background of the item_color
 * view with that colour. BgColorAdapter reuses it unchanged for background colours, and the screen
 * handles selection.
 */
package jalvomex.animationvideomaker.animationeffect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import jalvomex.animationvideomaker.animationeffect.R;

/**
 * A swatch for each text colour; taps are handled by the screen.
 */
public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ViewHolder> {

    /**
     * Packed ARGB colour ints, one per swatch; the array length is the item count.
     */
    private final int[] colors;

    private final Context context;

    public TextColorAdapter(int[] colors, Context context) {
        this.colors = colors;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The int is applied as given, so a colour whose alpha is 0 shows as a transparent swatch.
        holder.View_color.setBackgroundColor(colors[position]);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View View_color;

        ViewHolder(View itemView) {
            super(itemView);
            View_color = itemView.findViewById(R.id.View_color);
        }
    }
}
