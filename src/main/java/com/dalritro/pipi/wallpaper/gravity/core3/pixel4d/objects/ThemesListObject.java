/*
 * Holds one 4D theme read from a JSON object: its description, which layers it has and which of
 * them move in depth, its price fields, and where its file lies on disk. The JSON constructor
 * fills each field with JSON's opt readers. It then joins the theme folder and the file name into
 * realThemeFile and sets status from whether that file's folder exists.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;

import unnamed.StringDecoderFacade;

/**
 * One 4D theme of the list: what it is, which of its layers (back, middle, front) it has and which of them
 * move in depth, and where its files lie (realThemeFile: the theme file inside the cache folder).
 */
public class ThemesListObject implements Serializable {
    /**
     * Kept fixed so that stored or passed copies still deserialize while the fields stay
     * compatible.
     */
    public static final long serialVersionUID = 1L;

    public enum Status {
        NOT_INSTALLED,
        INSTALLED
    }

    public String themeInfo;
    public String keywords;
    public String themeName;
    public String themeFile;
    public String realThemeFile;
    public boolean backIs4D;
    public boolean middleIs4D;
    public boolean frontIs4D;
    public boolean includedMiddle;
    public boolean includedFront;
    public boolean payed;
    public int category;
    public int idx;
    public int mVersion;
    public int tokensCost;
    public long uploaded;
    public Status status = Status.NOT_INSTALLED;

    public ThemesListObject() {
    }

    public ThemesListObject(String themeDir, JSONObject json) {
        // An absent key leaves a numeric field at 0 and a boolean field at false.
        idx = json.optInt(StringDecoderFacade.decodeString(""));
        backIs4D = json.optBoolean(StringDecoderFacade.decodeString(""));
        payed = json.optBoolean(StringDecoderFacade.decodeString(""));
        category = json.optInt(StringDecoderFacade.decodeString(""));
        keywords = json.optString(StringDecoderFacade.decodeString(""));
        mVersion = json.optInt(StringDecoderFacade.decodeString(""));
        uploaded = json.optLong(StringDecoderFacade.decodeString(""));
        frontIs4D = json.optBoolean(StringDecoderFacade.decodeString(""));
        middleIs4D = json.optBoolean(StringDecoderFacade.decodeString(""));
        includedFront = json.optBoolean(StringDecoderFacade.decodeString(""));
        includedMiddle = json.optBoolean(StringDecoderFacade.decodeString(""));
        themeFile = json.optString(StringDecoderFacade.decodeString(""));
        themeInfo = json.optString(StringDecoderFacade.decodeString(""));
        themeName = json.optString(StringDecoderFacade.decodeString(""));
        tokensCost = json.optInt(StringDecoderFacade.decodeString(""));
        // Joins the two parts with exactly one separator: "/data/themes" and "a.zip" give
        // "/data/themes/a.zip", and so does "/data/themes/". With no folder, the file name stands
        // alone.
        realThemeFile = themeDir == null ? themeFile
                : (themeDir.endsWith(File.separator) ? themeDir : themeDir + File.separator) + themeFile;
        // INSTALLED only needs the parent folder to exist, not the file: "/data/themes/a.zip"
        // counts once "/data/themes" exists. A bare name has no parent and stays NOT_INSTALLED.
        status = realThemeFile != null && new File(realThemeFile).getParentFile() != null
                && new File(realThemeFile).getParentFile().exists() ? Status.INSTALLED : Status.NOT_INSTALLED;
    }
}
