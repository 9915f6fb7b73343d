/*
 * Builds a fixed sample theme list entry for testing: installed, free with zero tokens, category
 * 9, index 2122 and version 1. The front and middle layers are included and marked 4D, while the
 * back is not 4D.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import unnamed.StringDecoderFacade;

public class TestThemeObject extends ThemesListObject {
    public TestThemeObject() {
        // Set the String attributes

        themeInfo = StringDecoderFacade.decodeString("");
        keywords = StringDecoderFacade.decodeString("");
        themeName = StringDecoderFacade.decodeString("");
        themeFile = StringDecoderFacade.decodeString("");

        // Set specific values for other attributes

        backIs4D = false;
        category = 9;
        frontIs4D = true;
        idx = 2122;
        includedFront = true;
        includedMiddle = true;
        mVersion = 1;
        middleIs4D = true;
        payed = false;
        status = Status.INSTALLED;
        tokensCost = 0;
        // Set to the wall-clock time in milliseconds at construction, so it differs between
        // instances.
        uploaded = System.currentTimeMillis();
    }

}
