package jalvomex.animationvideomaker.animationeffect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import jalvomex.animationvideomaker.animationeffect.R;

/**
 * The sticker pictures of the assets in a row; the screens handle taps with an
 * ItemTapTouchListener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    /**
     * Paths as returned by AppHelper.getStickerAssets, sorted by name; row i shows entry i.
     */
    private final String[] assetPaths;

    private final Context context;

    public StickerAdapter(String[] assetPaths, Context context) {
        this.assetPaths = assetPaths;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load("file:///android_asset/" + assetPaths[position]).into(holder.Img_sticker);
    }

    @Override
    public int getItemCount() {
        return assetPaths.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView Img_sticker;

        ViewHolder(View itemView) {
            super(itemView);
            Img_sticker = itemView.findViewById(R.id.Img_sticker);
        }
    }
}
