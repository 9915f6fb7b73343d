// Stand-in for BackgroundLibrary (com.github.JavaNoober.BackgroundLibrary, served only by JitPack): a view
// whose background the library can style from attributes; here a plain View.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BLView extends View {
    public BLView(Context context) {
        super(context);
    }

    public BLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
