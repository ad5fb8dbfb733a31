// Stand-in for the ffmpeg wrapper library's TrimBuilder: cuts a range out of an audio file.
package ffmpeg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrimBuilder {

    private final String inputPath;
    private float startSeconds;
    private float lengthSeconds;

    public TrimBuilder(String inputPath) {
        this.inputPath = inputPath;
    }

    public TrimBuilder setRange(float startSeconds, float lengthSeconds) {
        this.startSeconds = startSeconds;
        this.lengthSeconds = lengthSeconds;
        return this;
    }

    long getDurationUs() {
        return (long) (lengthSeconds * 1000000L);
    }

    // The stream is copied, so an mp3 stays an mp3; cover pictures are left out.
    String[] toArgs(String outputPath) {
        List<String> args = new ArrayList<>(Arrays.asList("-y", "-ss", String.valueOf(startSeconds), "-i", inputPath));
        args.addAll(Arrays.asList("-t", String.valueOf(lengthSeconds), "-vn", "-c:a", "copy", outputPath));
        return args.toArray(new String[0]);
    }
}
