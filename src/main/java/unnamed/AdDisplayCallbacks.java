package unnamed;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad sources' display strategies as the server hands them out and the mediation caches them: strategy
 * items in queues (items, first, second, extra, the auto strategies), each item naming its ad sources
 * ({@link StrategyAd}, a bid-price band over zones) and their show spans ({@link AdShowListener}, an eCPM band).
 */
public class AdDisplayCallbacks implements Serializable {
    private ArrayList<StrategyItem> items;
    private ArrayList<StrategyItem> firstItems;
    private ArrayList<StrategyItem> secondItems;
    private ArrayList<StrategyItem> extraItems;
    private ArrayList<StrategyItem> itemPaths;
    private ArrayList<StrategyItem> autoStrategies;
    private ArrayList<StrategyItem> autoV2Strategies;

    public ArrayList<StrategyItem> getItems() { return items; }
    public void setItems(ArrayList<StrategyItem> items) { this.items = items; }
    public ArrayList<StrategyItem> getFirstItems() { return firstItems; }
    public void setFirstItems(ArrayList<StrategyItem> firstItems) { this.firstItems = firstItems; }
    public ArrayList<StrategyItem> getSecondItems() { return secondItems; }
    public void setSecondItems(ArrayList<StrategyItem> secondItems) { this.secondItems = secondItems; }
    public ArrayList<StrategyItem> getExtraItems() { return extraItems; }
    public void setExtraItems(ArrayList<StrategyItem> extraItems) { this.extraItems = extraItems; }
    public ArrayList<StrategyItem> getItemPaths() { return itemPaths; }
    public void setItemPaths(ArrayList<StrategyItem> itemPaths) { this.itemPaths = itemPaths; }
    public ArrayList<StrategyItem> getAutoStrategies() { return autoStrategies; }
    public void setAutoStrategies(ArrayList<StrategyItem> autoStrategies) { this.autoStrategies = autoStrategies; }
    public ArrayList<StrategyItem> getAutoV2Strategies() { return autoV2Strategies; }
    public void setAutoV2Strategies(ArrayList<StrategyItem> autoV2Strategies) { this.autoV2Strategies = autoV2Strategies; }

    /** One strategy: a named group of ad sources, kept under its key (the file it came from). */
    public static class StrategyItem implements Serializable {
        private String name;
        private String key;
        private String source;
        private String category;
        private int type;
        private ArrayList<StrategyAd> ads;
        private ArrayList<StrategyItem> children;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getKey() { return key; }
        public void setKey(String key) { this.key = key; }
        public String getSource() { return source; }
        public void setSource(String source) { this.source = source; }
        public String getCategory() { return category; }
        public void setCategory(String category) { this.category = category; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public ArrayList<StrategyAd> getAds() { return ads; }
        public void setAds(ArrayList<StrategyAd> ads) { this.ads = ads; }
        public ArrayList<StrategyItem> getChildren() { return children; }
        public void setChildren(ArrayList<StrategyItem> children) { this.children = children; }
        /** The server's strategy id is the item's name, its position type the item's type, its tables the ads. */
        public void setStrategyId(String strategyId) { this.name = strategyId; }
        public void setPositionType(int positionType) { this.type = positionType; }
        public void setTables(ArrayList<StrategyAd> tables) { this.ads = tables; }

        public String toJson() {
            return JSON.toJSONString(this);
        }
    }

    /** One ad source of a strategy: the bid-price band it covers, in which zones, and its show spans. */
    public static class StrategyAd implements Serializable {
        private int bidPriceLow;
        private int bidPriceHigh;
        private List<String> zoneIds;
        private ArrayList<AdShowListener> ranges;
        private int abscissa;

        public int getMinValue() { return bidPriceLow; }
        public int getMaxValue() { return bidPriceHigh; }
        public void setBidPriceLow(int bidPriceLow) { this.bidPriceLow = bidPriceLow; }
        public void setBidPriceHigh(int bidPriceHigh) { this.bidPriceHigh = bidPriceHigh; }
        public List<String> getZoneIds() { return zoneIds; }
        public void setZoneIds(List<String> zoneIds) { this.zoneIds = zoneIds; }
        public ArrayList<AdShowListener> getRanges() { return ranges; }
        public void setRanges(ArrayList<AdShowListener> ranges) { this.ranges = ranges; }
        /** A strategy table row: its column, its platforms (the zones) and its details (the show spans). */
        public int getAbscissa() { return abscissa; }
        public void setAbscissa(int abscissa) { this.abscissa = abscissa; }
        public void setPlatforms(List<String> platforms) { this.zoneIds = platforms; }
        public void setDetails(ArrayList<AdShowListener> details) { this.ranges = details; }
    }

    /** One show span of an ad source: the eCPM band, its offset and zone. */
    public static class AdShowListener implements Serializable {
        private int ecpmLow;
        private int ecpmHigh;
        private int offset;
        private String zoneId;
        private double probability;

        public int getMinValue() { return ecpmLow; }
        public int getMaxValue() { return ecpmHigh; }
        public void setEcpmLow(int ecpmLow) { this.ecpmLow = ecpmLow; }
        public void setEcpmHigh(int ecpmHigh) { this.ecpmHigh = ecpmHigh; }
        public int getOffset() { return offset; }
        public void setOffset(int offset) { this.offset = offset; }
        public String getZoneId() { return zoneId; }
        public void setZoneId(String zoneId) { this.zoneId = zoneId; }
        /** A strategy detail: its row (the offset) and the chance it is taken. */
        public void setOrdinate(int ordinate) { this.offset = ordinate; }
        public double getProbability() { return probability; }
        public void setProbability(double probability) { this.probability = probability; }
    }
}
