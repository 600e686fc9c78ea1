// Stand-in for ExoPlayer 2.8's TransferListener (not served by the registry): only a type the app
// casts its bandwidth meter to.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
