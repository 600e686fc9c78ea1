// Stand-in for ExoPlayer 2.8's Timeline (not served by the registry): only a parameter type of
// Player.EventListener, and Window is only stored by the app.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final class Window {
    }
}
