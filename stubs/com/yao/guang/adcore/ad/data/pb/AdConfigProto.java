// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt:
// AdConfigProto, the messages of its ad-position config protocol: the request for one position's config and the
// answer, whose fields carry the names of PositionConfigBean (its ad sources as PositionConfigItem). Protobuf
// messages over DynamicMessage (PbMessage); only the members the app calls.
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;

import java.util.Map;

public final class AdConfigProto {
    static final Descriptors.FileDescriptor FILE = PbMessage.file("adconfig", new Descriptors.FileDescriptor[0],
            new String[]{"AdConfigRequest", "position", "sessionId", "realtimeBid:b", "networkType", "operationCount:i",
                    "realTimeBidType:i", "preStgId", "bidSupport:b", "stgType:i", "cachePrice:d", "maxBidEcpmMap:{s:d}",
                    "customTagMap:{s:s}", "firstAdPositionType:i", "firstSessionId", "firstAdPosId:i"},
            new String[]{"PositionConfigItem", "adId", "adName", "adPlatform", "adPositionType:i", "adType:i", "adTypeName",
                    "ecpmPrice:d", "maxShowCount:i", "priorityS:i", "recordShowCountKey", "thirdEcpm:d", "useIcon:b", "extra"},
            new String[]{"AdConfigResp", "adConfig:+PositionConfigItem", "bidConfigs:+PositionConfigItem", "adPosId",
                    "adPoolId", "adPoolName", "adPosName", "adPositionType:i", "adPositionTypeName", "autoStrategyId",
                    "autoStrategyType:i", "bidStrategyType:i", "cpAdPosId", "vAdPosId", "vadPosName", "crowdId", "ecpmLimit:i",
                    "fillAdTargetNum:i", "ip", "limitStg", "moduleId", "moduleName", "muted:i", "predictEcpmMap:{s:d}",
                    "predictId", "showLimit:i", "stgId", "stgName", "algStrategy:b", "autoStrategy:b", "bidStrategy:b",
                    "cacheEmptyAutoPush:b", "cacheNotEmptyAutoBidding:b", "enableCache:b", "usePreStg:b"});

    private AdConfigProto() {}

    static Descriptors.Descriptor type(String name) {
        return FILE.findMessageTypeByName(name);
    }

    /** The request for one ad position's config. */
    public static final class AdConfigRequest extends PbMessage {
        AdConfigRequest(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }

        public static final class Builder extends PbMessage.Builder<Builder, AdConfigRequest> {
            Builder(DynamicMessage from) { super(type("AdConfigRequest"), from, AdConfigRequest::new); }
            public Builder setPosition(String v) { return set("position", v); }
            public Builder setSessionId(String v) { return set("sessionId", v); }
            public Builder setRealtimeBid(boolean v) { return set("realtimeBid", v); }
            public Builder setNetworkType(String v) { return set("networkType", v); }
            public Builder setOperationCount(int v) { return set("operationCount", v); }
            public Builder setRealTimeBidType(int v) { return set("realTimeBidType", v); }
            public Builder setPreStgId(String v) { return set("preStgId", v); }
            public Builder setBidSupport(boolean v) { return set("bidSupport", v); }
            public Builder setStgType(int v) { return set("stgType", v); }
            public Builder setCachePrice(double v) { return set("cachePrice", v); }
            public Builder putAllMaxBidEcpmMap(Map<String, Double> v) { return putAll("maxBidEcpmMap", v); }
            public Builder putAllCustomTagMap(Map<String, String> v) { return putAll("customTagMap", v); }
            public Builder setFirstAdPositionType(int v) { return set("firstAdPositionType", v); }
            public Builder setFirstSessionId(String v) { return set("firstSessionId", v); }
            public Builder setFirstAdPosId(int v) { return set("firstAdPosId", v); }
        }
    }

    /** The config of one ad position (AdResponseMapper turns it into a PositionConfigBean). */
    public static final class AdConfigResp extends PbMessage {
        AdConfigResp(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }
        /**
         * This stub builds a new empty AdConfigResp on every call, while protobuf-generated
         * messages return one shared default instance, so two results here are never the same
         * object.
         */
        public static AdConfigResp getDefaultInstance() { return newBuilder().build(); }

        public static final class Builder extends PbMessage.Builder<Builder, AdConfigResp> {
            Builder(DynamicMessage from) { super(type("AdConfigResp"), from, AdConfigResp::new); }
        }
    }
}
