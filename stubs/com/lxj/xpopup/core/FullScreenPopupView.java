// Stand-in for XPopup (com.lxj.xpopup): a popup filling the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.ViewGroup;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getPopupHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
