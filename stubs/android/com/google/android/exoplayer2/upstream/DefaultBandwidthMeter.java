// Stand-in for ExoPlayer 2.8's DefaultBandwidthMeter (not served by the registry): the app holds it
// as a BandwidthMeter and casts it to TransferListener, so it is both; it measures nothing, as the
// platform MediaPlayer adapts to bandwidth itself.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
