package unnamed;

import android.content.Context;

import com.yao.guang.convert.Convert;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): the check of signed values: a value is accepted when it is the signature (SHA-256 of the app package) the SDK expects. */
public final class SignChecker {
    private SignChecker() {
    }


    private static String expected = "";

    public static void init(Context context) {
        expected = Convert.signRequestBody(context.getPackageName());
    }

    public static boolean checkSign(Context context, String value) {
        if (expected.isEmpty()) init(context);
        return expected.equals(value);
    }
}
