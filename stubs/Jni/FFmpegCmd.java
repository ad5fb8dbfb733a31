// Stand-in for the ffmpeg wrapper library's native Jni.FFmpegCmd: runs Debian's ffmpeg program
// on a worker thread, reports progress from the "time=" of its output against the duration, and
// succeeds only when ffmpeg exits 0 and the output file (the last argument) exists.
package Jni;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ffmpeg.ExecCallback;

public class FFmpegCmd {

    private static final Pattern TIME = Pattern.compile("time=\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static void exec(final String[] args, final long durationUs, final ExecCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (runFfmpeg(args, durationUs, callback)) callback.onSuccess();
                else callback.onFailure();
            }
        }, "ffmpeg").start();
    }

    private static boolean runFfmpeg(String[] args, long durationUs, ExecCallback callback) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner"));
        command.addAll(Arrays.asList(args));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            StringBuilder line = new StringBuilder();
            int c;
            // ffmpeg ends its progress lines with '\r', so both ends of line close a line.
            while ((c = reader.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                Matcher m = TIME.matcher(line);
                if (m.find() && durationUs > 0) {
                    double us = (Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3))) * 1e6;
                    callback.onProgress((float) Math.min(1.0, us / durationUs));
                }
                line.setLength(0);
            }
            return process.waitFor() == 0 && new File(args[args.length - 1]).exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
