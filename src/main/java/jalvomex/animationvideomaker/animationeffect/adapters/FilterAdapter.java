/*
 * Shows a row of filter previews from a list of FilterItem, each row displaying that item's
 * prebuilt thumbnail bitmap. Unlike the index-based adapters here, the listener is required at
 * construction, and a tap passes the item's GPUImageFilter itself, so the screen can apply it
 * without looking anything up.
 */
package jalvomex.animationvideomaker.animationeffect.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.model.FilterItem;

/**
 * The filter thumbnails in a row; a tap hands that filter to the FilterListener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    private final List<FilterItem> filters;

    /**
     * Set once in the constructor and called without a null check, so a listener must be supplied.
     */
    private final FilterListener listener;

    public FilterAdapter(List<FilterItem> filters, FilterListener listener) {
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The thumbnails are bitmaps made beforehand, so binding does no loading or decoding.
        holder.Img_filter.setImageBitmap(filters.get(position).thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is fetched again with the adapter position current at tap time, so the
                // filter matches the row even after the list has shifted.
                listener.applyFilter(filters.get(holder.getAdapterPosition()).filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView Img_filter;

        ViewHolder(View itemView) {
            super(itemView);
            Img_filter = itemView.findViewById(R.id.Img_filter);
        }
    }

    public interface FilterListener {
        void applyFilter(GPUImageFilter filter);
    }
}
