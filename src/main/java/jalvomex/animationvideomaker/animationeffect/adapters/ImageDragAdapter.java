/*
 * Shows the project's pictures from the static list Application.bitmapList and lets the user
 * reorder them by dragging. The adapter keeps no list of its own: every count, bind and move reads
 * or changes that shared list, so a new order is seen by every other screen that uses it.
 * ItemTouchCallback calls onItemSelected, onItemMoved and onItemCleared during a drag, and a tap
 * opens the image editor with the row's index.
 */
package jalvomex.animationvideomaker.animationeffect.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import jalvomex.animationvideomaker.animationeffect.Activity.ActImageEditing;
import jalvomex.animationvideomaker.animationeffect.R;
import jalvomex.animationvideomaker.animationeffect.Util.AppHelper;
import jalvomex.animationvideomaker.animationeffect.Util.Application;
import jalvomex.animationvideomaker.animationeffect.Util.ItemTouchCallback;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

/**
 * The shared Application.bitmapList in a grid. A drag (through ItemTouchCallback) moves the entry
 * in the list itself; a tap opens ActImageEditing on that picture, which returns here.
 */
public class ImageDragAdapter extends RecyclerView.Adapter<ImageDragAdapter.ItemViewHolder>
        implements ItemTouchCallback.ItemMoveListener {

    private final Activity activity;

    public ImageDragAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_drag, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // Binds straight from the shared list, so that list must not change elsewhere without this
        // adapter being notified.
        holder.Img_drag.setImageBitmap(Application.bitmapList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentData intentData = new IntentData();
                // The editor receives only an index into bitmapList, not the bitmap, so the order
                // at tap time decides which picture it edits.
                intentData.setImageIndex(holder.getAdapterPosition());
                intentData.setSingleImage(false);
                // Passing false for finish keeps this screen on the back stack, so the editor can
                // return to it.
                AppHelper.openActivity(activity, ActImageEditing.class, true, intentData, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Application.bitmapList.size();
    }

    @Override
    public void onItemSelected(ItemViewHolder itemViewHolder) {
        // Dims the row being dragged; onItemCleared restores full opacity when the drag ends.
        itemViewHolder.itemView.setAlpha(0.6f);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Removing and then reinserting shifts the items in between, so [A,B,C,D] moved from 0 to
        // 2 gives [B,C,A,D]. The list changes before notifyItemMoved so that the animation matches
        // the data.
        Application.bitmapList.add(toPosition, Application.bitmapList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemCleared(ItemViewHolder itemViewHolder) {
        itemViewHolder.itemView.setAlpha(1f);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView Img_drag;

        ItemViewHolder(View itemView) {
            super(itemView);
            Img_drag = itemView.findViewById(R.id.Img_drag);
        }
    }
}
