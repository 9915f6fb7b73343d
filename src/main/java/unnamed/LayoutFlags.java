/*
 * Holds type, mask and flags integers, with copyFrom overwriting all three from another instance.
 */
package unnamed;

public class LayoutFlags {

    public int type = 1;
    public int mask = 0xffff;
    public int flags = 0;

    public void copyFrom(LayoutFlags other) {
        type = other.type;
        mask = other.mask;
        flags = other.flags;
    }
}
