// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DefaultBandwidthMeter (local
// files only: nothing to measure, only its constructor is called).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
