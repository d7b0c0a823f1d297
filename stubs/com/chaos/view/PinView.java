/*
 * Stand-in for the PinView widget (com.chaos.view), which no registry serves in the form its
 * callers use: the text box a one-time code is typed into.
 */
package com.chaos.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * A plain edit text: unlike the widget, it draws no pin boxes.
 */
public class PinView extends AppCompatEditText {

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
