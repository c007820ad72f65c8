// Stand-in for the font library's regular button (not served): sets a typeface the system has.
package com.jointz.android.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class ButtonTextfontRegular extends AppCompatButton {

    public ButtonTextfontRegular(Context context) {
        this(context, null);
    }

    public ButtonTextfontRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT);
    }
}
