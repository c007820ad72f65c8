// Stand-in for the font library's bold text view (not served): sets a typeface the system has.
package com.jointz.android.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextviewFontRegularBold extends AppCompatTextView {

    public TextviewFontRegularBold(Context context) {
        this(context, null);
    }

    public TextviewFontRegularBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
