/*
 * Drives ActDownloadEffect against the local server. The test taps an effect, watches the ad from
 * the premium dialog, and waits until the screen closes or a toast appears. The success case
 * checks the extracted folders, the removed zip, the refresh flag and the server's downloads.txt
 * log, then returns to the editor and expects the new effect in its list. The refusal case serves
 * a zip in which one entry's path climbs out of the effect folder, and checks that nothing is
 * extracted and a failure toast appears.
 */
package jalvomex.animationvideomaker.animationeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jalvomex.animationvideomaker.animationeffect.Activity.ActDownloadEffect;
import jalvomex.animationvideomaker.animationeffect.Activity.ActSingleImage;
import jalvomex.animationvideomaker.animationeffect.Activity.ActSplash;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.Util.Application;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * ActDownloadEffect lists the server's effects, downloads one after the reward ad,
 * extracts it for the editors and reports it; a zip whose entries leave the folder is refused.
 */
public class EffectDownloadTest extends AppTest {

    @Before
    public void setUp() {
        grantStorage();
        // The server logs this id next to the effect name, so the first test can look for
        // "effect-test\tbubbles\n".
        ActSplash.uniId = "effect-test"; // registered by ActSplash before any editor opens
    }

    @Test
    public void effectIsDownloadedAfterTheAdAndShowsInTheEditorsEffectList() throws Exception {
        Application.bitmapList.clear();
        // The editor works on Application.bitmapList, so it gets a single blank 80x80 picture.
        Application.bitmapList.add(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
        ActivityController<ActSingleImage> editor = Robolectric.buildActivity(ActSingleImage.class,
                new Intent(RuntimeEnvironment.getApplication(), ActSingleImage.class).putExtra("mIntentData", new IntentData())).setup();
        RecyclerView editorEffects = editor.get().findViewById(R.id.RVS_effect);
        // Before the download, the editor's effect list is empty.
        assertEquals(0, itemCount(editorEffects));
        click(editor.get(), R.id.ImgS_moreEffect);
        ActDownloadEffect activity = next(ActDownloadEffect.class);
        // Pausing and stopping the editor mirrors a screen that is covered. restart().resume()
        // later replays the return to it.
        editor.pause().stop();

        download(activity, "bubbles");
        assertTrue("screen closed", activity.isFinishing());
        // The progress dialog reached 100 %, so the whole download arrived.
        assertEquals("100 %", text(ShadowDialog.getLatestDialog().findViewById(R.id.TV_diloagValue)));
        File folder = new File(AppDirs.effectDirectory, "bubbles");
        assertTrue(new File(folder, AppDirs.thumbnailName).isFile());
        // Each of the two extracted subfolders must hold three files.
        assertEquals(3, new File(folder, "bubbles1").list().length);
        assertEquals(3, new File(folder, "bubbles2").list().length);
        assertFalse("zip removed", new File(AppDirs.effectDirectory, "bubbles.zip").exists());
        // The flag is set for the editors after an effect has been added.
        assertTrue(Application.refreshEffects);
        assertTrue(new String(Files.readAllBytes(new File(SERVER_DATA, "downloads.txt").toPath()), StandardCharsets.UTF_8)
                .contains("effect-test\tbubbles\n"));

        // Only after the editor resumes does its list include the downloaded effect.
        editor.restart().resume();
        idle(300);
        assertEquals(1, itemCount(editorEffects));
    }

    @Test
    public void zipWhoseEntriesLeaveTheEffectFolderIsRefused() throws Exception {
        // Written into the server's data folder, where the effect list in download() must show it
        // under the name "escape".
        File crafted = new File(SERVER_DATA, "escape.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(crafted))) {
            // The first entry stays inside "escape/". The second normalises to a path outside the
            // effect folder.
            for (String name : new String[]{"escape/thumb.png", "escape/../../escaped.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(new byte[]{1, 2, 3});
                zip.closeEntry();
            }
        }
        try {
            ActDownloadEffect activity = Robolectric.buildActivity(ActDownloadEffect.class,
                    new Intent(RuntimeEnvironment.getApplication(), ActDownloadEffect.class).putExtra("mIntentData", new IntentData())).setup().get();
            download(activity, "escape");
            // The download itself completes; the zip is refused afterwards, while it is being
            // extracted.
            assertEquals("100 %", text(ShadowDialog.getLatestDialog().findViewById(R.id.TV_diloagValue)));
            assertEquals("Download Failed. Try Again", ShadowToast.getTextOfLatestToast());
            // Not even the valid first entry may remain in the effect folder.
            assertFalse(new File(AppDirs.effectDirectory, "escape").exists());
            assertFalse(new File(AppDirs.rootDir, "escaped.png").exists());
        } finally {
            // SERVER_DATA is shared by every test in the run, so the crafted zip is removed even
            // if an assertion fails.
            crafted.delete();
        }
    }

    /** Taps the effect, watches the ad from the premium dialog and waits until the screen closes or a failure shows. */
    private static void download(ActDownloadEffect activity, String name) {
        RecyclerView list = activity.findViewById(R.id.RV_moreffect);
        // The list fills from the server, so the test waits up to 10 s for it.
        assertTrue("effect list", waitUntil(() -> itemCount(list) > 0, 10000));
        idle(200);
        item(list, name).performClick();
        idle(200);
        Dialog premium = ShadowDialog.getLatestDialog();
        premium.findViewById(R.id.BTN_PrimiumWatch).performClick();
        // Success closes the screen and failure shows a toast, so the wait of up to 15 s ends on
        // whichever comes first.
        assertTrue("downloaded or refused", waitUntil(() -> activity.isFinishing() || ShadowToast.shownToastCount() > 0, 15000));
    }

    private static View item(RecyclerView list, String name) {
        // Only rows that are laid out are searched, so the effect must be visible in the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i).findViewById(R.id.TV_effect)))) return list.getChildAt(i);
        }
        throw new AssertionError("no effect " + name);
    }
}
