// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt:
// AdAutoStrategyFileProto, the strategy-file messages of its auto-strategy protocol: the answer holds strategies
// sent whole and the files (id, position type, url) of the others. Types of AdAutoStrategyProto's .proto.
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.DynamicMessage;

import java.util.List;

public final class AdAutoStrategyFileProto {
    private AdAutoStrategyFileProto() {}

    /** A strategy kept in a file on the server: its id, position type and where to fetch it. */
    public static final class AdAutoStrategyFile extends PbMessage {
        AdAutoStrategyFile(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }
        public String getAutoStrategyId() { return str("autoStrategyId"); }
        public int getAdPositionType() { return i32("adPositionType"); }
        public String getUrl() { return str("url"); }

        public static final class Builder extends PbMessage.Builder<Builder, AdAutoStrategyFile> {
            Builder(DynamicMessage from) { super(AdAutoStrategyProto.type("AdAutoStrategyFile"), from, AdAutoStrategyFile::new); }
        }
    }

    public static final class AdAutoStrategyFileRequest extends PbMessage {
        AdAutoStrategyFileRequest(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }

        public static final class Builder extends PbMessage.Builder<Builder, AdAutoStrategyFileRequest> {
            Builder(DynamicMessage from) { super(AdAutoStrategyProto.type("AdAutoStrategyFileRequest"), from, AdAutoStrategyFileRequest::new); }
        }
    }

    public static final class AdAutoStrategyFileResponse extends PbMessage {
        AdAutoStrategyFileResponse(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }
        public static AdAutoStrategyFileResponse getDefaultInstance() { return newBuilder().build(); }
        public List<AdAutoStrategyProto.AdAutoStrategy> getAutoStrategiesList() {
            return list("autoStrategies", AdAutoStrategyProto.AdAutoStrategy::new);
        }
        public List<AdAutoStrategyFile> getStrategyFilesList() { return list("strategyFiles", AdAutoStrategyFile::new); }

        public static final class Builder extends PbMessage.Builder<Builder, AdAutoStrategyFileResponse> {
            Builder(DynamicMessage from) { super(AdAutoStrategyProto.type("AdAutoStrategyFileResponse"), from, AdAutoStrategyFileResponse::new); }
        }
    }
}
