// Stand-in for ExoPlayer 2.8's SimpleExoPlayer (not served by the registry), playing through the
// platform MediaPlayer. prepare() opens the source's Uri (with its User-Agent for http(s)) and
// reports STATE_BUFFERING and loading; once the media is prepared it reports STATE_READY and plays
// if playWhenReady is set. Playing to the end reports STATE_ENDED (seeking afterwards makes it READY
// again); media that cannot be opened or played reports onPlayerError and STATE_IDLE, as stop()
// does. release() ends the player and its callbacks. Every callback is posted on the main Looper
// in order. getDuration() is C.TIME_UNSET's value until the media is prepared. The picture goes to
// the surface of the PlayerView the player is set on, filling it.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    /** Where playback starts once the media is prepared. */
    private long startPositionMs;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public long getDuration() {
        int duration = prepared ? mediaPlayer.getDuration() : -1;
        return duration < 0 ? TIME_UNSET : duration;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        applyPlayWhenReady();
        notifyState();
    }

    public void seekTo(long positionMs) {
        seekTo(0, positionMs);
    }

    public void seekTo(int windowIndex, long positionMs) {
        startPositionMs = positionMs;
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
            if (playbackState == STATE_ENDED) {
                playbackState = STATE_READY;
                applyPlayWhenReady();
                notifyState();
            }
        }
        post(l -> l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK));
        post(EventListener::onSeekProcessed);
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        releaseMediaPlayer();
        if (resetPosition) startPositionMs = 0;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (startPositionMs > 0) mp.seekTo((int) startPositionMs);
            post(l -> l.onLoadingChanged(false));
            setState(STATE_READY);
            applyPlayWhenReady();
        });
        player.setOnCompletionListener(mp -> setState(STATE_ENDED));
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setState(STATE_BUFFERING);
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setState(STATE_READY);
            return false;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra, null));
            return true;
        });
        setState(STATE_BUFFERING);
        post(l -> l.onLoadingChanged(true));
        try {
            Map<String, String> headers = new HashMap<>();
            if (mediaSource.getUserAgent() != null) headers.put("User-Agent", mediaSource.getUserAgent());
            player.setDataSource(context, mediaSource.getUri(), headers);
            player.setDisplay(surfaceHolder);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(new ExoPlaybackException("Cannot open " + mediaSource.getUri(), e));
        }
    }

    public void stop() {
        releaseMediaPlayer();
        setState(STATE_IDLE);
    }

    public void release() {
        releaseMediaPlayer();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /** PlayerView lends its surface while it exists, and takes it back (null) when it goes. */
    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        if (mediaPlayer != null) mediaPlayer.setDisplay(surfaceHolder);
    }

    private void applyPlayWhenReady() {
        if (!prepared || playbackState == STATE_ENDED) return;
        if (playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void fail(final ExoPlaybackException error) {
        releaseMediaPlayer();
        post(l -> l.onPlayerError(error));
        setState(STATE_IDLE);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void setState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        notifyState();
    }

    private void notifyState() {
        final boolean ready = playWhenReady;
        final int state = playbackState;
        post(l -> l.onPlayerStateChanged(ready, state));
    }

    private interface ListenerCall {
        void on(EventListener listener);
    }

    private void post(final ListenerCall call) {
        handler.post(() -> {
            for (EventListener listener : listeners) call.on(listener);
        });
    }
}
