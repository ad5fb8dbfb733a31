// Stand-in for the ffmpeg wrapper library's FfmpegRunner: runs Debian's ffmpeg (through
// Jni.FFmpegCmd) on a worker thread. Its methods are static.
package ffmpeg;

import Jni.FFmpegCmd;

public class FfmpegRunner {

    public static class OutputPath {

        private final String path;

        public OutputPath(String path) {
            this.path = path;
        }
    }

    // command: ffmpeg's arguments in one string, split at blanks; durationUs: the length of the
    // output, against which progress is measured.
    public static void execute(String command, long durationUs, ExecCallback callback) {
        FFmpegCmd.exec(command.trim().split("\\s+"), durationUs, callback);
    }

    public static void execute(TrimBuilder trimBuilder, OutputPath outputPath, ExecCallback callback) {
        FFmpegCmd.exec(trimBuilder.toArgs(outputPath.path), trimBuilder.getDurationUs(), callback);
    }
}
