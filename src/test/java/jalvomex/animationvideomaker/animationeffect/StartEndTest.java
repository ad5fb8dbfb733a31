/*
 * Checks ActStartEndImag. It offers start and end frames around the two pictures in
 * Application.bitmapList, and on Next it inserts the chosen frames into that list and opens
 * ActMultiImage. open refills the list with the same two bitmaps and keeps the activity
 * controller, so a test can cycle the screen's lifecycle. assertList then checks the list's size
 * and order against frames decoded from the assets, where null means no frame at that end. Picking
 * is done with finger-style touches, because the frame lists react to touches rather than clicks.
 */
package jalvomex.animationvideomaker.animationeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import java.io.InputStream;

import jalvomex.animationvideomaker.animationeffect.Activity.ActMultiImage;
import jalvomex.animationvideomaker.animationeffect.Activity.ActStartEndImag;
import jalvomex.animationvideomaker.animationeffect.Util.Application;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start and end frames put around the project's pictures before the slideshow. */
public class StartEndTest extends AppTest {

    private Bitmap first, second;
    /**
     * Kept so the first test can stop and restart the same screen instance, as happens when
     * returning from the slideshow.
     */
    private ActivityController<ActStartEndImag> controller;

    @Before
    public void setUp() {
        first = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        second = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        first.eraseColor(Color.RED);
        second.eraseColor(Color.BLUE);
    }

    @Test
    public void nextPutsTheShownFramesFirstAndLastAndOpensTheSlideshow() throws Exception {
        ActStartEndImag screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ImgT_start).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ImgT_end).getVisibility());

        click(screen, R.id.Crd_titlenxt);
        assertList("start/start_1.png", "end/end_1.png");
        opensSlideshow();

        // Back from the slideshow, another start frame, Next again: each frame once
        controller.pause().stop().restart().resume();
        idle(300);
        assertList(null, null);
        // Position 2 of the start list corresponds to start/start_2.png, as the assertion after
        // Next shows.
        SingleImageTest.touch(screen.findViewById(R.id.RVT_Start), 2);
        click(screen, R.id.Crd_titlenxt);
        assertList("start/start_2.png", "end/end_1.png");
        opensSlideshow();
    }

    @Test
    public void positionZeroMeansNoFrame() throws Exception {
        ActStartEndImag screen = open();
        // Position 0 means no start frame: the start image view is hidden and nothing is inserted
        // before the pictures.
        SingleImageTest.touch(screen.findViewById(R.id.RVT_Start), 0);
        // Btn_End switches to the end frame list before it is touched.
        click(screen, R.id.Btn_End);
        SingleImageTest.touch(screen.findViewById(R.id.RVT_End), 2);
        assertEquals(View.GONE, screen.findViewById(R.id.ImgT_start).getVisibility());
        click(screen, R.id.Crd_titlenxt);
        assertList(null, "end/end_2.png");
        opensSlideshow();

        // Reopening refills the list, so the mirrored case also starts from just the two pictures.
        screen = open();
        SingleImageTest.touch(screen.findViewById(R.id.RVT_Start), 2);
        click(screen, R.id.Btn_End);
        SingleImageTest.touch(screen.findViewById(R.id.RVT_End), 0);
        assertEquals(View.GONE, screen.findViewById(R.id.ImgT_end).getVisibility());
        click(screen, R.id.Crd_titlenxt);
        assertList("start/start_2.png", null);
        opensSlideshow();
    }

    private ActStartEndImag open() {
        Application.bitmapList.clear();
        Application.bitmapList.add(first);
        Application.bitmapList.add(second);
        controller = Robolectric.buildActivity(ActStartEndImag.class).setup();
        idle(300);
        return controller.get();
    }

    /** The list reads: start frame (if any), the two pictures, end frame (if any). */
    private void assertList(String start, String end) throws Exception {
        // Example: with no start frame and one end frame, size is 3, and the end frame is expected
        // at index 2.
        int size = 2 + (start == null ? 0 : 1) + (end == null ? 0 : 1);
        assertEquals(size, Application.bitmapList.size());
        int at = 0;
        // at advances past the start frame only when there is one, so the pictures are checked at
        // 0 and 1, or at 1 and 2.
        if (start != null) assertTrue(asset(start).sameAs(Application.bitmapList.get(at++)));
        // assertSame: the pictures themselves must stay in the list as the same objects, not
        // copies.
        assertSame(first, Application.bitmapList.get(at++));
        assertSame(second, Application.bitmapList.get(at));
        // sameAs compares the decoded asset with the inserted bitmap by pixels, because they are
        // different objects.
        if (end != null) assertTrue(asset(end).sameAs(Application.bitmapList.get(size - 1)));
    }

    private static Bitmap asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** ActMultiImage is the screen opened. */
    private static void opensSlideshow() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Reads the intent the application queued last; callers must not have consumed it already.
        assertEquals(ActMultiImage.class.getName(), started.getComponent().getClassName());
    }
}
