// Stand-in for Firebase IID 17.x's FirebaseInstanceIdService (not served by the registry): a
// started Service whose every start (by FirebaseInstanceId.setToken, through the manifest intent
// filter for ACTION) calls onTokenRefresh on the main thread, then stops.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public static final String ACTION = "com.google.firebase.INSTANCE_ID_EVENT";

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
