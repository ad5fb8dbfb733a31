/*
 * Walks the app as a chain of screens, starting from the splash screen. Each screen is set up, and
 * the main looper is advanced until that screen starts another activity. The screen is then drawn
 * to a PNG, and the intent it started is built into the next screen. The server reads a copy of
 * its data under target and is stopped in a finally block, whether the walk ends normally or
 * throws.
 */
package jalvomex.animationvideomaker.animationeffect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import appserver.AppServer;
import jalvomex.animationvideomaker.animationeffect.Activity.ActSplash;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The README's start command: starts the server stand-in on 127.0.0.1, launches ActSplash under
 * Robolectric, follows each screen it opens, writes a PNG of each to target/screens and prints
 * their names. Run with: mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        File data = new File("target/server-data");
        // The copy keeps anything the server writes out of stubs/appserver/data.
        FileUtils.copyDirectory(new File("stubs/appserver/data"), data);
        AppServer server = AppServer.start(8089, data);
        File screens = new File("target/screens");
        screens.mkdirs();
        try {
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            Activity activity = Robolectric.buildActivity(ActSplash.class).setup().get();
            // At most five screens are visited, so a screen that never stops opening others cannot
            // loop forever.
            for (int screen = 1; activity != null && screen <= 5; screen++) {
                Intent next = null;
                // Each poll advances the main looper by 100 ms and sleeps 50 ms of real time so
                // network threads can answer. After 100 empty polls the screen is treated as the
                // last one.
                for (int i = 0; i < 100 && next == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(50);
                    next = app.getNextStartedActivity();
                }
                String name = activity.getClass().getSimpleName();
                // The file name pairs the step with the class, for example "1_ActSplash.png" for
                // the first screen.
                saveScreen(activity, new File(screens, screen + "_" + name + ".png"));
                System.out.println("Screen " + screen + ": " + name);
                // The walk also ends when the started intent names no component, because its class
                // cannot be built.
                if (next == null || next.getComponent() == null) break;
                // Passing the started intent keeps its extras, so the next screen sees what the
                // previous one sent.
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    private static void saveScreen(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 720, height = 1280;
        // Measuring with EXACTLY at 720x1280 and then laying out makes the decor view fill the
        // bitmap, whatever size the window had.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
