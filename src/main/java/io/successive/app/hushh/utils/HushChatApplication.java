package io.successive.app.hushh.utils;

import android.app.Application;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application class: sets Calligraphy's default font for the activities that BaseActivity
 * wraps, and holds the one chat socket.
 */
public class HushChatApplication extends Application {

    private Socket mSocket;

    @Override
    public void onCreate() {
        super.onCreate();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(Fonts.REGULAR)
                .build());
    }

    /**
     * The chat socket for HushConstants.SOCKET_URL, created on first use and not yet connected.
     */
    public Socket getSocket() {
        if (mSocket == null) {
            try {
                mSocket = IO.socket(HushConstants.SOCKET_URL);
            } catch (URISyntaxException e) {
                throw new RuntimeException(e);
            }
        }
        return mSocket;
    }
}
