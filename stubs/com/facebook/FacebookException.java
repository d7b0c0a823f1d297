/*
 * Stand-in for Facebook's FacebookException (com.facebook), which can't be had here: a failed
 * Facebook login or request.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
