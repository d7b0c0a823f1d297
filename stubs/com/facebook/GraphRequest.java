/*
 * Stand-in for Facebook's GraphRequest, which can't be had here: a "me" request, answered from the
 * account that the access token was issued for.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers later, on the main looper, with the fields asked for in the "fields" parameter (id
     * and name when none are) that the account has: id, name and email.
     */
    public void executeAsync() {
        // executeAsync returns nothing here, where the SDK's returns the GraphRequestAsyncTask it
        // starts; no request leaves the device.
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = new JSONObject();
            String fields = parameters.getString("fields", "id,name");
            try {
                for (String field : fields.split(",")) {
                    String value = null;
                    switch (field.trim()) {
                        case "id":
                            value = accessToken.userId;
                            break;
                        case "name":
                            value = accessToken.name;
                            break;
                        case "email":
                            value = accessToken.email;
                            break;
                    }
                    if (value != null) {
                        me.put(field.trim(), value);
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onCompleted(me, new GraphResponse(me));
        });
    }

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }
}
