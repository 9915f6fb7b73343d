package unnamed;

import com.bumptech.glide.load.Key;

import java.nio.charset.Charset;

/** The charset the image transformations write their cache keys in. */
final class Charsets {
    static final Charset CHARSET = Key.CHARSET;

    private Charsets() {
    }
}
