/*
 * Marker interface that adds nothing to the AdContract it extends.
 */
package unnamed;

public interface BannerAdSource extends AdContract {

}
