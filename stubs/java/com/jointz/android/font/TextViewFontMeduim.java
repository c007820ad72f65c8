// Stand-in for the font library's medium text view (not served): sets a typeface the system has.
package com.jointz.android.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewFontMeduim extends AppCompatTextView {

    public TextViewFontMeduim(Context context) {
        this(context, null);
    }

    public TextViewFontMeduim(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
