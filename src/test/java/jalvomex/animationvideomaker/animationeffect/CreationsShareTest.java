/*
 * Tests the list of saved videos and the share screen using real one-second MP4 files that ffmpeg
 * writes into AppDirs.videoDir. The list order comes from the last-modified times the tests give
 * those files. Each test grants storage, drives the screens by clicks and follows the activities
 * they start with next(). Apps are registered with Robolectric's package manager so a share button
 * either finds its target or misses it. Private fields of the share screen are read by reflection
 * to reach its MediaPlayer.
 */
package jalvomex.animationvideomaker.animationeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;

import jalvomex.animationvideomaker.animationeffect.Activity.ActHome;
import jalvomex.animationvideomaker.animationeffect.Activity.ActShareVideo;
import jalvomex.animationvideomaker.animationeffect.Activity.ActStart;
import jalvomex.animationvideomaker.animationeffect.Activity.ActVideoCreation;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The saved videos (My creations) and the share screen. */
public class CreationsShareTest extends AppTest {

    @Test
    public void myCreationsListsNewestFirstAndOpensTheVideo() throws Exception {
        grantStorage();
        // The second file gets the later modification time, so it must appear as row 0.
        video("video_1.mp4", 1_600_000_000_000L);
        File newest = video("video_2.mp4", 1_700_000_000_000L);
        ActStart start = Robolectric.buildActivity(ActStart.class).setup().get();
        click(start, R.id.Img_myCreation);
        ActVideoCreation creations = next(ActVideoCreation.class);
        idle(300);
        RecyclerView list = creations.findViewById(R.id.RV_Mycreation);
        // The list is a grid of two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, creations.findViewById(R.id.TV_NoVideo).getVisibility());

        // Row 0 is the newest file, so the share screen must receive the path of video_2.mp4.
        item(list, 0, R.id.Img_video).performClick();
        ActShareVideo share = next(ActShareVideo.class);
        assertEquals(newest.getPath(), ((IntentData) share.getIntent().getSerializableExtra("mIntentData")).getVideoPath());
        // The list screen closes when it opens the share screen, so going back has to start it
        // again.
        assertTrue(creations.isFinishing());

        // Back leads to My creations again, and its Back to Home
        click(share, R.id.Img_shareBack);
        click(next(ActVideoCreation.class), R.id.Img_Mycreaback);
        next(ActHome.class);
    }

    @Test
    public void shareScreenLoopsTheVideoAndSharesIt() throws Exception {
        grantStorage();
        File video = video("export.mp4", System.currentTimeMillis());
        // Only WhatsApp is registered, so the WhatsApp button has a target and the Instagram
        // button does not.
        install("com.whatsapp");
        // fromHome is true, so Back at the end must lead to ActHome.
        ActShareVideo share = openShare(video, true);
        idle(300);
        // This depends on the private field names "player" and "mediaPlayer". Renaming either
        // field breaks the test.
        MediaPlayer player = (MediaPlayer) field(field(share, "player"), "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());

        click(share, R.id.ImgShr_WS);
        // Each click's intent is taken from the queue before the next click, so every assertion
        // checks the intent of one button.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The WhatsApp button sets an explicit package.
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(video), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("video/*", sent.getType());

        click(share, R.id.ImgShr_more);
        sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The More button leaves the package unset, so any app that can receive a video may take
        // it.
        assertNull(sent.getPackage());
        assertEquals(Uri.fromFile(video), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        click(share, R.id.Img_shareBack);
        next(ActHome.class);
    }

    @Test
    public void shareNeedsTheFileAndTheApp() throws Exception {
        grantStorage();
        File video = video("export.mp4", System.currentTimeMillis());
        install("com.whatsapp");
        ActShareVideo share = openShare(video, true);

        // Without Instagram installed, a toast is shown and no intent is queued.
        click(share, R.id.ImgShr_insta);
        assertEquals("Instagram is not Installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The file is deleted while WhatsApp is still installed, so this step checks only the
        // missing-file path.
        assertTrue(video.delete());
        click(share, R.id.ImgShr_WS);
        assertEquals("Something went wrong...!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() throws Exception {
        grantStorage();
        // newest first: b, a, c (neither name order nor its reverse)
        File[] videos = {video("b.mp4", 1_700_000_000_000L), video("a.mp4", 1_650_000_000_000L), video("c.mp4", 1_600_000_000_000L)};
        ActVideoCreation creations = Robolectric.buildActivity(ActVideoCreation.class).setup().get();
        idle(300);
        RecyclerView list = creations.findViewById(R.id.RV_Mycreation);

        // Each pass deletes row 0, which must be videos[i]. Trace: pass 0 removes b and leaves 2
        // rows, pass 1 removes a and leaves 1, pass 2 removes c and leaves 0.
        for (int i = 0; i < videos.length; i++) {
            assertEquals(View.GONE, creations.findViewById(R.id.TV_NoVideo).getVisibility());
            item(list, 0, R.id.Img_videoDelete).performClick();
            // Waits for the delete and the list refresh before checking files and rows.
            idle(500);
            assertFalse(videos[i].exists());
            for (int j = i + 1; j < videos.length; j++) assertTrue(videos[j].exists());
            assertEquals(videos.length - 1 - i, list.getAdapter().getItemCount());
        }
        // Once the last row is gone, the empty text is shown and the list is hidden.
        assertEquals(View.VISIBLE, creations.findViewById(R.id.TV_NoVideo).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** A one-second video in the app's videos folder, as an export leaves it. */
    private static File video(String name, long modified) throws Exception {
        AppDirs.videoDir.mkdirs();
        File file = new File(AppDirs.videoDir, name);
        // Makes a 64x64, 10 fps, one-second test pattern in yuv420p. The test fails if ffmpeg is
        // not on the path.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=64x64:rate=10:duration=1",
                "-pix_fmt", "yuv420p", file.getPath()).redirectErrorStream(true).start();
        assertEquals(0, ffmpeg.waitFor());
        // The modification time is what orders the list, so it is set after ffmpeg has written the
        // file.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    /** ActShareVideo as an editor opens it after an export. */
    private static ActShareVideo openShare(File video, boolean fromHome) {
        IntentData data = new IntentData();
        data.setVideoPath(video.getPath());
        data.setFromHome(fromHome);
        // "mIntentData" is the extra key the screens read their options from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActShareVideo.class).putExtra("mIntentData", data);
        return Robolectric.buildActivity(ActShareVideo.class, intent).setup().get();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static View item(RecyclerView list, int position, int id) {
        // This is null for a row that has not been laid out, and the assertion then names the
        // missing position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView.findViewById(id);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
