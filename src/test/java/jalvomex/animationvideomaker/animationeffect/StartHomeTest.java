/*
 * Drives ActStart and ActHome through their buttons and answers the storage permission request by
 * feeding a result back through the Robolectric activity shadow, as the system would. Every check
 * of a started screen pops the application's queue of started intents, so the order of nextIntent
 * calls must follow the order of the clicks. asksForStorage asserts that the permission request
 * was the only thing started. The home test checks that, after access is granted, the raw default
 * track is copied byte for byte and each bundled theme is copied as numbered PNGs under
 * AppDirs.effectDirectory. The refusal test walks both the rationale branch and the settings-page
 * branch on each screen.
 */
package jalvomex.animationvideomaker.animationeffect;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import jalvomex.animationvideomaker.animationeffect.Activity.ActGallary;
import jalvomex.animationvideomaker.animationeffect.Activity.ActHome;
import jalvomex.animationvideomaker.animationeffect.Activity.ActStart;
import jalvomex.animationvideomaker.animationeffect.Activity.ActVideoCreation;
import jalvomex.animationvideomaker.animationeffect.Activity.ActVideoGallary;
import jalvomex.animationvideomaker.animationeffect.Util.AppDirs;
import jalvomex.animationvideomaker.animationeffect.model.IntentData;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start screen, the home screen with its bundled themes, and the storage access they ask for. */
public class StartHomeTest extends AppTest {

    /**
     * The store link expected from Rate, from the rate dialog, and inside the share text.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=jalvomex.animationvideomaker.animationeffect";
    /**
     * Order matters: asksForStorage compares this array element by element with the requested
     * permissions, and answer sends it back as the names of the results.
     */
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    /**
     * Passed by reference; answer tells the two arrays apart by identity, not by content.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Test
    public void startScreenOpensHomeCreationsStoreShareAndRateDialog() {
        ActStart start = Robolectric.buildActivity(ActStart.class).setup().get();
        click(start, R.id.Img_start);
        next(ActHome.class);

        // My Creation asks for storage access first, then opens the creations (none yet)
        click(start, R.id.Img_myCreation);
        // The click only starts the permission request; granting lets the button's action go on
        // and open the creations screen.
        answer(start, asksForStorage(start), GRANTED);
        ActVideoCreation creations = next(ActVideoCreation.class);
        // A fresh test has no saved videos, so the empty-state text shows.
        assertEquals(View.VISIBLE, creations.findViewById(R.id.TV_NoVideo).getVisibility());

        click(start, R.id.Img_rate);
        assertStore(nextIntent());
        click(start, R.id.Img_share);
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Download Animation Effects App : " + STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        // Back: the rate dialog; Cancel closes it, Rate opens the store, Exit closes the app
        Dialog rate = rateDialog(start);
        // Each rateDialog call presses Back again and takes the newest dialog, so Cancel, Rate and
        // Exit are each tried on their own dialog.
        clickIn(rate, R.id.btnCancel);
        assertFalse(rate.isShowing());
        assertFalse(start.isFinishing());
        clickIn(rateDialog(start), R.id.btnrateapp);
        assertStore(nextIntent());
        clickIn(rateDialog(start), R.id.btnext);
        assertTrue(start.isFinishing());
    }

    @Test
    public void homeCopiesBundledThemesOnGrantAndOpensTheGalleries() throws IOException {
        ActHome home = Robolectric.buildActivity(ActHome.class).setup().get();
        idle(300);
        // Nothing is copied before access is granted.
        assertFalse(AppDirs.effectDirectory.exists());

        click(home, R.id.Img_videoclk);
        answer(home, asksForStorage(home), GRANTED);
        assertEquals(ActVideoGallary.class.getName(), nextIntent().getComponent().getClassName());

        // the default track, at its full length, and every bundled theme: thumbnail, set 1, set 2
        try (InputStream raw = home.getResources().openRawResource(R.raw._2)) {
            // Compared byte for byte, so the copy must be complete, not cut to a shorter length.
            assertArrayEquals(IOUtils.toByteArray(raw), Files.readAllBytes(AppDirs.defaultMusicFile.toPath()));
        }
        int themes = 0;
        // Walks the source asset folders; only folders that contain a <theme>1 subfolder count as
        // themes, and other entries are skipped.
        for (String theme : new File("src/main/assets").list()) {
            if (!new File("src/main/assets/" + theme + "/" + theme + "1").isDirectory()) continue;
            themes++;
            assertCopied(home, theme + "/thumb.png", new File(AppDirs.effectDirectory, theme + "/thumb.png"));
            for (String set : new String[]{theme + "1", theme + "2"}) {
                String[] frames = home.getAssets().list(theme + "/" + set);
                // Copies are renamed by position in the asset listing. For example, the sixth
                // frame (i = 5) of set stars2 in theme stars must appear as
                // stars/stars2/stars_005.png, with %03d padding to three digits.
                for (int i = 0; i < frames.length; i++) {
                    assertCopied(home, theme + "/" + set + "/" + frames[i],
                            new File(AppDirs.effectDirectory, String.format("%s/%s/%s_%03d.png", theme, set, theme, i)));
                }
            }
        }
        // Guards against the loop passing without checking anything.
        assertTrue(themes > 0);
        // The effect directory must hold exactly one entry per theme, so nothing else is copied
        // there.
        assertEquals(themes, AppDirs.effectDirectory.list().length);

        // with access, the picture buttons open the gallery at once, single or multi
        click(home, R.id.Img_singleclk);
        // With access already granted, the gallery opens straight away, and its IntentData flags
        // single or multi selection.
        assertTrue(galleryIntent().isSingleSelection());
        click(home, R.id.Img_multiclk);
        assertFalse(galleryIntent().isSingleSelection());
    }

    @Test
    public void refusedStorageShowsTheRationaleOrTheSettingsDialog() {
        refuseStorage(Robolectric.buildActivity(ActStart.class).setup().get(), R.id.Img_myCreation);
        refuseStorage(Robolectric.buildActivity(ActHome.class).setup().get(), R.id.Img_singleclk);
    }

    /** Refuses access twice: once with a rationale to show (OK asks again), once for good (the settings page). */
    private static void refuseStorage(Activity activity, int button) {
        PackageManager packageManager = activity.getPackageManager();
        click(activity, button);
        Intent request = asksForStorage(activity);

        // With a rationale to show, the denial leads to the explaining dialog, whose OK asks
        // again.
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        answer(activity, request, DENIED);
        AlertDialog rationale = latestAlert();
        assertEquals("You need to allow access to the permissions", message(rationale));
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        // OK must start a fresh request, which is checked here and answered in the refusal that
        // follows.
        request = asksForStorage(activity);

        // Without a rationale the denial counts as final, and OK leads to the app's settings page
        // instead.
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        answer(activity, request, DENIED);
        AlertDialog denied = latestAlert();
        assertTrue(message(denied).startsWith("You need to allow access to the permissions. Without this permission"));
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        Intent settings = nextIntent();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // The settings page must be the only screen started, with no other started intent left in
        // the queue.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Checks that the screen asked for storage access, and opened nothing else; returns the system's request. */
    private static Intent asksForStorage(Activity activity) {
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        Intent request = nextIntent();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // The request intent was popped just above, so a further started activity means the button
        // opened something before access was granted.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return request;
    }

    /** The user's answer to the system's request, handed back as the system does. */
    private static void answer(Activity activity, Intent request, int[] results) {
        // Only the GRANTED array grants the permissions in the shadow; on DENIED they stay
        // missing, so the activity's own checks still see no access.
        if (results == GRANTED) grantStorage();
        Intent data = new Intent("android.content.pm.action.REQUEST_PERMISSIONS")
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Permission results reach the activity as the activity result of the request intent, so
        // the same intent is answered with the names and results as extras.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        idle(200);
    }

    private static Intent nextIntent() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails with a message instead of a null pointer when the click opened nothing.
        assertNotNull("no screen opened", intent);
        return intent;
    }

