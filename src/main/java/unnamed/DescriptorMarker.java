/*
 * Adds no members to TypedItem; it only gives implementers a distinct type.
 */
package unnamed;

public interface DescriptorMarker extends TypedItem {}
