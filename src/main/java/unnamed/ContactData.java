package unnamed;

/** A fixture's collision data: the filter flags that decide which fixtures may touch it. */
public class ContactData {
    private final LayoutFlags flags = new LayoutFlags();

    public LayoutFlags getFlags() {
        return flags;
    }
}
