package jalvomex.animationvideomaker.animationeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import jalvomex.animationvideomaker.animationeffect.Activity.ActGallary;
import jalvomex.animationvideomaker.animationeffect.Activity.ActHome;
import jalvomex.animationvideomaker.animationeffect.Activity.ActImageEditing;
import jalvomex.animationvideomaker.animationeffect.Activity.ActShareVideo;
import jalvomex.animationvideomaker.animationeffect.Activity.ActSingleImage;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** One picture under an animated effect, exported as long as the music. */
public class SingleImageTest extends AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pictureUnderEffectIsExportedAsLongAsTheChosenMusic() throws Exception {
        ActSingleImage screen = openSingleImage(false);
        assertNotNull(((ImageView) screen.findViewById(R.id.ImgS_usrpic)).getDrawable());
        assertEquals(200, overlay(screen).getWidth()); // square: frame set 1 of the first effect
        // Paused, then played and paused again frame by frame past the effect's last frame (6):
        // each play shows the next frame, the first one again after the last
        click(screen, R.id.RVS_PlayPause);
        for (int i = 0; i < 16; i++) {
            Bitmap shown = overlay(screen);
            screen.findViewById(R.id.RVS_PlayPause).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the tap's debounce ends; no frame is due yet
            if (i % 2 == 0) assertNotSame(shown, overlay(screen));
        }
        click(screen, R.id.LLS_Frame_Clk);
        touch(screen.findViewById(R.id.RVS_frame), 1); // a frame with a pink border
        // The cut song that the music screen leaves for the editors (2 s).
        File music = ffmpeg(AppDirs.musicFile, "-f", "lavfi", "-i", "sine=frequency=440:duration=2");

        File video = export(screen);
        assertEquals(durationMs(music.getPath()) / 1000 * 1000, durationMs(video.getPath()), 300);
        assertEquals("800x800", size(video));
        // Every frame: the frame's border at the edge, the blue picture inside it; the hearts
        // effect passes over the centre in some frames only.
        int[] edge = pixel(video, 10, 400), inside = pixel(video, 200, 400), centre = pixel(video, 400, 400);
        assertTrue(edge.length > 20);
        for (int i = 0; i < edge.length; i++) {
            assertTrue(Integer.toHexString(edge[i]), pink(edge[i]));
            assertTrue(Integer.toHexString(inside[i]), blue(inside[i]));
        }
        assertTrue(Arrays.stream(centre).anyMatch(c -> pink(c)) && Arrays.stream(centre).anyMatch(c -> blue(c)));
    }

    @Test
    public void nineBySixteenFormatTakesFrameSetTwoAndNoSongTakesTheDefaultTrack() throws Exception {
        ActSingleImage screen = openSingleImage(true);
        assertEquals(180, overlay(screen).getWidth()); // 9:16: frame set 2
        assertEquals(320, overlay(screen).getHeight());
        assertFalse(AppDirs.musicFile.exists());

        File video = export(screen);
        // The raw track that Home copied, at its full length (8 s).
        assertEquals(durationMs("src/main/res/raw/_2.mp3") / 1000 * 1000, durationMs(video.getPath()), 300);
        assertEquals("720x1280", size(video));
    }

    /** From Home with storage access: single-image gallery, the picture, the format, Done. */
    private ActSingleImage openSingleImage(boolean tall) throws Exception {
        grantStorage();
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File picture = tmp.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        addMedia("images", "_data", picture.getPath(), "bucket_display_name", "Camera", "datetaken", 1L);

        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        File lastFrame = new File(AppDirs.effectDirectory, "stars/stars2/stars_005.png");
        assertTrue(waitUntil(() -> lastFrame.length() > 0 && AppDirs.defaultMusicFile.exists(), 10000));
        click(home, R.id.Img_singleclk);
        ActGallary gallery = next(ActGallary.class);
        tap(gallery.findViewById(R.id.RV_ImgFolder), 0, R.id.Img_Gfolder);
        tap(gallery.findViewById(R.id.RV_Images), 0, R.id.Img_usrPic);
        Dialog format = ShadowDialog.getLatestDialog();
        if (tall) format.findViewById(R.id.Img_DWtsapp).performClick();
        format.findViewById(R.id.LL_FormateNxt).performClick();

        ActImageEditing editing = next(ActImageEditing.class);
        idle(300);
        click(editing, R.id.Img_editdn);
        ActSingleImage screen = next(ActSingleImage.class);
        idle(500);
        return screen;
    }

    private static Bitmap overlay(Activity screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ImgS_ovrlayTran)).getDrawable()).getBitmap();
    }

    /** Ready: waits for ActShareVideo and returns the video it was opened on. */
    static File export(Activity screen) {
        screen.findViewById(screen instanceof ActSingleImage ? R.id.CrdRedySingle : R.id.CrdRedyVideo).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 120000);
        ActShareVideo share = next(ActShareVideo.class);
        File video = new File(((IntentData) share.getIntent().getSerializableExtra("mIntentData")).getVideoPath());
        assertEquals(AppDirs.videoDir, video.getParentFile());
        assertTrue(video.length() > 0);
        return video;
    }

    /** Waits until the list shows the item, then taps the view of that item. */
    static void tap(RecyclerView list, int position, int viewId) {
        assertTrue(waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 10000));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        idle(300);
    }

    /** Taps the list item as a finger does (down, up), for lists that watch touches. */
    static void touch(RecyclerView list, int position) {
        assertTrue(waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 10000));
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /** The colour (0xRRGGBB) of one pixel of a video, frame by frame, decoded by ffmpeg. */
    static int[] pixel(File video, int x, int y) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video.getPath(), "-vf",
                "crop=2:2:" + x + ":" + y + ",format=rgb24,crop=1:1:0:0", "-f", "rawvideo", "-").start();
        byte[] raw = IOUtils.toByteArray(process.getInputStream());
        process.waitFor();
        int[] colours = new int[raw.length / 3];
        for (int i = 0; i < colours.length; i++)
            colours[i] = (raw[3 * i] & 255) << 16 | (raw[3 * i + 1] & 255) << 8 | raw[3 * i + 2] & 255;
        return colours;
    }

    static boolean pink(int c) {
        return (c >> 16) > 180 && (c >> 8 & 255) < 90 && (c & 255) > 60 && (c & 255) < 140;
    }

    private static boolean blue(int c) {
        return (c >> 16) < 80 && (c >> 8 & 255) < 80 && (c & 255) > 150;
    }

    /** "WIDTHxHEIGHT" of a video's first stream, read with ffprobe. */
    static String size(File video) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height", "-of", "csv=s=x:p=0", video.getPath()).start();
        String line = IOUtils.toString(process.getInputStream(), "UTF-8").trim();
        process.waitFor();
        return line;
    }
}
