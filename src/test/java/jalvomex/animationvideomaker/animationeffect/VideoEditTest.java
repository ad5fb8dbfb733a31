package jalvomex.animationvideomaker.animationeffect;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import jalvomex.animationvideomaker.animationeffect.Activity.ActHome;
import jalvomex.animationvideomaker.animationeffect.Activity.ActVideoEdit;
import jalvomex.animationvideomaker.animationeffect.Activity.ActVideoGallary;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.Util.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** A device video scaled to the output size, under an effect, exported. */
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

    @Test
    public void effectLoopRunsBesideAnUnfinishedEffectAndGoesOnAfterAPauseAtItsLastFrame() throws Exception {
        // A download that stopped before its frame folders: listed first, before the bundled themes
        new File(Environment.getExternalStorageDirectory(), "AnimationEffects/Effects/bubbles").mkdirs();
        Application.refreshEffects = false; // no download pending: the editor opens its current effect
        ActVideoEdit edit = openVideoEdit("160x120", false);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mediaPlayer(edit)).getState());

        RecyclerView effects = edit.findViewById(R.id.RVV_effect);
        assertTrue(waitUntil(() -> effects.findViewHolderForAdapterPosition(1) != null, 10000));
        effects.findViewHolderForAdapterPosition(1).itemView.performClick(); // hearts
        Bitmap shown = overlay(edit);
        idle(200);
        assertNotSame(shown, overlay(edit)); // the loop goes on to the next frames

        for (int i = 0; i < 100 && (int) ReflectionHelpers.getField(edit, "frameIndex") < edit.frameFiles.size(); i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(edit.frameFiles.size(), (int) ReflectionHelpers.getField(edit, "frameIndex"));
        click(edit, R.id.RVV_PlayPause); // pause just after the last frame
        shown = overlay(edit);
        click(edit, R.id.RVV_PlayPause);
        assertNotSame(shown, overlay(edit));
    }

    @Test
    public void galleryRecreatedWhileLoadingListsEachVideoOnce() throws Exception {
        grantStorage();
        addMedia("video", "_data", "/sdcard/Movies/clip.mp4", "bucket_display_name", "Movies", "datetaken", 1L);
        SlowStore.queries.set(0);
        SlowStore.firstAnswer = new CountDownLatch(1);
        Robolectric.setupContentProvider(SlowStore.class, "media");
        ActivityController<ActVideoGallary> gallery = Robolectric.buildActivity(ActVideoGallary.class).setup();
        gallery.recreate(); // rotated while the first load waits for the media store
        idle(300);
        SlowStore.firstAnswer.countDown();
        idle(500);
        assertEquals(1, ActVideoGallary.folders.size());
        assertEquals(1, ActVideoGallary.folders.get(0).getImages().size());
    }

    /** The media store, slow with its first answer. */
    public static class SlowStore extends MediaStoreProvider {
        static final AtomicInteger queries = new AtomicInteger();
        static CountDownLatch firstAnswer;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            try {
                if (queries.getAndIncrement() == 0) firstAnswer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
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
        MediaPlayer onUnwrittenFile = mediaPlayer(edit);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(waitUntil(() -> !progress.isShowing(), 60000));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(onUnwrittenFile).getState()); // replaced, so released
        describe(new File(AppDirs.tempDir, "temp_video.mp4"));
        idle(500);
        return edit;
    }

    private static Bitmap overlay(ActVideoEdit edit) {
        return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.ImgV_ovrlayTran)).getDrawable()).getBitmap();
    }

    private static MediaPlayer mediaPlayer(ActVideoEdit edit) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(edit, "player"), "mediaPlayer");
    }

    /** The metadata the device's retriever reads from a real video file. */
    private static void describe(File video) throws Exception {
        String[] size = SingleImageTest.size(video).split("x");
        addMetadata(video.getPath(), METADATA_KEY_VIDEO_WIDTH, size[0]);
        addMetadata(video.getPath(), METADATA_KEY_VIDEO_HEIGHT, size[1]);
        addMetadata(video.getPath(), METADATA_KEY_DURATION, String.valueOf(durationMs(video.getPath())));
    }
}
