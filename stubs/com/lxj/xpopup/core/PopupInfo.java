// Stand-in for XPopup (com.lxj.xpopup): the settings a popup builder hands to a popup before it shows.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public PopupAnimation popupAnimation = null;
    public View atView = null;
    public int offsetX = 0;
    public int offsetY = 0;
    public boolean isDestroyOnDismiss = false;
}
