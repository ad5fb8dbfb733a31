/*
 * Launches ActSplash after writing a chosen flag and version into update.json with answer. It then
 * checks which screen opens, whether the update panel shows, and whether the device id lands in
 * ActSplash.uniId and in users.txt. setUp saves the file's bytes and restoreUpdate writes them
 * back after each test, so the rewrites stay within one test. Each test also gets a fresh
 * ANDROID_ID, so registered() can only match the current test. Two tests cut the network instead,
 * one with a proxy to a closed port and one with no active network, and expect a "Time Out" toast
 * with no screen opened.
 */
package jalvomex.animationvideomaker.animationeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import jalvomex.animationvideomaker.animationeffect.Activity.ActSplash;
import jalvomex.animationvideomaker.animationeffect.Activity.ActStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The update answer of update.php decides what ActSplash does. */
public class SplashTest extends AppTest {

    private static final File UPDATE = new File(SERVER_DATA, "update.json");
    /**
     * The file's bytes as found before the test, written back by restoreUpdate.
     */
    private byte[] savedUpdate;
    private String deviceId;

    @Before
    public void setUp() throws IOException {
        savedUpdate = Files.readAllBytes(UPDATE.toPath());
        // nanoTime makes the id differ between tests, so a line left in users.txt by an earlier
        // test cannot make registered() true.
        deviceId = "device-" + System.nanoTime();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        // uniId is static, so it is reset to let the assertions on it reflect only this test's
        // launches.
        ActSplash.uniId = null;
    }

    @After
    public void restoreUpdate() throws IOException {
        Files.write(UPDATE.toPath(), savedUpdate);
    }

    @Test
    public void normalAnswerRegistersTheUserAndOpensStart() throws IOException {
        answer("NORMAL", 1);
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        next(ActStart.class);
        assertEquals(deviceId, ActSplash.uniId);
        assertTrue(registered());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateFlagsDecideBetweenThePanelAndGoingOn() throws IOException {
        // MOVE and FORCE with a newer version: the panel without Skip, nobody registered, no screen opened
        for (String flag : new String[]{"MOVE", "FORCE"}) {
            // Version 2 is newer than in the NORMAL case; the loop runs MOVE and then FORCE
            // against the same application state.
            answer(flag, 2);
            ActSplash splash = showsPanel();
            assertEquals(View.GONE, splash.findViewById(R.id.Crd_Skip).getVisibility());
            // Waits a second so that any late navigation would show up in the null check that
            // follows.
            idle(1000);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // Still null after both flags, so neither panel registered the device.
            assertNull(ActSplash.uniId);
        }

        // SKIP with a newer version: the panel with the server's texts and Skip; Update opens the link;
        // Skip registers and goes on
        answer("SKIP", 2);
        ActSplash splash = showsPanel();
        assertEquals("New version", text(splash.findViewById(R.id.TV_title)));
        assertEquals("Get it now", text(splash.findViewById(R.id.TV_update)));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.Crd_Skip).getVisibility());
        // Update only starts the browser intent for the link and does not register; the following
        // null check on uniId confirms this.
        click(splash, R.id.Crd_Update);
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/app", link.getDataString());
        assertNull(ActSplash.uniId);
        // Skip is the branch that both registers the device and opens ActStart.
        click(splash, R.id.Crd_Skip);
        next(ActStart.class);
        assertEquals(deviceId, ActSplash.uniId);
        assertTrue(registered());

        // FORCE without a newer version goes on like NORMAL
        ActSplash.uniId = null;
        answer("FORCE", 1);
        ActSplash current = Robolectric.buildActivity(ActSplash.class).setup().get();
        next(ActStart.class);
        assertEquals(View.GONE, current.findViewById(R.id.RL_secSplash).getVisibility());
        assertEquals(deviceId, ActSplash.uniId);
    }

    @Test
    public void noConnectionShowsTimeOut() throws IOException {
        // The device's network leads nowhere: every connection goes through a closed port.
        final int closedPort;
        // Binding to port 0 lets the system choose a free port, and closing the socket at once
        // leaves a port that nothing listens on, so every proxied connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The default selector is global to the JVM, so it is restored in finally, even when an
        // assertion fails, so later tests reach the server.
        ProxySelector saved = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort)));
            }

            // Left empty: the failure is expected to show only through the toast.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            Robolectric.buildActivity(ActSplash.class).setup();
            // The refusal arrives asynchronously, so the toast is polled for up to 10 s.
            assertTrue(waitUntil(() -> "Time Out".equals(ShadowToast.getTextOfLatestToast()), 10000));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            ProxySelector.setDefault(saved);
        }
    }

    @Test
    public void offlineDeviceShowsTimeOut() {
        // A null active network makes the device look offline before any request is sent, so a
        // short idle is enough here.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(ActSplash.class).setup();
        idle(300);
        assertEquals("Time Out", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void answer(String flag, int version) throws IOException {
        // Only the flag and version vary between calls. The title, buttonName and link are the
        // texts the SKIP case expects on the panel and in the Update intent.
        String json = "{\"success\":true,\"flag\":\"" + flag + "\",\"title\":\"New version\",\"description\":\"Faster\","
                + "\"link\":\"https://example.org/app\",\"buttonName\":\"Get it now\",\"buttonSkip\":\"\",\"version\":" + version + "}";
        Files.write(UPDATE.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static ActSplash showsPanel() {
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        View panel = splash.findViewById(R.id.RL_secSplash);
        // The panel appears only after the answer arrives, so its visibility is polled for up to
        // 10 s, and the first splash layout must be hidden by then.
        assertTrue(waitUntil(() -> panel.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, splash.findViewById(R.id.RL_fstSplash).getVisibility());
        return splash;
    }

    private boolean registered() throws IOException {
        File users = new File(SERVER_DATA, "users.txt");
        // Returns false when users.txt does not exist yet, as well as when it lacks this test's
        // id.
        return users.isFile() && Files.readAllLines(users.toPath()).contains(deviceId);
    }
}
