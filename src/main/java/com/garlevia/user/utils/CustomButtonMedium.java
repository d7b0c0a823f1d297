/*
 * Adds nothing to AppCompatButton: each of the three constructors passes its arguments straight
 * up, so the look comes only from layout attributes and the theme, and inflation uses the
 * two-argument one.
 */
package com.garlevia.user.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button of the medium text style.
 */
public class CustomButtonMedium extends AppCompatButton {

    public CustomButtonMedium(Context context) {
        super(context);
    }

    public CustomButtonMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButtonMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
