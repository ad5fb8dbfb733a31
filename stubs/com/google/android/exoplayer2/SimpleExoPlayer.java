// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.SimpleExoPlayer: plays the media
// source's file with android.media.MediaPlayer on the surface of the SimpleExoPlayerView it is
// set on; play/pause follow setPlayWhenReady, looping follows the repeat mode or a looping source.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;

public class SimpleExoPlayer {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private boolean prepared;
    private boolean looping;
    private boolean released;

    SimpleExoPlayer(Context context) {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWhenReady) mp.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                if (mediaSource != null) mediaSource.reportError(new IOException("Playback error " + what + "/" + extra));
                return true;
            }
        });
    }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        try {
            // MediaPlayer gets only the URI's path, so only local files play, and a second prepare
            // throws, unlike ExoPlayer, which loads through the source and may be prepared again.
            mediaPlayer.setDataSource(mediaSource.getUri().getPath());
        } catch (IOException e) {
            // An IOException from setDataSource is thrown here at once, where ExoPlayer reports
            // load failures as player errors.
            throw new IllegalStateException(e);
        }
        mediaPlayer.setLooping(looping || mediaSource.isLooping());
        mediaPlayer.prepareAsync();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared) return;
        if (playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    // 0 off, 1 one, 2 all: with a single item both repeat modes loop it.
    public void setRepeatMode(int repeatMode) {
        looping = repeatMode != 0;
        mediaPlayer.setLooping(looping || (mediaSource != null && mediaSource.isLooping()));
    }

    public void release() {
        prepared = false;
        released = true;
        mediaPlayer.release();
        if (mediaSource != null) mediaSource.releaseSource();
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (!released) mediaPlayer.setDisplay(holder);
    }
}
