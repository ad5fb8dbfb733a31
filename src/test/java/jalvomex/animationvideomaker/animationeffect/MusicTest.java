/*
 * Covers ActOnlineMusic's three song sources: the online list, the device's mp3 rows and the
 * folder browser. Each test opens the screen through openMusic, picks a song and, when playback
 * starts, fires the player's prepared callback by hand with prepared(). It then presses Use and
 * waits for the screen to finish, and checks the length of AppDirs.musicFile. Durations come from
 * knownDuration, which registers them in Robolectric's metadata shadow under the file's absolute
 * path; this must happen before the screen reads the file.
 */
package jalvomex.animationvideomaker.animationeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jalvomex.animationvideomaker.animationeffect.Activity.ActOnlineMusic;
import jalvomex.animationvideomaker.animationeffect.Activity.ActSplash;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * ActOnlineMusic's online, device and folder songs, and the cut that becomes the editors'
 * music file.
 */
public class MusicTest extends AppTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() {
        grantStorage();
        ActSplash.uniId = "music-test"; // registered by ActSplash before any editor opens
    }

    @Test
    public void onlineSongIsDownloadedAfterTheAdThenPlayedAndUsedAsTheMusic() {
        // The served file's real length is registered for the download's path in advance, because
        // the metadata shadow answers only for paths added to it.
        File served = new File(SERVER_DATA, "tone.mp3");
        File downloaded = new File(AppDirs.downloadDir, "tone.mp3");
        knownDuration(downloaded, durationMs(served.getPath()));
        ActOnlineMusic activity = openMusic();
        RecyclerView online = activity.findViewById(R.id.RVM_Onlie);
        // Waits up to 10000 ms for the online list to load at least one row.
        assertTrue("online list", waitUntil(() -> itemCount(online) > 0, 10000));
        idle(200);
        View item = item(online, "tone");
        item.findViewById(R.id.LLML_Name).performClick();
        idle(200);

        Dialog premium = ShadowDialog.getLatestDialog();
        assertEquals("Premium Music", text(premium.findViewById(R.id.TV_Title_premium)));
        // Watching through the premium dialog is what starts the download. The static mediaPlayer
        // becoming non-null shows that playback started.
        premium.findViewById(R.id.BTN_PrimiumWatch).performClick();
        assertTrue("downloaded and playing", waitUntil(() -> ActOnlineMusic.mediaPlayer != null, 10000));
        // Equal lengths show that the whole served file was written to the download folder.
        assertEquals(served.length(), downloaded.length());
        prepared();
        idle(300);
        // The right-hand time shows the full length of the served tone, about 4 seconds.
        assertEquals("00:00:04", text(activity.findViewById(R.id.TVM_RigtTime)));

        View use = item(online, "tone").findViewById(R.id.CrdML_Use);
        assertEquals(View.VISIBLE, use.getVisibility());
        use.performClick();
        // Use is expected to cut the song and then finish the screen; the wait allows up to 20000
        // ms for the cut.
        assertTrue("trimmed", waitUntil(activity::isFinishing, 20000));
        // With the thumbs untouched, the cut keeps the whole 4000 ms, within 150 ms.
        assertEquals(4000, durationMs(AppDirs.musicFile.getPath()), 150);
    }

    @Test
    public void folderBrowserStartsAtStorageRootAndCutsTheRangeOfTheBar() throws Exception {
        File songs = new File(Environment.getExternalStorageDirectory(), "Songs");
        // The Songs folder sits directly under the external storage root, which is where the
        // folder browser starts.
        File song = mp3(songs, "walk.mp3", 4);
        knownDuration(song, 4000);
        ActOnlineMusic activity = openMusic();
        click(activity, R.id.Btn_FolderList);
        RecyclerView folders = activity.findViewById(R.id.RVM_FileMang);
        item(folders, "Songs").findViewById(R.id.LLMF_MainClk).performClick();
        idle(300);
        item(folders, "walk.mp3").findViewById(R.id.LLMF_MainClk).performClick();
        idle(300);
        assertNotNull(ActOnlineMusic.mediaPlayer);
        prepared();

        // the user drags the left thumb to a quarter of the bar: the cut starts at 1 s
        View bar = activity.findViewById(R.id.SBM_songCut);
        // The thumbs are inset by half the bar's height. For example, with width 1000 and height
        // 40, radius is 20 and x = 20 + 0.25 × 960 = 260, which is a quarter of the 4000 ms song,
        // so 1 s.
        float radius = bar.getHeight() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, radius + 0.25f * (bar.getWidth() - 2 * radius));
        touch(bar, MotionEvent.ACTION_UP, radius + 0.25f * (bar.getWidth() - 2 * radius));
        assertEquals("00:00:01", text(activity.findViewById(R.id.TVM_lftTime)));
        assertEquals("00:00:04", text(activity.findViewById(R.id.TVM_RigtTime)));

        item(folders, "walk.mp3").findViewById(R.id.CrdMF_Use).performClick();
        assertTrue("trimmed", waitUntil(activity::isFinishing, 20000));
        // Cutting from 1 s to the 4 s end leaves 3000 ms.
        assertEquals(3000, durationMs(AppDirs.musicFile.getPath()), 150);
    }

    @Test
    public void useRefusesSongsThatDoNotDecodeAndCutsUpperCaseMp3() throws Exception {
        File wav = new File(temp.getRoot(), "voice.wav");
        // A two-second WAV sine, added as a media row below but expected to stay out of the mp3
        // list.
        ffmpeg(wav, "-f", "lavfi", "-i", "sine=frequency=300:duration=2");
        File upper = mp3(temp.getRoot(), "VOICE.MP3", 2);
        knownDuration(upper, 2000);
        File bad = temp.newFile("broken.mp3");
        // Text bytes under an mp3 name, with no registered duration, so nothing can be read from
        // the file.
        Files.write(bad.toPath(), "not audio".getBytes(StandardCharsets.UTF_8)); // no duration to be read
        addMedia("audio", "_data", wav.getPath(), "duration", "2000");
        addMedia("audio", "_data", upper.getPath(), "duration", "2000");
        addMedia("audio", "_data", bad.getPath(), "duration", "0");
        ActOnlineMusic activity = openMusic();
        click(activity, R.id.Btn_MusicList);
        RecyclerView local = activity.findViewById(R.id.RVM_List);
        // the wav is not listed among the device's mp3 songs
        assertTrue("device songs", waitUntil(() -> itemCount(local) == 2, 10000));
        idle(200);

        item(local, "broken.mp3").findViewById(R.id.LLML_Name).performClick();
        idle(200);
        // A song without a readable duration leaves the cut bar disabled.
        assertFalse(activity.findViewById(R.id.SBM_songCut).isEnabled());
        item(local, "broken.mp3").findViewById(R.id.CrdML_Use).performClick();
        idle(200);
        assertEquals("Please Select Correct Audio File", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refused Use keeps the screen open and writes no music file.
        assertFalse(AppDirs.musicFile.exists());

        item(local, "VOICE.MP3").findViewById(R.id.LLML_Name).performClick();
        idle(200);
        item(local, "VOICE.MP3").findViewById(R.id.CrdML_Use).performClick();
        assertTrue("trimmed", waitUntil(activity::isFinishing, 20000));
        // The upper-case file is cut at its full 2000 ms.
        assertEquals(2000, durationMs(AppDirs.musicFile.getPath()), 150);
    }

    /** Opens the screen as the editors do: IntentData "mIntentData" marked local. */
    private static ActOnlineMusic openMusic() {
        IntentData data = new IntentData();
        // Marks the request as local before it is serialized into the intent.
        data.setLocal(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActOnlineMusic.class).putExtra("mIntentData", data);
        return Robolectric.buildActivity(ActOnlineMusic.class, intent).setup().get();
    }

    /** The duration the device's metadata reader finds in the file. */
    private static void knownDuration(File file, int ms) {
        // Stores the duration as a string under METADATA_KEY_DURATION for this exact absolute
        // path.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
    }

    /** A device reports "prepared" after MediaPlayer.create(); Robolectric's player does not. */
    private static void prepared() {
        // Reads the static player the screen created and runs its prepared listener, then lets the
        // main looper settle.
        shadowOf(ActOnlineMusic.mediaPlayer).invokePreparedListener();
        idle(200);
    }

    /** The shown row of the list whose first text is the name. */
    private static View item(RecyclerView list, String name) {
        // Looks only at rows currently attached to the list, so the wanted row must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Music rows name themselves in TVML_MusicName and folder rows in TVML_FolderName;
            // either is compared with the name.
            TextView title = row.findViewById(R.id.TVML_MusicName) != null ? row.findViewById(R.id.TVML_MusicName) : row.findViewById(R.id.TVML_FolderName);
            if (name.equals(text(title))) return row;
        }
        // Fails with the missing name when no attached row matches.
        throw new AssertionError("no row " + name);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Sends one event at x along the view's vertical middle, stamped with the current uptime.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
        idle(100);
    }

    private static File mp3(File dir, String name, int seconds) throws Exception {
        // Encodes a 440 Hz sine of the given seconds as MP3 with libmp3lame at dir/name.
        return ffmpeg(new File(dir, name), "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "libmp3lame");
    }
}
