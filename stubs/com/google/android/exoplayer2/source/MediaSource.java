// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.MediaSource: what the
// stand-in player needs of a source (the file, whether it loops, release, errors).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.IOException;

public interface MediaSource {

    Uri getUri();

    boolean isLooping();

    void releaseSource();

    void reportError(IOException error);
}
