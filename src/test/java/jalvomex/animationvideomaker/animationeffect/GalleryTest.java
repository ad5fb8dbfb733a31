/*
 * Drives ActGallary under Robolectric in its multi-pick and single-pick modes. Each test first
 * writes solid-colour PNGs under a temporary folder with picture(), which also adds their
 * media-store rows. It then opens the gallery from ActHome with openGallery and taps folder and
 * picture rows. It reads the outcome from toasts, from the latest dialog and from the static
 * Application fields that the picks and the format dialog fill: bitmapList, isSquareFormat,
 * videoWidth and videoHeight.
 */
package jalvomex.animationvideomaker.animationeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import jalvomex.animationvideomaker.animationeffect.Activity.ActGallary;
import jalvomex.animationvideomaker.animationeffect.Activity.ActHome;
import jalvomex.animationvideomaker.animationeffect.Activity.ActImageDrage;
import jalvomex.animationvideomaker.animationeffect.Activity.ActImageEditing;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.Util.Application;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The image gallery: media-store folders, the picks, the 2..50 and GIF rules, the format dialog. */
public class GalleryTest extends AppTest {

    /**
     * Holds the picture files for one test; the media rows added by picture() point at paths
     * inside it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // bitmapList is static on Application and outlives a test, so without this the size checks
        // would also count pictures left by an earlier test.
        Application.bitmapList.clear();
        grantStorage();
    }

    @Test
    public void multiPicksAreDecodedInTapOrderAtTheChosenFormat() throws Exception {
        // Two pictures share the Camera bucket and one sits in Download, which gives the two
        // folder rows and the Camera count of 2 checked below.
        picture("Camera", "red.png", Color.RED);
        picture("Camera", "blue.png", Color.BLUE);
        picture("Download", "green.png", Color.GREEN);
        ActGallary gallery = openGallery(R.id.Img_multiclk);

        // two folders, each with its name and count; the first opens its grid
        RecyclerView folders = gallery.findViewById(R.id.RV_ImgFolder);
        // Waits up to 10000 ms for the folder adapter to hold one row per distinct bucket name:
        // here Camera and Download, so 2.
        assertTrue(waitUntil(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 2, 10000));
        SingleImageTest.tap(folders, 0, R.id.Img_Gfolder);
        View camera = folders.getLayoutManager().findViewByPosition(0);
        assertEquals("Camera", text(camera.findViewById(R.id.TV_GfolderNM)));
        assertEquals("2", text(camera.findViewById(R.id.TV_GIMGCount)));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.RV_Images).getVisibility());
        assertEquals("Camera", text(gallery.findViewById(R.id.TV_gallryTitle)));

        // blue, then red: the count and the strip follow the taps
        RecyclerView images = gallery.findViewById(R.id.RV_Images);
        // Taps grid position 1 and then position 0. The colour checks at the end expect blue first
        // and red second, so the picks are kept in tap order rather than grid order.
        SingleImageTest.tap(images, 1, R.id.Img_usrPic);
        SingleImageTest.tap(images, 0, R.id.Img_usrPic);
        assertEquals("2", text(gallery.findViewById(R.id.TV_CountSelectImg)));
        assertEquals(2, itemCount(gallery.findViewById(R.id.RV_SelectImg)));

        // Next with two picks is inside the allowed range, so the format dialog opens instead of a
        // toast.
        click(gallery, R.id.LL_btnNxt);
        Dialog format = ShadowDialog.getLatestDialog();
        // Choosing this format option before Next is what leads to the non-square 720 x 1280 size
        // asserted below.
        format.findViewById(R.id.Img_DWtsapp).performClick();
        format.findViewById(R.id.LL_FormateNxt).performClick();
        next(ActImageDrage.class);
        assertFalse(Application.isSquareFormat);
        assertEquals(720, Application.videoWidth);
        assertEquals(1280, Application.videoHeight);
        assertEquals(2, Application.bitmapList.size());
        // Each PNG is one solid colour, so any pixel such as (5, 5) identifies which file was
        // decoded into each slot.
        assertEquals(Color.BLUE, Application.bitmapList.get(0).getPixel(5, 5));
        assertEquals(Color.RED, Application.bitmapList.get(1).getPixel(5, 5));
    }

    @Test
    public void nextNeedsTwoToFiftyPicksCountingRepeats() throws Exception {
        picture("Camera", "red.png", Color.RED);
        ActGallary gallery = openGallery(R.id.Img_multiclk);
        SingleImageTest.tap(gallery.findViewById(R.id.RV_ImgFolder), 0, R.id.Img_Gfolder);
        RecyclerView images = gallery.findViewById(R.id.RV_Images);
        SingleImageTest.tap(images, 0, R.id.Img_usrPic);
        // Remembers the latest dialog before Next. assertSame then proves that a refused Next
        // opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();

        click(gallery, R.id.LL_btnNxt);
        assertEquals("Please Add atleast 2 Images", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        // each tap on the same picture adds one more entry: 51 entries are too many
        View picture = images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Img_usrPic);
        // The first tap already added one entry, so 50 more clicks on the same view (i = 1..50)
        // make 51 entries of one picture.
        for (int i = 1; i < 51; i++) picture.performClick();
        idle(300);
        assertEquals("51", text(gallery.findViewById(R.id.TV_CountSelectImg)));
        click(gallery, R.id.LL_btnNxt);
        assertEquals("Max 50 Images", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        // removing one entry from the strip leaves 50: the format dialog opens
        RecyclerView strip = gallery.findViewById(R.id.RV_SelectImg);
        // Removing the first strip entry brings 51 down to 50. That the dialog now opens shows 50
        // itself is allowed.
        strip.getChildAt(0).findViewById(R.id.Img_RemovePic).performClick();
        idle(300);
        assertEquals("50", text(gallery.findViewById(R.id.TV_CountSelectImg)));
        click(gallery, R.id.LL_btnNxt);
        // A different latest dialog means the format dialog was created this time.
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.LL_FormateNxt).isShown());
    }

    @Test
    public void singlePickRefusesGifsAndOpensEditingAtTheSquareFormat() throws Exception {
        // Both GIF files hold PNG bytes, so only their names mark them as GIFs; the lower- and
        // upper-case extensions both have to be refused.
        picture("Camera", "moving.gif", Color.YELLOW);
        picture("Camera", "MOVING.GIF", Color.YELLOW);
        picture("Camera", "photo.png", Color.MAGENTA);
        // Presets the non-square size, so the 800 x 800 checked at the end can only come from the
        // dialog's default and not from a leftover value.
        Application.isSquareFormat = false;
        Application.videoWidth = 720;
        Application.videoHeight = 1280;
        ActGallary gallery = openGallery(R.id.Img_singleclk);
        // In single-pick mode the Next button is hidden; a tap on a picture opens the dialog by
        // itself.
        assertEquals(View.GONE, gallery.findViewById(R.id.LL_btnNxt).getVisibility());
        SingleImageTest.tap(gallery.findViewById(R.id.RV_ImgFolder), 0, R.id.Img_Gfolder);
        RecyclerView images = gallery.findViewById(R.id.RV_Images);
        Dialog before = ShadowDialog.getLatestDialog();
        // Grid positions 0 and 1 are expected to be the two GIFs. The toast is reset before each
        // tap, so the check sees this tap's toast and not the previous one's.
        for (int gif = 0; gif < 2; gif++) {
            ShadowToast.reset();
            SingleImageTest.tap(images, gif, R.id.Img_usrPic);
            assertEquals("Please Select only Images", ShadowToast.getTextOfLatestToast());
            assertSame(before, ShadowDialog.getLatestDialog());
        }

        // one tap on a picture opens the format dialog at once; its default is the square
        SingleImageTest.tap(images, 2, R.id.Img_usrPic);
        ShadowDialog.getLatestDialog().findViewById(R.id.LL_FormateNxt).performClick();
        ActImageEditing editing = next(ActImageEditing.class);
        // The editor receives its arguments as the serialized IntentData under "mIntentData";
        // index 0 because the single pick is the only entry in bitmapList.
        IntentData data = (IntentData) editing.getIntent().getSerializableExtra("mIntentData");
        assertTrue(data.isSingleImage());
        assertEquals(0, data.getImageIndex());
        assertTrue(Application.isSquareFormat);
        assertEquals(800, Application.videoWidth);
        assertEquals(800, Application.videoHeight);
        assertEquals(1, Application.bitmapList.size());
        assertEquals(Color.MAGENTA, Application.bitmapList.get(0).getPixel(5, 5));
        // next() has already taken the ActImageEditing start, so null here means no second screen
        // was started after it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Home, with storage access, once its theme copy is done; then the gallery button. */
    private static ActGallary openGallery(int button) {
        // setup() takes ActHome through create, start and resume, so its work begins before the
        // wait below.
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        File lastFrame = new File(AppDirs.effectDirectory, "stars/stars2/stars_005.png");
        // Waits for a non-zero length and not just for the file to exist, so a file still being
        // written does not count as ready.
        assertTrue(waitUntil(() -> lastFrame.length() > 0, 10000));
        click(home, button);
        return next(ActGallary.class);
    }

    /** A PNG the user took, and its row in the media store. */
    private void picture(String folder, String name, int colour) throws Exception {
        // Each folder name becomes a directory under the temporary root, and the same name is
        // stored as the row's bucket name.
        File dir = new File(tmp.getRoot(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // 40 x 30 pixels is enough for the (5, 5) colour probe; eraseColor fills every pixel with
        // one colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixels keep the exact colour that the assertions
            // compare.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The _data column gives the gallery the file path, and bucket_display_name gives the
        // folder it is grouped under.
        addMedia("images", "_data", file.getPath(), "bucket_display_name", folder);
    }
}
