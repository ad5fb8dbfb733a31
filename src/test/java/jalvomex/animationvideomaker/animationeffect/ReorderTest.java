/*
 * Drives the ActImageDrage reorder grid over Application.bitmapList, which is refilled before each
 * test with three solid pictures. The first test checks that the grid shows the list in order. It
 * then checks that tapping an item opens ActImageEditing with that item's index, and that Next
 * opens ActStartEndImag while hiding its button behind a progress view. The second test drags
 * items with synthetic touch events and checks that both the shared list and the grid follow each
 * move. open must run before shown or drag, because it sets the grid field they both read.
 */
package jalvomex.animationvideomaker.animationeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jalvomex.animationvideomaker.animationeffect.Activity.ActImageDrage;
import jalvomex.animationvideomaker.animationeffect.Activity.ActImageEditing;
import jalvomex.animationvideomaker.animationeffect.Activity.ActStartEndImag;
import jalvomex.animationvideomaker.animationeffect.Util.Application;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The reorder grid of the shared picture list. */
public class ReorderTest extends AppTest {

    /**
     * Three distinct solid colours, so the order of the list can be read back from which picture
     * sits where.
     */
    private Bitmap red, green, blue;
    /**
     * Set only by open; shown and drag dereference it, so calling either first fails on a null
     * grid.
     */
    private RecyclerView grid;

    @Before
    public void setUp() {
        red = solid(Color.RED);
        green = solid(Color.GREEN);
        blue = solid(Color.BLUE);
        // bitmapList is static and shared by every screen and test, so it is cleared first;
        // leftovers would shift the positions the tests rely on.
        Application.bitmapList.clear();
        Application.bitmapList.addAll(Arrays.asList(red, green, blue));
    }

    @Test
    public void gridShowsThePicturesATapEditsOneAndNextGoesToTheFrames() {
        ActImageDrage drage = open();
        assertEquals(Arrays.asList(red, green, blue), shown());

        // Position 2 holds the blue picture, so the editor is expected to receive index 2.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        ActImageEditing editing = next(ActImageEditing.class);
        IntentData data = (IntentData) editing.getIntent().getSerializableExtra("mIntentData");
        assertEquals(2, data.getImageIndex());
        // Reached from a multi-picture list, the editor is told this is not the single-image flow.
        assertFalse(data.isSingleImage());

        click(drage, R.id.Crd_swipnxt);
        next(ActStartEndImag.class);
        assertEquals(View.GONE, drage.findViewById(R.id.Crd_swipnxt).getVisibility());
        assertEquals(View.VISIBLE, drage.findViewById(R.id.Prog_nxt).getVisibility());
    }

    @Test
    public void dragMovesThePictureInTheSharedList() {
        open();
        // Moving red from position 0 to 2 shifts green and blue left, giving [green, blue, red];
        // drag(2, 1) then puts red between them, giving [green, red, blue].
        drag(0, 2);
        assertEquals(Arrays.asList(green, blue, red), Application.bitmapList);
        assertEquals(Application.bitmapList, shown());

        drag(2, 1);
        assertEquals(Arrays.asList(green, red, blue), Application.bitmapList);
        assertEquals(Application.bitmapList, shown());
    }

    private ActImageDrage open() {
        ActImageDrage drage = Robolectric.buildActivity(ActImageDrage.class).setup().get();
        grid = drage.findViewById(R.id.RV_drag);
        // Waits up to 5000 ms until position 2 has a view holder, meaning all three items are laid
        // out and shown can read each one.
        assertTrue(waitUntil(() -> grid.findViewHolderForAdapterPosition(2) != null, 5000));
        return drage;
    }

    /** The pictures the grid shows, in its order. */
    private List<Bitmap> shown() {
        List<Bitmap> pictures = new ArrayList<>();
        // Reads each item's drawable in adapter order; this needs every position to have a bound
        // view holder, which open's wait ensures for three items.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            ImageView image = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.Img_drag);
            pictures.add(((BitmapDrawable) image.getDrawable()).getBitmap());
        }
        return pictures;
    }

    /** A finger's long press on one item of the row, moved over another item and lifted there. */
    private void drag(int from, int to) {
        View source = grid.findViewHolderForAdapterPosition(from).itemView;
        View target = grid.findViewHolderForAdapterPosition(to).itemView;
        // The gesture starts at the centre of the source item, in the grid's own coordinates.
        float x = source.getX() + source.getWidth() / 2f, y = source.getY() + source.getHeight() / 2f;
        // the dragged picture must pass the target's centre before the two swap
        float toX = target.getX() + target.getWidth() / 2f + Math.signum(to - from) * target.getWidth() / 3f;
        float toY = target.getY() + target.getHeight() / 2f;
        // Every event reuses this down time so the grid treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger holds still for 600 ms so the press lasts long enough to count as a long
        // press before any movement.
        idle(600);
        // The finger moves in six equal steps, at step/6 of the way; step 3 is halfway. The 50 ms
        // pauses let the grid handle each move separately.
        for (int step = 1; step <= 6; step++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 6, y + (toY - y) * step / 6, 0));
            idle(50);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        // Gives the drop time to settle before the caller asserts on the list.
        idle(500);
    }

    private static Bitmap solid(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }
}
