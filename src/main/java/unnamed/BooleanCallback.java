/*
 * Single-method callback that hands one boolean result back to its caller.
 */
package unnamed;

/**
 * 布尔值回调接口
 */
public interface BooleanCallback {
    void onResult(boolean value);
}
