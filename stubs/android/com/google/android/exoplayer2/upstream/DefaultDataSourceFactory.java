// Stand-in for ExoPlayer 2.8's DefaultDataSourceFactory (not served by the registry): keeps the
// User-Agent that SimpleExoPlayer sends with http(s) media; files and content Uris need none.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        this.userAgent = userAgent;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }
}
