// Stand-in for ExoPlayer 2.8's DefaultExtractorsFactory (not served by the registry): the platform
// MediaPlayer recognises the container itself.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
