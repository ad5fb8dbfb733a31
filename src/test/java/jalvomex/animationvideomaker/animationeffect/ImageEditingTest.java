/*
 * Covers ActImageEditing opened from the ActImageDrage reorder grid. It sets up a two-picture
 * square project in Application.bitmapList and taps the second grid entry. It then crops, moves
 * the adjustment sliders, places a sticker and presses Done. The crop result is handed back to the
 * editor by hand with receiveResult. PictureStore serves the "media" content authority for the
 * whole test, and the grid is stopped and restarted around the edit so that it shows the replaced
 * entry.
 */
package jalvomex.animationvideomaker.animationeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import jalvomex.animationvideomaker.animationeffect.Activity.ActImageDrage;
import jalvomex.animationvideomaker.animationeffect.Activity.ActImageEditing;
import jalvomex.animationvideomaker.animationeffect.ImageCrop.CropImageActivity;
import jalvomex.animationvideomaker.animationeffect.Util.Application;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Editing one picture of the reorder grid: crop, the three sliders, a sticker, Done.
 * The GPUImage filters need OpenGL, which the host lacks: they are not tested.
 */
public class ImageEditingTest extends AppTest {

    /**
     * In HSV this colour has hue 20° (60 × (100 − 50) / 150), saturation 0.75 and value about
     * 0.78, so changes in lightness, contrast and saturation can all be measured.
     */
    private static final int COLOUR = Color.rgb(200, 100, 50);

    @Before
    public void setUp() {
        // "media" is the authority of MediaStore URIs, so media-store writes made while editing
        // reach PictureStore.
        Robolectric.setupContentProvider(PictureStore.class, "media");
    }

    @Test
    public void editedPictureReplacesItsEntryAndTheGridShowsIt() throws Exception {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(COLOUR);
        // This copy has the same colour but is a separate object; the assertSame after Done proves
        // entry 0 was left in place.
        Bitmap other = picture.copy(Bitmap.Config.ARGB_8888, false);
        // Square format is why the final capture is checked for equal width and height.
        Application.isSquareFormat = true;
        Application.bitmapList.clear();
        Application.bitmapList.add(other);
        Application.bitmapList.add(picture);
        ActivityController<ActImageDrage> grid = Robolectric.buildActivity(ActImageDrage.class).setup();
        RecyclerView list = grid.get().findViewById(R.id.RV_drag);
        // Waits up to 5000 ms for position 1 to be laid out before clicking it.
        assertTrue(waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 5000));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActImageEditing editing = next(ActImageEditing.class);
        // Stops the grid while the editor covers it, so grid.restart().resume() later runs the
        // grid's return path.
        grid.pause().stop();

        // Crop: the crop screen, untouched, keeps the middle 80 x 80
        click(editing, R.id.LL_EditCrop);
        CropImageActivity crop = next(CropImageActivity.class);
        crop.findViewById(R.id.Btn_cropDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Delivers the crop screen's OK result and result intent to the editor, as the system
        // would when the crop screen finishes.
        shadowOf(editing).receiveResult(crop.getIntent(), Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        idle(300);
        // The crop replaces index 1 in the shared list, and the editor then shows that same bitmap
        // object.
        Bitmap cropped = Application.bitmapList.get(1);
        assertEquals(80, cropped.getWidth());
        assertEquals(80, cropped.getHeight());
        assertSame(cropped, shown(editing));

        // Brightness lightens, Contrast changes the picture, Saturation takes colour out or adds
        // it and keeps the hue
        click(editing, R.id.LL_EditAdjustment);
        ((SeekBar) editing.findViewById(R.id.SB_Brightness)).setProgress(64);
        // Progress 64 has to raise the luminance by more than 0.1 over the original colour.
        assertTrue(Color.luminance(shown(editing).getPixel(40, 40)) > Color.luminance(COLOUR) + 0.1f);
        ((SeekBar) editing.findViewById(R.id.SB_Contrast)).setProgress(64);
        assertNotEquals(COLOUR, shown(editing).getPixel(40, 40));
        // The original hue is 20° and saturation is 0.75; the loop compares both against these.
        float[] colour = hsv(COLOUR);
        // The loop treats 128 as the midpoint: 192 must push saturation above 0.80 (0.75 + 0.05)
        // and 64 must pull it below 0.55 (0.75 − 0.2). In both cases the hue must stay within 4°
        // of 20°.
        for (int progress : new int[]{192, 64}) {
            ((SeekBar) editing.findViewById(R.id.SB_Saturation)).setProgress(progress);
            float[] adjusted = hsv(shown(editing).getPixel(40, 40));
            assertEquals(colour[0], adjusted[0], 4);
            assertTrue(progress > 128 ? adjusted[1] > colour[1] + 0.05f : adjusted[1] < colour[1] - 0.2f);
        }
        // Keeps the adjusted colour, which the corner of the final capture must match.
        int adjusted = shown(editing).getPixel(40, 40);

        // a sticker from the list, in the middle of the picture
        click(editing, R.id.LL_EditSticker);
        SingleImageTest.touch(editing.findViewById(R.id.RVEdit_strickers), 0);

        // Done: the capture of the edit area replaces the entry; the grid shows it again
        click(editing, R.id.Img_editdn);
        // Done finishes the editor and returns to the grid.
        assertTrue(editing.isFinishing());
        Bitmap result = Application.bitmapList.get(1);
        assertSame(other, Application.bitmapList.get(0));
        assertEquals(result.getWidth(), result.getHeight());
        // A result wider than the 80-pixel crop shows that the capture is of the edit area and not
        // of the cropped bitmap.
        assertTrue(result.getWidth() > 80);
        // Pixel (3, 3) lies near the corner, so the adjusted picture is expected to fill the
        // capture up to its edge.
        assertEquals(adjusted, result.getPixel(3, 3));
        // The first sticker's pixel (48, 48) must appear at the centre of the capture, where the
        // sticker was placed.
        assertEquals(sticker().getPixel(48, 48), result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        grid.restart().resume();
        idle(300);
        assertSame(result, ((BitmapDrawable) ((ImageView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.Img_drag)).getDrawable()).getBitmap());
    }

    /** The media store keeps the file of each row it gives out, as the device's does (insertImage writes it). */
    public static class PictureStore extends MediaStoreProvider {
        /**
         * Maps each row URI to a cache file named "media_" plus the URI's last path segment.
         * parseMode turns the caller's mode string, such as "w" or "rw", into the open flags for
         * that file.
         */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(getContext().getCacheDir(), "media_" + uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    /**
     * Returns hue in degrees (0..360), then saturation and value (0..1), as Color.colorToHSV fills
     * them.
     */
    private static float[] hsv(int colour) {
        float[] hsv = new float[3];
        Color.colorToHSV(colour, hsv);
        return hsv;
    }

    /**
     * Reads the bitmap currently shown in the editor's preview; the cast expects that view to hold
     * a BitmapDrawable.
     */
    private static Bitmap shown(ActImageEditing editing) {
        return ((BitmapDrawable) ((ImageView) editing.findViewById(R.id.Img_filteredit)).getDrawable()).getBitmap();
    }

    /**
     * Decodes the same asset as the first sticker in the list, so its pixel can be compared with
     * the capture.
     */
    private static Bitmap sticker() throws Exception {
        try (InputStream in = Application.getInstance().getAssets().open("sticker/sticker_1.png")) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
