package io.successive.app.hushh.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;

import io.successive.app.hushh.R;

public class InternetConnection {

    /** True when the device has a connected network. */
    public static boolean checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the user on a snackbar under the given view that there is no connection. Nothing is
     * shown when isConnected is true.
     */
    public static void showSnack(Context context, boolean isConnected, View view) {
        if (isConnected || view == null) {
            return;
        }
        Snackbar.make(view, context.getResources().getString(R.string.error_no_network), Snackbar.LENGTH_LONG).show();
    }
}
