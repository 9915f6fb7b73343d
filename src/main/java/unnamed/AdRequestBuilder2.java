/*
 * Collects the parameters of one position-config request through chained setters and returns them
 * through getters. Each setter stores its argument and returns the same instance, and build()
 * returns that instance too, so a built request is not frozen: a setter called after build() still
 * changes it. Several setters store under another name than their getter reads: setUnitId fills
 * getPositionId, setPlacement fills getSessionId, setEcpm fills getCachePrice, setLevel fills
 * getStgType and setScores fills getMaxBidEcpmMap. Unset values read back as null for objects and
 * as 0 or false for primitives.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * One position-config request of a load: the position asked for, the session and the bids already known
 * (AdLoadController.dispatchResults builds it, AdConfigFetcher.requestPosition and AdConfigLoader send it).
 */
public class AdRequestBuilder2 {
    private String positionId;
    private String sessionId;
    private String source;
    private String appKey;
    private String productId;
    /**
     * Boxed: an unset price reads back as null, not 0.0.
     */
    private Double cachePrice;
    private int stgType;
    private int count;
    private int adTypeId;
    /**
     * No setter assigns this field, so getRealTimeBidType always returns 0.
     */
    private int realTimeBidType;
    private boolean localOnly;
    private List<String> skipList;
    private Map<String, Double> maxBidEcpmMap;
    private AdLoadListener2 loadListener;

    public static AdRequestBuilder2 builder() { return new AdRequestBuilder2(); }

    public AdRequestBuilder2 setUnitId(String unitId) { this.positionId = unitId; return this; }
    public AdRequestBuilder2 setPlacement(String placement) { this.sessionId = placement; return this; }
    public AdRequestBuilder2 setSource(String source) { this.source = source; return this; }
    public AdRequestBuilder2 setAppKey(String appKey) { this.appKey = appKey; return this; }
    public AdRequestBuilder2 setEcpm(Double ecpm) { this.cachePrice = ecpm; return this; }
    public AdRequestBuilder2 setLevel(int level) { this.stgType = level; return this; }
    public AdRequestBuilder2 setCount(int count) { this.count = count; return this; }
    /**
     * Keeps the caller's map itself, so later changes to that map show through getMaxBidEcpmMap.
     */
    public AdRequestBuilder2 setScores(Map<String, Double> scores) { this.maxBidEcpmMap = scores; return this; }
    public AdRequestBuilder2 setListener(AdLoadListener2 listener) { this.loadListener = listener; return this; }
    public AdRequestBuilder2 setAdType(int adType) { this.adTypeId = adType; return this; }
    public AdRequestBuilder2 setSkipList(List<String> skipList) { this.skipList = skipList; return this; }
    public AdRequestBuilder2 setLocalOnly(boolean localOnly) { this.localOnly = localOnly; return this; }
    public AdRequestBuilder2 setProductId(String productId) { this.productId = productId; return this; }
    /**
     * Returns this same instance; no copy is made, so every holder of the built request shares one
     * mutable object.
     */
    public AdRequestBuilder2 build() { return this; }

    public String getPositionId() { return positionId; }
    public String getSessionId() { return sessionId; }
    public String getSource() { return source; }
    public String getAppKey() { return appKey; }
    public String getProductId() { return productId; }
    public Double getCachePrice() { return cachePrice; }
    public int getStgType() { return stgType; }
    public int getCount() { return count; }
    public int getAdType() { return adTypeId; }
    /**
     * Same value as getAdType; both read the adTypeId that setAdType sets.
     */
    public int getAdTypeId() { return adTypeId; }
    public int getRealTimeBidType() { return realTimeBidType; }
    public boolean isLocalOnly() { return localOnly; }
    public List<String> getSkipList() { return skipList; }
    public Map<String, Double> getMaxBidEcpmMap() { return maxBidEcpmMap; }
    public AdLoadListener2 getLoadListener() { return loadListener; }
}
