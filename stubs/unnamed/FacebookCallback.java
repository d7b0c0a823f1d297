/*
 * Stand-in for Facebook's FacebookCallback, which can't be had here: told how a Facebook login
 * ended.
 */
package unnamed;

import com.facebook.FacebookException;

public interface FacebookCallback {

    /**
     * @param result the LoginResult of a login
     */
    void onSuccess(Object result);

    void onCancel();

    void onError(FacebookException error);
}
