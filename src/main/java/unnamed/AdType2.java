/*
 * Holds three ad type constants and passes a tag straight to TaggedValue.
 */
package unnamed;

/**
 * 类型常量
 */
public class AdType2 extends TaggedValue {
    public static final int TYPE_NATIVE = 2;

    public static final int TYPE_BANNER = 1;

    public static final int TYPE_SPLASH = 3;

    public AdType2(int tag) {
        super(tag);
    }
}
