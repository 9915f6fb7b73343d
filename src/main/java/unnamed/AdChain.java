package unnamed;

/**
 * The loader chain of an ad position under the name its controllers use: it is AdNode. Every chain node is an
 * AdChain, so the parent of one is an AdChain too.
 */
public abstract class AdChain extends AdNode {
    /** The position id the chain loads for. */
    public String curAdPosId;

    public AdChain(AdContext adContext) {
        super(adContext);
        this.curAdPosId = adContext.getPlacementId();
    }

    @Override
    public AdChain getParent() {
        return (AdChain) super.getParent();
    }

    /** The position whose ads fill in when this chain has none. */
    public String getBottomAdPosId() {
        return placementId;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
