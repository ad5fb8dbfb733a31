package jalvomex.animationvideomaker.animationeffect;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

import jalvomex.animationvideomaker.animationeffect.Activity.ActHome;
import jalvomex.animationvideomaker.animationeffect.Activity.ActVideoEdit;
import jalvomex.animationvideomaker.animationeffect.Activity.ActVideoGallary;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: a device video scaled to the output size, under an effect, exported. */
public class VideoEditTest extends AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pickedVideoIsScaledPlayedUnderTheEffectAndExported() throws Exception {
        ActVideoEdit edit = openVideoEdit("160x120", false);
        assertEquals("800x800", SingleImageTest.size(new File(AppDirs.tempDir, "temp_video.mp4")));
        assertEquals(200, overlay(edit).getWidth()); // square: frame set 1 of the first effect

        File video = SingleImageTest.export(edit);
        assertEquals(2000, durationMs(video.getPath()), 300);
        assertEquals("800x800", SingleImageTest.size(video));
        // The hearts effect passes over the video's centre in some frames only.
        int[] centre = SingleImageTest.pixel(video, 400, 400);
        assertTrue(Arrays.stream(centre).anyMatch(c -> SingleImageTest.pink(c)));
        assertTrue(Arrays.stream(centre).anyMatch(c -> !SingleImageTest.pink(c)));
    }

    @Test
    public void portraitVideoInNineBySixteenFormatFills720x1280WithFrameSetTwo() throws Exception {
        ActVideoEdit edit = openVideoEdit("120x160", true);
        File scaled = new File(AppDirs.tempDir, "temp_video.mp4");
        assertEquals("720x1280", SingleImageTest.size(scaled));
        // The picture, scaled to the output height, covers the whole width: no black bars.
        for (int x : new int[]{4, 714})
            assertTrue(Arrays.stream(SingleImageTest.pixel(scaled, x, 640)).allMatch(c -> Math.max(c >> 16, Math.max(c >> 8 & 255, c & 255)) > 150));
        assertEquals(180, overlay(edit).getWidth()); // 9:16: frame set 2

        File video = SingleImageTest.export(edit);
        assertEquals(2000, durationMs(video.getPath()), 300);
        assertEquals("720x1280", SingleImageTest.size(video));
    }

    /** From Home with storage access: the video gallery, the test's video, the format, Next. */
    private ActVideoEdit openVideoEdit(String size, boolean tall) throws Exception {
        grantStorage();
        File source = ffmpeg(new File(tmp.getRoot(), "clip.mp4"),
                "-f", "lavfi", "-i", "testsrc=size=" + size + ":rate=10:duration=2", "-pix_fmt", "yuv420p");
        addMedia("video", "_data", source.getPath(), "bucket_display_name", "Movies", "datetaken", 1L);
        describe(source);

        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        File lastFrame = new File(AppDirs.effectDirectory, "stars/stars2/stars_005.png");
        assertTrue(waitUntil(() -> lastFrame.length() > 0, 10000));
        click(home, R.id.Img_videoclk);
        ActVideoGallary gallery = next(ActVideoGallary.class);
        SingleImageTest.tap(gallery.findViewById(R.id.RV_ImgFolder), 0, R.id.Img_Gfolder);
        SingleImageTest.tap(gallery.findViewById(R.id.RV_Images), 0, R.id.Img_usrPic);
        Dialog format = ShadowDialog.getLatestDialog();
        if (tall) format.findViewById(R.id.Img_DWtsapp).performClick();
        format.findViewById(R.id.LL_FormateNxt).performClick();

        ActVideoEdit edit = next(ActVideoEdit.class);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(waitUntil(() -> !progress.isShowing(), 60000));
        describe(new File(AppDirs.tempDir, "temp_video.mp4"));
        idle(500);
        return edit;
    }

    private static Bitmap overlay(ActVideoEdit edit) {
        return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.ImgV_ovrlayTran)).getDrawable()).getBitmap();
    }

    /** The metadata the device's retriever reads from a real video file. */
    private static void describe(File video) throws Exception {
        String[] size = SingleImageTest.size(video).split("x");
        addMetadata(video.getPath(), METADATA_KEY_VIDEO_WIDTH, size[0]);
        addMetadata(video.getPath(), METADATA_KEY_VIDEO_HEIGHT, size[1]);
        addMetadata(video.getPath(), METADATA_KEY_DURATION, String.valueOf(durationMs(video.getPath())));
    }
}
