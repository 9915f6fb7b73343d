// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt:
// GlobalConfigBeanPb, the messages of its global-config protocol: the request and the answer, whose fields carry
// the names of the app's AdConfig (AdResponseMapper turns it into one). Protobuf messages over DynamicMessage
// (PbMessage); only the members the app calls.
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;

import java.util.Map;

public final class GlobalConfigBeanPb {
    static final Descriptors.FileDescriptor FILE = PbMessage.file("globalconfig", new Descriptors.FileDescriptor[0],
            new String[]{"Req", "operationCount:i", "supportGroupPackages", "customTagMap:{s:s}"},
            new String[]{"Resp", "token", "maxRetries:i", "whitelist:i", "loadStep:i", "timeoutMs:l", "configKey", "cacheKey",
                    "status:i", "sampleRate:i", "primaryRateText", "secondaryRateText", "sourceIdJson", "priorityList:+s",
                    "sourceTags:+s", "sessionId:i", "cacheLimit:i", "ip"});

    private GlobalConfigBeanPb() {}

    static Descriptors.Descriptor type(String name) {
        return FILE.findMessageTypeByName(name);
    }

    public static final class Req extends PbMessage {
        Req(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }

        public static final class Builder extends PbMessage.Builder<Builder, Req> {
            Builder(DynamicMessage from) { super(type("Req"), from, Req::new); }
            public Builder setOperationCount(int v) { return set("operationCount", v); }
            public Builder setSupportGroupPackages(String v) { return set("supportGroupPackages", v); }
            public Builder putAllCustomTagMap(Map<String, String> v) { return putAll("customTagMap", v); }
        }
    }

    /** The global ad config. */
    public static final class Resp extends PbMessage {
        Resp(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }
        public static Resp getDefaultInstance() { return newBuilder().build(); }

        public static final class Builder extends PbMessage.Builder<Builder, Resp> {
            Builder(DynamicMessage from) { super(type("Resp"), from, Resp::new); }
        }
    }
}
