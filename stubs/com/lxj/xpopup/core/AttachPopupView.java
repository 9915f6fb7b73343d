// Stand-in for XPopup (com.lxj.xpopup): a popup shown below the view it is attached to (popupInfo.atView), or at
// the top of the window when none is set. The app's callers use the library's shortened names for its creation hook
// and for dismiss, so both are kept here.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        if (popupInfo.atView != null && getChildCount() > 0) {
            int[] loc = new int[2];
            popupInfo.atView.getLocationInWindow(loc);
            LayoutParams lp = (LayoutParams) getChildAt(0).getLayoutParams();
            lp.topMargin = loc[1] + popupInfo.atView.getHeight() + popupInfo.offsetY;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        想玩玩转转想畅转();
    }

    /** The creation hook under the name the app's callers override. */
    protected void 想玩玩转转想畅转() {
    }

    /** dismiss() under the name the app's callers use. */
    public void 想想想想畅想() {
        dismiss();
    }
}
