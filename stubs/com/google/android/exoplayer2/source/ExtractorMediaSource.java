// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.ExtractorMediaSource: one media
// file read through a DataSource from the given factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {

    public interface EventListener {

        void onLoadError(IOException error);
    }

    private final Uri uri;
    private final DataSource dataSource;
    private final Handler eventHandler;
    private final EventListener eventListener;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        // The data source is made here but never opened: MediaPlayer reads the file, where the
        // library reads it through this source.
        this.dataSource = dataSourceFactory.createDataSource();
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public void releaseSource() {
        try {
            dataSource.close();
        } catch (IOException e) {
            Log.w("ExtractorMediaSource", "close failed", e);
        }
    }

    @Override
    public void reportError(final IOException error) {
        Log.e("ExtractorMediaSource", "Load error for " + uri, error);
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadError(error);
                }
            });
        }
    }
}
