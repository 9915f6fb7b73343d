// Stand-in for XPopup (com.lxj.xpopup): a centred loading popup with an optional title, drawn from the given layout.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private final int bindLayoutId;
    private CharSequence title;

    public LoadingPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        applyTitle();
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        applyTitle();
    }

    private void applyTitle() {
        if (getChildCount() == 0 || title == null) return;
        // The title goes to the first TextView found depth-first, where XPopup looks up its own
        // title view by id.
        TextView tv = findTextView(this);
        if (tv != null) tv.setText(title);
    }

    private static TextView findTextView(android.view.View v) {
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findTextView(g.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
