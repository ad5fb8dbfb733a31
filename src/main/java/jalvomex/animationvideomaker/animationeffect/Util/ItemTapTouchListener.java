/*
 * Reports taps on RecyclerView rows to an ItemTapListener. A GestureDetector inspects each
 * intercepted event, and when it reports a tap over a child view, the listener gets that view and
 * its adapter position and the event is consumed.
 */
package jalvomex.animationvideomaker.animationeffect.Util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemTapTouchListener implements RecyclerView.OnItemTouchListener {

    private ItemTapListener listener;

    GestureDetector gestureDetector;

    public ItemTapTouchListener(Context context, ItemTapListener listener) {

        this.listener = listener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true on a tap's release makes gestureDetector.onTouchEvent report that
                // up event as handled, which is what onInterceptTouchEvent tests.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Events with no row under them never reach the detector. Returning false leaves the event
        // to the rows' own views.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position may be RecyclerView.NO_POSITION when the view is not bound to an
            // adapter item.
            listener.onItemTapped(childView, rv.getChildAdapterPosition(childView));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface ItemTapListener{
        void onItemTapped(View view, int position);
    }
}
