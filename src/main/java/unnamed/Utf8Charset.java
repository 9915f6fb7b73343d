package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** UTF-8, under the two names the transformations' cache keys use. */
final class Utf8Charset {
    static final Charset CHARSET = StandardCharsets.UTF_8;
    static final Charset UTF_8 = StandardCharsets.UTF_8;

    private Utf8Charset() {
    }
}
