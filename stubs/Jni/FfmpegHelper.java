// Stand-in for the ffmpeg wrapper library's Jni.FfmpegHelper: media durations from Debian's
// ffprobe, in microseconds (0 when the file cannot be read).
package Jni;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class FfmpegHelper {

    public static long getDuration(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", path).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line = reader.readLine();
            process.waitFor();
            return line == null ? 0 : (long) (Double.parseDouble(line.trim()) * 1000000L);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
