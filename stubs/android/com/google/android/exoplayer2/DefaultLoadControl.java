// Stand-in for ExoPlayer 2.8's DefaultLoadControl (not served by the registry): buffering is left
// to the platform MediaPlayer, so there is nothing to configure.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