    private static IntentData galleryIntent() {
        Intent intent = nextIntent();
        assertEquals(ActGallary.class.getName(), intent.getComponent().getClassName());
        return (IntentData) intent.getSerializableExtra("mIntentData");
    }

    private static void assertStore(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE, intent.getDataString());
    }

    private static void assertCopied(Activity activity, String asset, File copy) throws IOException {
        // Polls up to 10 s for the copy to exist before reading it.
        assertTrue("not copied: " + copy, waitUntil(copy::isFile, 10000));
        Bitmap expected;
        try (InputStream in = activity.getAssets().open(asset)) {
            expected = BitmapFactory.decodeStream(in);
        }
        Bitmap[] actual = new Bitmap[1];
        // Decoding is retried for up to 5 s because a file that is still being written may not
        // decode yet. The one-element array lets the lambda hand the decoded bitmap out.
        assertTrue("unreadable: " + copy, waitUntil(() -> (actual[0] = BitmapFactory.decodeFile(copy.getPath())) != null, 5000));
        // sameAs compares dimensions, configuration and pixels, so a reencoded but identical image
        // passes.
        assertTrue("differs: " + copy, expected.sameAs(actual[0]));
    }

    private static Dialog rateDialog(ActStart start) {
        // Back on the start screen is expected to show the rate dialog rather than close the
        // screen.
        start.onBackPressed();
        idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(200);
    }

    private static AlertDialog latestAlert() {
        idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both rationale and denial are expected as showing AppCompat alert dialogs, so the cast
        // to AlertDialog is checked first.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static String message(AlertDialog dialog) {
        return text(dialog.findViewById(android.R.id.message));
    }
}
