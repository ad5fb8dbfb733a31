package jalvomex.animationvideomaker.animationeffect.Util;

import androidx.recyclerview.widget.RecyclerView;

import jalvomex.animationvideomaker.animationeffect.adapters.ImageDragAdapter;

/**
 * Forwards item gestures to an ItemMoveListener. Holders that are not
 * ImageDragAdapter.ItemViewHolder never reach the listener.
 */
public class ItemTouchCallback extends androidx.recyclerview.widget.f.a_2 {

    private final ItemMoveListener listener;

    public ItemTouchCallback(final ItemMoveListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public int a(RecyclerView recyclerView, RecyclerView.x viewHolder) {
        // 15: drag up, down, left and right; no swipe
        final int dragFlags = b(15, 0);
        return dragFlags;
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.x source, RecyclerView.x target) {
        // Both positions pass straight through and true is always returned, so the listener must
        // reorder its own data to match.
        listener.onItemMoved(source.e(), target.e());
        return true;
    }

    @Override
    public void a(RecyclerView.x viewHolder, int direction) {
        // not required
    }

    @Override
    public void b(RecyclerView.x viewHolder, int actionState) {
        // Only a non-zero actionState notifies onItemSelected; the superclass still receives every
        // state.
        if (actionState != 0) {
            if (viewHolder instanceof ImageDragAdapter.ItemViewHolder) {
                final ImageDragAdapter.ItemViewHolder myViewHolder = (ImageDragAdapter.ItemViewHolder) viewHolder;
                listener.onItemSelected(myViewHolder);
            }
        }

        super.b(viewHolder, actionState);
    }

    @Override
    public void d(RecyclerView recyclerView, RecyclerView.x viewHolder) {
        // Here the superclass call comes before onItemCleared, the reverse of the order in the
        // method above.
        super.d(recyclerView, viewHolder);

        if (viewHolder instanceof ImageDragAdapter.ItemViewHolder) {
            final ImageDragAdapter.ItemViewHolder myViewHolder = (ImageDragAdapter.ItemViewHolder) viewHolder;
            listener.onItemCleared(myViewHolder);
        }
    }

    public interface ItemMoveListener {
        void onItemSelected(ImageDragAdapter.ItemViewHolder itemViewHolder);
        void onItemMoved(int fromPosition, int toPosition);
        void onItemCleared(ImageDragAdapter.ItemViewHolder itemViewHolder);
    }
}
