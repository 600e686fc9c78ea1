// Stand-in for ExoPlayer 2.8's TrackSelectionArray (not served by the registry): only a parameter
// type of Player.EventListener.onTracksChanged, which SimpleExoPlayer never calls.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
