// Stand-in for Firebase Messaging 17.x's RemoteMessage (not served by the registry): a message's
// data payload, made by FirebaseMessagingService from the extras of the Intent that delivers it.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}
