// Stand-in for ExoPlayer 2.8's TrackSelection (not served by the registry): the platform
// MediaPlayer picks the tracks, so only the Factory type remains.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
