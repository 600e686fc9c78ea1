// Stand-in for ExoPlayer 2.8's DefaultHttpDataSourceFactory (not served by the registry): keeps
// the User-Agent that SimpleExoPlayer sends with http(s) media.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }
}
