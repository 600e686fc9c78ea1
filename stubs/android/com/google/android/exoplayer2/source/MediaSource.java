// Stand-in for ExoPlayer 2.8's MediaSource (not served by the registry): what SimpleExoPlayer
// needs to open the media with the platform MediaPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    Uri getUri();

    /** The User-Agent header for http(s) media, or null. */
    String getUserAgent();
}
