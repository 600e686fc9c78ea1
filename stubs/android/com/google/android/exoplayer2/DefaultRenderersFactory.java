// Stand-in for ExoPlayer 2.8's DefaultRenderersFactory (not served by the registry): the platform
// MediaPlayer does the rendering, so this only carries the Context to ExoPlayerFactory.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
