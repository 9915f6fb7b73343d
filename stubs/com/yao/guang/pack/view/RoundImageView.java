// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: RoundImageView, an image view
// (drawn square here).
package com.yao.guang.pack.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
