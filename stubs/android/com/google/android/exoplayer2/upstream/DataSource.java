// Stand-in for ExoPlayer 2.8's DataSource (not served by the registry): the platform MediaPlayer
// reads the media, so a Factory only tells the User-Agent to send.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
        String getUserAgent();
    }
}
