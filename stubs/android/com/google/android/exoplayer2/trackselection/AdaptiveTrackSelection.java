// Stand-in for ExoPlayer 2.8's AdaptiveTrackSelection (not served by the registry): the platform
// MediaPlayer picks the tracks, so its Factory only has the constructor the app calls.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {

        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
