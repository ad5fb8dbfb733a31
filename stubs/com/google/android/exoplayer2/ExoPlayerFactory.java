// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlayerFactory (playback is handed
// to android.media.MediaPlayer, see SimpleExoPlayer).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer(context);
    }
}
