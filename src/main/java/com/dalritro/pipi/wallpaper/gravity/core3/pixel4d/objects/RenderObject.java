/*
 * Holds the render settings of one theme in a Serializable form: name, description, source, zoom
 * animation flag, gyroscope factors and several flags and numbers. It can be built with defaults,
 * with defaults plus an ex string, or read from a JSONObject. The JSON path uses org.json opt*
 * lookups, so absent or mistyped keys never throw and instead yield false, 0 or an empty string.
 * On that path gyro is set only when an array is present. toString produces a one-line text dump
 * of most fields.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoderFacade;

public class RenderObject implements Serializable {
    /**
     * Fixed value so Java serialization matches stored or sent instances to this class instead of
     * computing an identifier from its structure.
     */
    public static final long serialVersionUID = 3741669080426329793L;
    public String themeName;
    public String themeDesc;
    public String getFrom;
    public boolean allowZoomAnimation;
    /**
     * Three factors (0.4, 0.2, 0.05) in the no-arg and String constructors. The JSON constructor
     * leaves it null when the array key is missing.
     */
    public float[] gyro;
    public String ex;
    public int mVersion;
    public boolean mb;
    public boolean fm;
    public boolean original;
    public int depth;

    /******************************************************************************/
    /*******************************  PUBLIC METHODS  *****************************/

    public RenderObject() {
        themeName = StringDecoderFacade.decodeString("");
        themeDesc = StringDecoderFacade.decodeString("");
        allowZoomAnimation = true;
        gyro = new float[]{0.4F, 0.2F, 0.05F};
        ex = null;
    }

    /**
     * Unlike the other constructors, this one applies no defaults. A missing boolean key gives
     * false, so allowZoomAnimation becomes false rather than true.
     */
    public RenderObject(JSONObject jsonObject) {
        original = jsonObject.optBoolean(StringDecoderFacade.decodeString(""));
        allowZoomAnimation = jsonObject.optBoolean(StringDecoderFacade.decodeString(""));
        depth = jsonObject.optInt(StringDecoderFacade.decodeString(""));
        ex = jsonObject.optString(StringDecoderFacade.decodeString(""));
        fm = jsonObject.optBoolean(StringDecoderFacade.decodeString(""));
        getFrom = jsonObject.optString(StringDecoderFacade.decodeString(""));

        JSONArray karr = jsonObject.optJSONArray(StringDecoderFacade.decodeString(""));
        if (karr != null) {
            gyro = new float[karr.length()];
            // Each element is read with optDouble and narrowed to float. A non-numeric element
            // becomes NaN, and an array such as [0.4, 0.2] gives a two-element gyro.
            for (int i = 0; i < karr.length(); i++) {
                gyro[i] = (float) karr.optDouble(i);
            }
        }
        mVersion = jsonObject.optInt(StringDecoderFacade.decodeString(""));
        mb = jsonObject.optBoolean(StringDecoderFacade.decodeString(""));
        themeDesc = jsonObject.optString(StringDecoderFacade.decodeString(""));
        themeName = jsonObject.optString(StringDecoderFacade.decodeString(""));
    }

    public RenderObject(String ex) {
        themeName = StringDecoderFacade.decodeString("");
        themeDesc = StringDecoderFacade.decodeString("");
        allowZoomAnimation = true;
        gyro = new float[]{0.4F, 0.2F, 0.05F};
        this.ex = null;
        // The passed value replaces the null default; every other field matches the no-arg
        // constructor.
        this.ex = ex;
    }

    /******************************************************************************/
    /***********************************  OVERRIDES  ******************************/

    @Override
    public String toString() {
        return StringDecoderFacade.decodeString("") + themeName + '\'' +
                StringDecoderFacade.decodeString("") + themeDesc + '\'' +
                StringDecoderFacade.decodeString("") + getFrom + '\'' +
                StringDecoderFacade.decodeString("") + allowZoomAnimation +
                StringDecoderFacade.decodeString("") + Arrays.toString(gyro) +
                StringDecoderFacade.decodeString("") + ex + '\'' +
                StringDecoderFacade.decodeString("") + mVersion +
                StringDecoderFacade.decodeString("") + mb +
                StringDecoderFacade.decodeString("") + fm +
                '}';
    }
}
