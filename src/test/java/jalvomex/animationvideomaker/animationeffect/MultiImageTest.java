package jalvomex.animationvideomaker.animationeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jalvomex.animationvideomaker.animationeffect.Activity.ActHome;
import jalvomex.animationvideomaker.animationeffect.Activity.ActMultiImage;
import jalvomex.animationvideomaker.animationeffect.Activity.ActShareVideo;
import jalvomex.animationvideomaker.animationeffect.Activity.ActStartEndImag;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.Util.Application;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** ActMultiImage plays the project's pictures as a slideshow and exports them as one MP4. */
public class MultiImageTest extends AppTest {

    @Test
    public void slideshowPlaysAndExportsThreeSecondsAPicture() throws Exception {
        twoPictureProject();
        // No start frame, no end frame.
        ActStartEndImag startEnd = Robolectric.buildActivity(ActStartEndImag.class).setup().get();
        tapItem(startEnd.findViewById(R.id.RVT_Start), 0);
        click(startEnd, R.id.Btn_End);
        tapItem(startEnd.findViewById(R.id.RVT_End), 0);
        click(startEnd, R.id.Crd_titlenxt);

        ActMultiImage multi = next(ActMultiImage.class);
        assertEquals("00:00:06", text(multi.findViewById(R.id.TVM_EndTime)));
        SeekBar seekBar = multi.findViewById(R.id.SBM_Play);
        assertTrue("the preview does not play", waitUntil(() -> seekBar.getProgress() > 22, 10000));
        assertNotEquals("00:00:00", text(multi.findViewById(R.id.TVM_CurrenTime)));

        String video = export(multi);
        assertEquals(6000, durationMs(video), 200);
        // The default track plays under it.
        assertTrue(maxVolume(video) > -40);
        // The first picture stands for two seconds, then turns into the second one.
        int[] first = colourAt(video, 1), second = colourAt(video, 4.5);
        assertTrue(Arrays.toString(first), first[1] > 150 && first[2] < 80);
        assertTrue(Arrays.toString(second), second[2] > 150 && second[1] < 80);
    }

    @Test
    public void cutMusicReplacesTheDefaultTrack() throws Exception {
        twoPictureProject();
        // The music screen left a cut of a silent song.
        AppDirs.cacheDir.mkdirs();
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "anullsrc=r=44100:cl=mono",
                "-t", "2", AppDirs.musicFile.getAbsolutePath()).start();
        assertEquals(0, process.waitFor());
        String video = export(Robolectric.buildActivity(ActMultiImage.class).setup().get());
        assertTrue(maxVolume(video) < -60);
    }

    /**
     * Home copies the default track and the bundled effects; the gallery's format dialog (square)
     * and the reorder grid leave two pictures.
     */
    private static void twoPictureProject() {
        grantStorage();
        Robolectric.buildActivity(ActHome.class).setup();
        assertTrue(waitUntil(() -> AppDirs.defaultMusicFile.exists()
                && new File(AppDirs.effectDirectory, "stars/stars2/stars_005.png").exists(), 10000));
        Application.isSquareFormat = true;
        Application.formatType = 1;
        Application.videoWidth = 800;
        Application.videoHeight = 800;
        Application.bitmapList.clear();
        Application.bitmapList.addAll(Arrays.asList(solid(Color.GREEN), solid(Color.BLUE)));
    }

    /** Ready: waits for ActShareVideo, which must open on the one video written; returns its path. */
    private static String export(ActMultiImage multi) {
        click(multi, R.id.CrdRedyMulti);
        assertTrue("no screen after the export", waitUntil(() ->
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 120000));
        ActShareVideo share = next(ActShareVideo.class);
        File[] videos = AppDirs.videoDir.listFiles();
        assertEquals(1, videos.length);
        assertEquals(videos[0].getAbsolutePath(), ((IntentData) share.getIntent().getSerializableExtra("mIntentData")).getVideoPath());
        return videos[0].getAbsolutePath();
    }

    private static Bitmap solid(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** A finger's tap on the list item at position, as ItemTapTouchListener sees it. */
    private static void tapItem(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /** The mean colour (r, g, b) of the video's picture at the given second. */
    private static int[] colourAt(String video, double seconds) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(seconds), "-i", video,
                "-frames:v", "1", "-vf", "scale=1:1:flags=area", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = IOUtils.toByteArray(process.getInputStream());
        process.waitFor();
        return new int[]{rgb[0] & 255, rgb[1] & 255, rgb[2] & 255};
    }

    /** The loudest sample of the video's sound in dB, by ffmpeg's volumedetect. */
    private static double maxVolume(String video) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-i", video, "-af", "volumedetect", "-f", "null", "-")
                .redirectErrorStream(true).start();
        String log = IOUtils.toString(process.getInputStream(), "UTF-8");
        process.waitFor();
        Matcher matcher = Pattern.compile("max_volume: (-?[0-9.]+) dB").matcher(log);
        assertTrue(log, matcher.find());
        return Double.parseDouble(matcher.group(1));
    }
}
