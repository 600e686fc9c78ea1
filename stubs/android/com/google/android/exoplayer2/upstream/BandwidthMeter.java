// Stand-in for ExoPlayer 2.8's BandwidthMeter (not served by the registry): only a type the app
// passes around; the platform MediaPlayer adapts to bandwidth itself.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
