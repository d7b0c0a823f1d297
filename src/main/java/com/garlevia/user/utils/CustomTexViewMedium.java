/*
 * A subclass of AppCompatTextView that only forwards its three constructors, so it behaves exactly
 * like its parent; XML inflation calls the one taking Context and AttributeSet.
 */
package com.garlevia.user.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view of the medium text style, used for titles and headers.
 */
public class CustomTexViewMedium extends AppCompatTextView {

    public CustomTexViewMedium(Context context) {
        super(context);
    }

    public CustomTexViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTexViewMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
