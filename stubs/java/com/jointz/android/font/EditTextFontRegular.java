// Stand-in for the font library's regular edit text (not served): sets a typeface the system has.
package com.jointz.android.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextFontRegular extends AppCompatEditText {

    public EditTextFontRegular(Context context) {
        this(context, null);
    }

    public EditTextFontRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT);
    }
}
