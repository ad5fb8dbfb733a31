// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.LoopingMediaSource: plays its
// child source over and over.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.IOException;

/**
 * Only flags looping and forwards calls; ExoPlayer's version repeats the child's timeline itself.
 */
public final class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    @Override
    public Uri getUri() {
        return childSource.getUri();
    }

    @Override
    public boolean isLooping() {
        return true;
    }

    @Override
    public void releaseSource() {
        childSource.releaseSource();
    }

    @Override
    public void reportError(IOException error) {
        childSource.reportError(error);
    }
}
