// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the popup animations a builder may ask for.
// The stand-in shows popups without animation whichever is chosen.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation, ScaleAlphaFromCenter, TranslateFromBottom, TranslateAlphaFromBottom, ScrollAlphaFromTop
}
