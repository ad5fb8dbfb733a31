// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
// (MediaPlayer reads every container itself; only its constructor is called).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
