/*
 * Adds no members. It only names AdContract for native ad callbacks.
 */
package unnamed;

public interface NativeAdCallback extends AdContract {


}
