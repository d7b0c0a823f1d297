/*
 * Stand-in for Firebase's RemoteMessage (com.google.firebase.messaging), which can't be had here:
 * a push message, whose data are the string values of the bundle it is made from.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    /**
     * @param bundle the message's data: each string value under its key
     */
    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                // Keeps every string key; the real class drops reserved ones such as from.
                data.put(key, (String) value);
            }
        }
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }
}
