// Stand-in for ExoPlayer 2.8's DefaultTrackSelector (not served by the registry): the platform
// MediaPlayer picks the tracks, so this only has the constructors the app calls.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    public DefaultTrackSelector() {
    }

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
