package unnamed;

/** The loader pool of one ad slot, named by the slot (AdSourceResolver2 hands one out per slot, with its limit). */
public class AdResultItem extends AbstractLoaderPool {
    private final String slotId;

    public AdResultItem(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String getChannelName() {
        return slotId;
    }
}
