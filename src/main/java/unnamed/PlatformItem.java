package unnamed;

/** An item of an ItemStore: the body state it stands for. */
public class PlatformItem {
    public BodyState state;
}
