/*
 * Streams the video at the "path" extra over HTTP with ExoPlayer and shows a waiting dialog until
 * playback is ready or fails. The player lives only between onStart and onStop: it is built, bound
 * to the view and prepared each time the screen becomes visible, and released when the screen is
 * hidden, so coming back starts the video again from the beginning. Back, from the button or the
 * system, opens AddImagesActivity and closes this screen. Of the Player.EventListener callbacks,
 * only state changes and errors are acted on.
 */
package io.successive.app.hushh.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.successive.app.hushh.R;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseActivity;

/**
 * Plays a video of the matching profile (extra "path", its URL) from AddImagesActivity, which
 * closes itself on the way here; leaving reopens it.
 */
public class PlayVideoActivity extends BaseActivity implements Player.EventListener {

    @BindView(R.id.video_view)
    SimpleExoPlayerView simpleExoPlayerView;

    SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        activity = this;
        bind();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AlertDialogs.showPlayVideo(this);
        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this),
                new DefaultTrackSelector(), new DefaultLoadControl());
        simpleExoPlayerView.setPlayer(player);
        player.addListener(this);
        // Set before prepare so playback starts by itself once enough has buffered, which brings
        // the STATE_READY callback that dismisses the dialog.
        player.setPlayWhenReady(true);
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "hush"));
        // The URL is loaded as a progressive stream through the HTTP data source built above.
        player.prepare(new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(getIntent().getStringExtra("path"))));
    }

    @Override
    protected void onStop() {
        AlertDialogs.playVideoDialog.dismiss();
        // Releases the player's decoders and loading; the field is nulled so the next onStart
        // builds a new player.
        player.release();
        player = null;
        super.onStop();
    }

    @OnClick(R.id.imgBack)
    void image() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        startNewIntent(new Intent(this, AddImagesActivity.class));
        finish();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only STATE_READY ends the wait; idle, buffering and ended states leave the dialog as it
        // is.
        if (playbackState == Player.STATE_READY) {
            AlertDialogs.playVideoDialog.dismiss();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The dialog is closed first so it does not stay over the error message.
        AlertDialogs.playVideoDialog.dismiss();
        showError(getResources().getString(R.string.error_occurred));
    }

    /**
     * This and the callbacks below are required by the interface and do nothing.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onSeekProcessed() {
    }
}
