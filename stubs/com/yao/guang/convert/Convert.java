// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: Convert, the SDK's coding of what it sends
// to and reads from its servers. The servers here are the project's stand-in server, which reads plain text: the
// coding hands its input back, and a signature is the SHA-256 of the signed text.
package com.yao.guang.convert;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Convert {
    public static String encode(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }

    public static String encrypt(String text) {
        return text;
    }

    public static String encryptValue(String text) {
        return text;
    }

    public static String convert(JSONObject json) {
        return json.toString();
    }

    public static String convertEncoded(JSONObject json) {
        return json.toString();
    }

    public static String signParams(JSONObject params) {
        return signRequestBody(params.toString());
    }

    public static String signRequestBody(String body) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
