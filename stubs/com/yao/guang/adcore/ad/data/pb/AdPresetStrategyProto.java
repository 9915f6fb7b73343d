// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt:
// AdPresetStrategyProto, the preset strategies the app ships (each: the positions it serves, their type and an
// AdConfigProto.AdConfigResp config). Protobuf messages over DynamicMessage (PbMessage); only the members the app calls.
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;

import java.io.IOException;
import java.util.List;

public final class AdPresetStrategyProto {
    static final Descriptors.FileDescriptor FILE = PbMessage.file("adpresetstrategy",
            new Descriptors.FileDescriptor[]{AdConfigProto.FILE},
            new String[]{"PersetStrategy", "adPositionIdList:+s", "adPositionType:i", "adPositionTypeName",
                    "adConfig:.adconfig.AdConfigResp"},
            new String[]{"PresetStrategyData", "data:+PersetStrategy"});

    private AdPresetStrategyProto() {}

    static Descriptors.Descriptor type(String name) {
        return FILE.findMessageTypeByName(name);
    }

    /** One preset strategy: the ad positions it serves, their type and its config. */
    public static final class PersetStrategy extends PbMessage {
        PersetStrategy(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }
        public List<String> getAdPositionIdListList_2() { return strings("adPositionIdList"); }
        public int getAdPositionType() { return i32("adPositionType"); }
        public String getAdPositionTypeName() { return str("adPositionTypeName"); }
        public AdConfigProto.AdConfigResp getAdConfig() { return new AdConfigProto.AdConfigResp((DynamicMessage) get("adConfig")); }

        public static final class Builder extends PbMessage.Builder<Builder, PersetStrategy> {
            Builder(DynamicMessage from) { super(type("PersetStrategy"), from, PersetStrategy::new); }
        }
    }

    /** The preset strategies file. */
    public static final class PresetStrategyData extends PbMessage {
        PresetStrategyData(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }
        public static PresetStrategyData parseFrom(byte[] data) throws IOException {
            return new PresetStrategyData(parse(type("PresetStrategyData"), data));
        }
        public int getDataCount() { return getRepeatedFieldCount(getDescriptorForType().findFieldByName("data")); }
        public PersetStrategy getData(int index) { return list("data", PersetStrategy::new).get(index); }

        public static final class Builder extends PbMessage.Builder<Builder, PresetStrategyData> {
            Builder(DynamicMessage from) { super(type("PresetStrategyData"), from, PresetStrategyData::new); }
        }
    }
}
