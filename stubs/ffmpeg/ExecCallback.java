// Stand-in for the ffmpeg wrapper library's ExecCallback: the outcome of one ffmpeg run,
// called on the worker thread that runs it.
package ffmpeg;

public interface ExecCallback {

    void onSuccess();

    void onFailure();

    // progress: fraction of the duration done, 0..1
    void onProgress(float progress);
}
