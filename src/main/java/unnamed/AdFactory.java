/*
 * Marker type that inherits everything from AdSource and adds no members.
 */
package unnamed;

public interface AdFactory extends AdSource {

}
