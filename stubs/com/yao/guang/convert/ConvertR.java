// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: ConvertR, which opens what the SDK's
// servers seal with their key. The project's stand-in server sends plain text, so it hands its input back.
package com.yao.guang.convert;

public class ConvertR {
    public static String decryptByPrivate(String text, String privateKey) {
        return text;
    }
}
