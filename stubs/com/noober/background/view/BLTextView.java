// Stand-in for BackgroundLibrary (com.github.JavaNoober.BackgroundLibrary, served only by JitPack): a text
// view whose background the library can style from attributes; here a plain AppCompatTextView.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class BLTextView extends AppCompatTextView {
    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
