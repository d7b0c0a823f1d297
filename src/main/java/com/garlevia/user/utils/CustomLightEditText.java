/*
 * All three constructors hand their arguments unchanged to AppCompatEditText, so no font or style
 * is applied in code; whatever the layout or theme sets decides the look.
 */
package com.garlevia.user.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Edit text of the light text style used by the forms.
 */
public class CustomLightEditText extends AppCompatEditText {

    public CustomLightEditText(Context context) {
        super(context);
    }

    public CustomLightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLightEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
