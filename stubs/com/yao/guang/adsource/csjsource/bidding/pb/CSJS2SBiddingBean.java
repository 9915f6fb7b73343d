// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt:
// CSJS2SBiddingBean, the CSJ server-to-server bidding messages, built on the DynamicMessage helpers of
// GDTS2SBiddingBean, with only the builders and getters the app's bidding code calls.
package com.yao.guang.adsource.csjsource.bidding.pb;

import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.ProtocolStringList;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.util.List;

/**
 * Req and Resp are built from the field strings of GDTS2SBiddingBean.msg. Unlike a generated
 * protobuf message, Resp here has getters but no builder and no parseFrom. Its parser, inherited
 * through Msg, yields a plain DynamicMessage, which Resp.of wraps again.
 */
public final class CSJS2SBiddingBean {
    private static final Descriptors.FileDescriptor FILE;

    static {
        FileDescriptorProto.Builder f = FileDescriptorProto.newBuilder().setName("csj_s2s_bidding.proto")
                .setPackage("csjs2s").setSyntax("proto3");
        GDTS2SBiddingBean.msg(f, "Req", "token", "appId", "codeId", "timeout:l", "secret", "price:l");
        GDTS2SBiddingBean.msg(f, "Resp", "statusCode:i", "desc", "adm", "price:d", "winNoticeUrl:*s", "lossNoticeUrl:*s");
        FILE = GDTS2SBiddingBean.build(f);
    }

    private CSJS2SBiddingBean() {}

    public static final class Req extends GDTS2SBiddingBean.Msg {
        Req(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder extends GDTS2SBiddingBean.B<Builder> {
            Builder() { super(FILE.findMessageTypeByName("Req")); }
            public Builder setToken(String v) { return set("token", v); }
            public Builder setAppId(String v) { return set("appId", v); }
            public Builder setCodeId(String v) { return set("codeId", v); }
            public Builder setTimeout(long v) { return set("timeout", v); }
            public Builder setSecret(String v) { return set("secret", v); }
            public Builder setPrice(long v) { return set("price", v); }
            public Req build() { return new Req(built()); }
        }
    }

    public static final class Resp extends GDTS2SBiddingBean.Msg {
        Resp(DynamicMessage m) { super(m); }
        public static Resp getDefaultInstance() { return new Resp(DynamicMessage.getDefaultInstance(FILE.findMessageTypeByName("Resp"))); }
        /** The typed view of a parsed answer. */
        public static Resp of(Message msg) { return msg instanceof Resp ? (Resp) msg : new Resp(GDTS2SBiddingBean.dyn(msg, FILE.findMessageTypeByName("Resp"))); }
        public int getStatusCode() { return num("statusCode"); }
        public String getDesc() { return str("desc"); }
        public String getAdm() { return str("adm"); }
        public double getPrice() { return (Double) get("price"); }
        @SuppressWarnings("unchecked")
        public ProtocolStringList getWinNoticeUrlList_2() { return new LazyStringArrayList((List<String>) get("winNoticeUrl")); }
        @SuppressWarnings("unchecked")
        public ProtocolStringList getLossNoticeUrlList_2() { return new LazyStringArrayList((List<String>) get("lossNoticeUrl")); }
    }
}
