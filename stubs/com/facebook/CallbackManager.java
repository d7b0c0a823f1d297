/*
 * Stand-in for Facebook's CallbackManager, which can't be had here: routes the answer of a
 * Facebook screen, handed to it from onActivityResult, to the callback registered for it.
 */
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {

    private final SparseArray<FacebookCallback<LoginResult>> callbacks = new SparseArray<>();

    private CallbackManager() {
    }

    /**
     * Public here so LoginManager can register; the SDK's CallbackManager interface offers only
     * onActivityResult.
     */
    public void registerCallback(int requestCode, FacebookCallback<LoginResult> callback) {
        callbacks.put(requestCode, callback);
    }

    /**
     * @return whether the answer was for a Facebook screen with a registered callback
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        LoginManager.getInstance().onActivityResult(resultCode, data, callback);
        return true;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
