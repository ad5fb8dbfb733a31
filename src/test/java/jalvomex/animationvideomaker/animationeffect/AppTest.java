package jalvomex.animationvideomaker.animationeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import appserver.AppServer;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the app's tests: the server stand-in on 127.0.0.1:8089 (the address of the string
 * base_url) answering from a copy of stubs/appserver/data, storage access, a media store with
 * the rows a test adds, media durations read from the real files with ffprobe, and the waits
 * that let the main looper, Volley and ffmpeg run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The server's data folder, shared by all tests of one run. */
    public static final File SERVER_DATA = new File("target/test-server-data");

    @Before
    public void setUpHost() throws Exception {
        // One server for the whole run: System properties are shared by Robolectric's sandboxes.
        if (System.getProperty("appserver.started") == null) {
            FileUtils.deleteDirectory(SERVER_DATA);
            FileUtils.copyDirectory(new File("stubs/appserver/data"), SERVER_DATA);
            AppServer.start(8089, SERVER_DATA);
            System.setProperty("appserver.started", "true");
        }
        warmUpNativeGraphics();
        MediaStoreProvider.rows.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // DataSource has no toString(): its path is in the field "dataSource". A raw
                // resource (android.resource://package/id) is the file of its name in res/raw.
                String path = ReflectionHelpers.getField(dataSource, "dataSource");
                if (path.startsWith("android.resource:")) {
                    String name = RuntimeEnvironment.getApplication().getResources()
                            .getResourceEntryName(Integer.parseInt(Uri.parse(path).getLastPathSegment()));
                    path = new File("src/main/res/raw").listFiles((dir, file) -> file.startsWith(name + "."))[0].getPath();
                }
                return new ShadowMediaPlayer.MediaInfo(durationMs(path), 0);
            }
        });
    }

    /**
     * The native graphics runtime looks up its Java classes (JniConstants) on first use of a file
     * descriptor; done first on one of Glide's decode threads, that look-up can fail and abort the
     * JVM. A device's runtime has them from start-up: decode once on the main thread.
     */
    private static void warmUpNativeGraphics() throws Exception {
        File png = File.createTempFile("warm-up", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileInputStream in = new FileInputStream(png)) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        }
        png.delete();
    }

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper, with real time passing for the worker threads, until done or timeout. */
    protected static boolean waitUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return done.getAsBoolean();
    }

    protected static void idle(long ms) {
        waitUntil(() -> false, ms);
    }

    /** Waits for the activity that the app starts next, checks its class and builds it as Android would. */
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        assertNotNull("no activity started, expected " + expected.getSimpleName(), started[0]);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(300);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static int itemCount(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Runs Debian's ffmpeg on the inputs, writing out; the test's way to make media files. */
    protected static File ffmpeg(File out, String... input) throws Exception {
        out.getParentFile().mkdirs();
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        command.addAll(Arrays.asList(input));
        command.add(out.getPath());
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return out;
    }

    /** Adds a media store row (column, value pairs) under "images", "video" or "audio". */
    protected static void addMedia(String kind, Object... columnsAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
        MediaStoreProvider.rows.computeIfAbsent(kind, k -> new ArrayList<>()).add(row);
    }

    /** Duration of a real audio or video file in ms, read with ffprobe as the device's decoder would. */
    protected static int durationMs(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", path).redirectErrorStream(true).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return (int) (Double.parseDouble(line.trim()) * 1000);
        } catch (Exception e) {
            return 1000;
        }
    }

    /** The media store of the device: answers queries with the rows the test added. */
    public static class MediaStoreProvider extends ContentProvider {
        static final Map<String, List<Map<String, Object>>> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<Map<String, Object>> kindRows = rows.getOrDefault(uri.getPathSegments().get(1), new ArrayList<>());
            if (projection == null) {
                projection = kindRows.isEmpty() ? new String[]{"_data"} : kindRows.get(0).keySet().toArray(new String[0]);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, Object> row : kindRows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Map<String, Object> row = new LinkedHashMap<>(values.valueSet().size());
            for (String key : values.keySet()) row.put(key, values.get(key));
            rows.computeIfAbsent(uri.getPathSegments().get(1), k -> new ArrayList<>()).add(row);
            return Uri.withAppendedPath(uri, String.valueOf(rows.get(uri.getPathSegments().get(1)).size()));
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
