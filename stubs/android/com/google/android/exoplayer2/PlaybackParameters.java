// Stand-in for ExoPlayer 2.8's PlaybackParameters (not served by the registry): only a parameter
// type of Player.EventListener; SimpleExoPlayer always plays at normal speed.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
