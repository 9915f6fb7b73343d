// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt:
// AdAutoStrategyProto, the messages of its auto-strategy protocol (the strategies' bid-price tables with their
// eCPM-gap details, the request and answer), with the strategy-file messages of AdAutoStrategyFileProto in the
// same .proto. Protobuf messages over DynamicMessage (PbMessage); only the members the app calls.
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class AdAutoStrategyProto {
    static final Descriptors.FileDescriptor FILE = PbMessage.file("adautostrategy", new Descriptors.FileDescriptor[0],
            new String[]{"AdAutoStrategyDetail", "ecpmGapLow:d", "ecpmGapHigh:d", "ordinate:i", "probability:d"},
            new String[]{"AdAutoStrategyTable", "abscissa:i", "bidPriceLow:d", "bidPriceHigh:d",
                    "autoStrategyDetails:+AdAutoStrategyDetail", "adPlatforms:+s"},
            new String[]{"AdAutoStrategy", "autoStrategyId", "adPositionType:i", "adAutoStrategyTables:+AdAutoStrategyTable"},
            new String[]{"AdAutoStrategyRequest"},
            new String[]{"AdAutoStrategyResponse", "autoStrategies:+AdAutoStrategy", "autoV2Strategies:+AdAutoStrategy"},
            new String[]{"AdAutoStrategyFile", "autoStrategyId", "adPositionType:i", "url"},
            new String[]{"AdAutoStrategyFileRequest"},
            new String[]{"AdAutoStrategyFileResponse", "autoStrategies:+AdAutoStrategy", "strategyFiles:+AdAutoStrategyFile"});

    private AdAutoStrategyProto() {}

    static Descriptors.Descriptor type(String name) {
        return FILE.findMessageTypeByName(name);
    }

    /** One eCPM span of a table row: the gap band around the bid price, its place and its chance. */
    public static final class AdAutoStrategyDetail extends PbMessage {
        AdAutoStrategyDetail(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }
        public double getEcpmGapLow() { return dbl("ecpmGapLow"); }
        public double getEcpmGapHigh() { return dbl("ecpmGapHigh"); }
        public int getOrdinate() { return i32("ordinate"); }
        public double getProbability() { return dbl("probability"); }

        public static final class Builder extends PbMessage.Builder<Builder, AdAutoStrategyDetail> {
            Builder(DynamicMessage from) { super(type("AdAutoStrategyDetail"), from, AdAutoStrategyDetail::new); }
        }
    }

    /** One row of a strategy: a bid-price band over the ad platforms it names, with its details. */
    public static final class AdAutoStrategyTable extends PbMessage {
        AdAutoStrategyTable(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }
        public int getAbscissa() { return i32("abscissa"); }
        public double getBidPriceLow() { return dbl("bidPriceLow"); }
        public double getBidPriceHigh() { return dbl("bidPriceHigh"); }
        public List<AdAutoStrategyDetail> getAutoStrategyDetailsList() { return list("autoStrategyDetails", AdAutoStrategyDetail::new); }
        public List<String> getAdPlatformsList_2() { return strings("adPlatforms"); }

        public static final class Builder extends PbMessage.Builder<Builder, AdAutoStrategyTable> {
            Builder(DynamicMessage from) { super(type("AdAutoStrategyTable"), from, AdAutoStrategyTable::new); }
        }
    }

    /** One auto strategy of an ad position type: its id and its tables. */
    public static final class AdAutoStrategy extends PbMessage {
        AdAutoStrategy(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }
        public static AdAutoStrategy parseFrom(InputStream in) throws IOException {
            try (InputStream input = in) {
                return new AdAutoStrategy(DynamicMessage.parseFrom(type("AdAutoStrategy"), input));
            }
        }
        public String getAutoStrategyId() { return str("autoStrategyId"); }
        public int getAdPositionType() { return i32("adPositionType"); }
        public List<AdAutoStrategyTable> getAdAutoStrategyTablesList() { return list("adAutoStrategyTables", AdAutoStrategyTable::new); }

        public static final class Builder extends PbMessage.Builder<Builder, AdAutoStrategy> {
            Builder(DynamicMessage from) { super(type("AdAutoStrategy"), from, AdAutoStrategy::new); }
        }
    }

    public static final class AdAutoStrategyRequest extends PbMessage {
        AdAutoStrategyRequest(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }

        public static final class Builder extends PbMessage.Builder<Builder, AdAutoStrategyRequest> {
            Builder(DynamicMessage from) { super(type("AdAutoStrategyRequest"), from, AdAutoStrategyRequest::new); }
        }
    }

    /** The server's strategies: the auto strategies and the second-version ones. */
    public static final class AdAutoStrategyResponse extends PbMessage {
        AdAutoStrategyResponse(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }
        public static AdAutoStrategyResponse getDefaultInstance() { return newBuilder().build(); }
        public List<AdAutoStrategy> getAutoStrategiesList() { return list("autoStrategies", AdAutoStrategy::new); }
        public List<AdAutoStrategy> getAutoV2StrategiesList() { return list("autoV2Strategies", AdAutoStrategy::new); }

        public static final class Builder extends PbMessage.Builder<Builder, AdAutoStrategyResponse> {
            Builder(DynamicMessage from) { super(type("AdAutoStrategyResponse"), from, AdAutoStrategyResponse::new); }
        }
    }
}
