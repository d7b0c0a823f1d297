/*
 * Carries three values that only the constructor sets; no method in the class exposes them.
 */
package com.garlevia.user.model;

/**
 * Event posted when the profile has been loaded: whether the picture changed, its url and the
 * user's name.
 */
public class ProfilePic {

    private boolean changed;
    private String image;
    private String name;

    public ProfilePic(boolean changed, String image, String name) {
        this.changed = changed;
        this.image = image;
        this.name = name;
    }
}
