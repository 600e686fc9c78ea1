// Stand-in for Firebase IID 17.x's FirebaseInstanceId (not served by the registry): there is no
// Firebase backend, so the device token is a random UUID made on first use and kept for the life
// of the process. The host (a push bridge or a test) replaces it with setToken, which tells the
// app's FirebaseInstanceIdService through onTokenRefresh.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) token = UUID.randomUUID().toString();
        return token;
    }

    public static void setToken(Context context, String token) {
        synchronized (INSTANCE) {
            INSTANCE.token = token;
        }
        context.startService(new Intent(FirebaseInstanceIdService.ACTION).setPackage(context.getPackageName()));
    }
}
