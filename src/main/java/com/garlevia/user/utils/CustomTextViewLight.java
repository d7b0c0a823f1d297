/*
 * Only forwards the Context, AttributeSet and default style attribute to AppCompatTextView; no
 * method is overridden, so text, font and colour come from the layout and theme.
 */
package com.garlevia.user.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view of the light text style used across the layouts.
 */
public class CustomTextViewLight extends AppCompatTextView {

    public CustomTextViewLight(Context context) {
        super(context);
    }

    public CustomTextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
