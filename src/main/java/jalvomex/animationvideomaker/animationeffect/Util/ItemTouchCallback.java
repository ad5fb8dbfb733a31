/*
 * Configures ItemTouchHelper so items are reordered by long-press drag in all four directions,
 * with swiping off. It forwards a drag starting, each position change and the drag ending to an
 * ItemMoveListener. Start and end are forwarded only for ImageDragAdapter.ItemViewHolder holders,
 * while moves are forwarded for any holder.
 */
package jalvomex.animationvideomaker.animationeffect.Util;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import jalvomex.animationvideomaker.animationeffect.adapters.ImageDragAdapter;

public class ItemTouchCallback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {

    private final ItemMoveListener listener;

    public ItemTouchCallback(final ItemMoveListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag up, down, left and right; no swipe
        final int dragFlags = makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        // Passing 0 as the swipe flags agrees with isItemViewSwipeEnabled returning false.
        return dragFlags;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the item now sits at target's position. The data is
        // reordered only by whatever the listener does with the two adapter positions.
        listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // not required
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Since swiping is disabled, any non-idle state here means a drag has begun.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ImageDragAdapter.ItemViewHolder) {
                final ImageDragAdapter.ItemViewHolder myViewHolder = (ImageDragAdapter.ItemViewHolder) viewHolder;
                listener.onItemSelected(myViewHolder);
            }
        }

        // Called after the listener, so ItemTouchHelper's default selection handling still runs.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when the drag is over and the item released, with the same holder type check as
        // onSelectedChanged.
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof ImageDragAdapter.ItemViewHolder) {
            final ImageDragAdapter.ItemViewHolder myViewHolder = (ImageDragAdapter.ItemViewHolder) viewHolder;
            listener.onItemCleared(myViewHolder);
        }
    }

    /**
     * Receives the dragged holder at start and end, and source and target adapter positions for
     * each step.
     */
    public interface ItemMoveListener {
        void onItemSelected(ImageDragAdapter.ItemViewHolder itemViewHolder);
        void onItemMoved(int fromPosition, int toPosition);
        void onItemCleared(ImageDragAdapter.ItemViewHolder itemViewHolder);
    }
}
