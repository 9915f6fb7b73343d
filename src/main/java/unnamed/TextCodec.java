package unnamed;

import com.yao.guang.convert.Convert;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its text coding, which hands text back as it is (like the SDK Convert here). */
public final class TextCodec {
    private TextCodec() {
    }


    public static String process(String value) {
        return Convert.decode(value);
    }
}
