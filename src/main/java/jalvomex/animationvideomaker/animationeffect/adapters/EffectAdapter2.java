/*
 * Shows effect folders stored on the device as item_effect2 thumbnails. Each entry of effectPaths
 * is a folder path, and the picture shown is the file named AppDirs.thumbnailName inside that
 * folder, loaded by Glide. A tap passes the row's current position to the OnEffectSelectListener,
 * which maps it back to the folder through its own copy of the list.
 */
package jalvomex.animationvideomaker.animationeffect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;

/**
 * The effect folders on the device, each shown by its thumbnail; a tap is handed to the
 * OnEffectSelectListener.
 */
public class EffectAdapter2 extends RecyclerView.Adapter<EffectAdapter2.ViewHolder> {

    /**
     * Folder paths kept by reference; the caller owns any change to them and must notify the
     * adapter.
     */
    private final List<String> effectPaths;

    private final Context context;

    private OnEffectSelectListener onEffectSelectListener;

    public EffectAdapter2(List<String> effectPaths, Context context) {
        this.effectPaths = effectPaths;
        this.context = context;
    }

    public void setOnEffectSelectListener(OnEffectSelectListener onEffectSelectListener) {
        this.onEffectSelectListener = onEffectSelectListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_effect2, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The thumbnail is looked up inside the folder, so an entry "dir/rain" loads the file
        // named AppDirs.thumbnailName within "dir/rain".
        Glide.with(context).load(new File(effectPaths.get(position), AppDirs.thumbnailName)).into(holder.Img_effect2);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing; the position is read at tap time so it
                // follows later changes to the list.
                if (onEffectSelectListener != null) {
                    onEffectSelectListener.onEffectSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return effectPaths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView Img_effect2;

        ViewHolder(View itemView) {
            super(itemView);
            Img_effect2 = itemView.findViewById(R.id.Img_effect2);
        }
    }

    public interface OnEffectSelectListener {
        void onEffectSelected(int position);
    }
}
