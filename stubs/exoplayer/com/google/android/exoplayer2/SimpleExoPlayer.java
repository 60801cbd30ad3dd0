// Stand-in for ExoPlayer, which no registry here serves: only what InspectionAreaReport uses.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;

/**
 * Renders nothing: prepare() reports buffering at once and ready BUFFERING_MS later to the
 * listeners, on the main looper; release() stops it.
 */
public class SimpleExoPlayer implements Player {
    static final long BUFFERING_MS = 500;
    private final ArrayList<EventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        handler.post(() -> setPlaybackState(STATE_BUFFERING));
        handler.postDelayed(() -> setPlaybackState(STATE_READY), BUFFERING_MS);
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        for (EventListener listener : new ArrayList<>(listeners))
            listener.onPlayerStateChanged(playWhenReady, state);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playbackState = STATE_IDLE;
    }
}
