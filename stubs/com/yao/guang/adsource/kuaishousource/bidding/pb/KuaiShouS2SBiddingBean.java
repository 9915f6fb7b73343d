// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt:
// KuaiShouS2SBiddingBean, the Kuaishou server-to-server bidding messages. Each message is a protobuf Message
// backed by a DynamicMessage over a descriptor built here, with only the builders and getters the bidding code calls.
package com.yao.guang.adsource.kuaishousource.bidding.pb;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The messages wrap DynamicMessage over descriptors built in buildFile. Unlike GDTS2SBiddingBean,
 * the builders here extend AbstractMessage.Builder, and each toBuilder returns the typed builder.
 * A generated protobuf class would still also have static parseFrom methods and typed parsers,
 * which this stub lacks.
 */
public final class KuaiShouS2SBiddingBean {
    private static final Descriptors.FileDescriptor FILE = buildFile();

    private KuaiShouS2SBiddingBean() {}

    private static Descriptors.FileDescriptor buildFile() {
        FileDescriptorProto.Builder f = FileDescriptorProto.newBuilder().setName("ks_s2s_bidding.proto")
                .setPackage("kss2s").setSyntax("proto3");
        msg(f, "AdBids", "creativeId:l", "ecpm:l", "bidEcpm:l", "winNoticeUrl", "lossNoticeUrl");
        msg(f, "KsOriginResponse", "result:l", "errorMsg", "llsid:l", "egid", "cookie", "impAdInfo", "extra",
                "adBids:+AdBids");
        msg(f, "Resp", "requestId", "ksOriginResponse:KsOriginResponse");
        msg(f, "AdImpInfo", "posId:l");
        msg(f, "Req", "sdkToken", "sessionId", "adImpInfo:+AdImpInfo");
        try {
            return Descriptors.FileDescriptor.buildFrom(f.build(), new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fields as "name" (string), "name:l" int64, "name:Msg" message, "name:+Msg" repeated message. */
    private static void msg(FileDescriptorProto.Builder f, String name, String... fields) {
        DescriptorProto.Builder m = DescriptorProto.newBuilder().setName(name);
        for (int i = 0; i < fields.length; i++) {
            String[] p = fields[i].split(":");
            String t = p.length > 1 ? p[1] : "s";
            FieldDescriptorProto.Builder fd = FieldDescriptorProto.newBuilder().setName(p[0]).setNumber(i + 1)
                    .setLabel(t.startsWith("+") ? FieldDescriptorProto.Label.LABEL_REPEATED : FieldDescriptorProto.Label.LABEL_OPTIONAL);
            if (t.equals("s")) fd.setType(FieldDescriptorProto.Type.TYPE_STRING);
            else if (t.equals("l")) fd.setType(FieldDescriptorProto.Type.TYPE_INT64);
            else fd.setType(FieldDescriptorProto.Type.TYPE_MESSAGE).setTypeName(".kss2s." + t.replace("+", ""));
            m.addField(fd);
        }
        f.addMessageType(m);
    }

    static Descriptors.Descriptor type(String name) {
        return FILE.findMessageTypeByName(name);
    }

    /** A message: a typed view of a DynamicMessage. */
    public abstract static class Msg extends AbstractMessage {
        final DynamicMessage m;

        Msg(DynamicMessage m) { this.m = m; }

        Object get(String field) { return m.getField(m.getDescriptorForType().findFieldByName(field)); }

        String str(String field) { return (String) get(field); }

        long num(String field) { return (Long) get(field); }

        @SuppressWarnings("unchecked")
        <T> List<T> list(String field, Function<DynamicMessage, T> wrap) {
            List<T> out = new ArrayList<>();
            for (Object o : (List<Object>) get(field)) out.add(wrap.apply((DynamicMessage) o));
            return out;
        }

        @Override public Descriptors.Descriptor getDescriptorForType() { return m.getDescriptorForType(); }
        @Override public Map<Descriptors.FieldDescriptor, Object> getAllFields() { return m.getAllFields(); }
        @Override public boolean hasField(Descriptors.FieldDescriptor f) { return m.hasField(f); }
        @Override public Object getField(Descriptors.FieldDescriptor f) { return m.getField(f); }
        @Override public int getRepeatedFieldCount(Descriptors.FieldDescriptor f) { return m.getRepeatedFieldCount(f); }
        @Override public Object getRepeatedField(Descriptors.FieldDescriptor f, int i) { return m.getRepeatedField(f, i); }
        @Override public UnknownFieldSet getUnknownFields() { return m.getUnknownFields(); }
        @Override public Message getDefaultInstanceForType() { return m.getDefaultInstanceForType(); }
        @Override public Message.Builder newBuilderForType() { return m.newBuilderForType(); }
        /**
         * The parser is the DynamicMessage one, so parsed bytes come back as a DynamicMessage
         * rather than Resp. A generated message's parser would return its own type.
         */
        @Override public Parser<? extends Message> getParserForType() { return m.getParserForType(); }
        @Override public boolean isInitialized() { return true; }
    }

    /** A builder: sets the fields of a DynamicMessage by name; build() wraps it in its typed message. */
    @SuppressWarnings("unchecked")
    public abstract static class B<S extends B<S, M>, M extends Msg> extends AbstractMessage.Builder<S> {
        final DynamicMessage.Builder b;
        private final Function<DynamicMessage, M> wrap;

        B(String type, DynamicMessage from, Function<DynamicMessage, M> wrap) {
            this.b = from != null ? from.toBuilder() : DynamicMessage.newBuilder(type(type));
            this.wrap = wrap;
        }

        S set(String field, Object v) {
            return setField(b.getDescriptorForType().findFieldByName(field), v instanceof Msg ? ((Msg) v).m : v);
        }

        S add(String field, Msg v) {
            return addRepeatedField(b.getDescriptorForType().findFieldByName(field), v.m);
        }

        S setAt(String field, int index, Msg v) {
            return setRepeatedField(b.getDescriptorForType().findFieldByName(field), index, v.m);
        }

        @Override public M build() { return wrap.apply(b.build()); }
        @Override public M buildPartial() { return wrap.apply(b.buildPartial()); }
        /**
         * Unlike a generated protobuf builder, which returns an independent copy, clone here
         * always throws UnsupportedOperationException.
         */
        @Override public S clone() { throw new UnsupportedOperationException(); }
        @Override public S clear() { b.clear(); return (S) this; }
        @Override public Descriptors.Descriptor getDescriptorForType() { return b.getDescriptorForType(); }
        @Override public Message.Builder newBuilderForField(Descriptors.FieldDescriptor f) { return b.newBuilderForField(f); }
        @Override public S setField(Descriptors.FieldDescriptor f, Object v) { b.setField(f, v); return (S) this; }
        @Override public S clearField(Descriptors.FieldDescriptor f) { b.clearField(f); return (S) this; }
        @Override public S setRepeatedField(Descriptors.FieldDescriptor f, int i, Object v) { b.setRepeatedField(f, i, v); return (S) this; }
        @Override public S addRepeatedField(Descriptors.FieldDescriptor f, Object v) { b.addRepeatedField(f, v); return (S) this; }
        @Override public S setUnknownFields(UnknownFieldSet u) { b.setUnknownFields(u); return (S) this; }
        @Override public Map<Descriptors.FieldDescriptor, Object> getAllFields() { return b.getAllFields(); }
        @Override public boolean hasField(Descriptors.FieldDescriptor f) { return b.hasField(f); }
        @Override public Object getField(Descriptors.FieldDescriptor f) { return b.getField(f); }
        @Override public int getRepeatedFieldCount(Descriptors.FieldDescriptor f) { return b.getRepeatedFieldCount(f); }
        @Override public Object getRepeatedField(Descriptors.FieldDescriptor f, int i) { return b.getRepeatedField(f, i); }
        @Override public UnknownFieldSet getUnknownFields() { return b.getUnknownFields(); }
        @Override public boolean isInitialized() { return true; }
        @Override public Message getDefaultInstanceForType() { return b.getDefaultInstanceForType(); }
    }

    public static final class AdBids extends Msg {
        AdBids(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }
        public long getCreativeId() { return num("creativeId"); }
        public long getEcpm() { return num("ecpm"); }
        public long getBidEcpm() { return num("bidEcpm"); }
        public String getWinNoticeUrl() { return str("winNoticeUrl"); }
        public String getLossNoticeUrl() { return str("lossNoticeUrl"); }

        public static final class Builder extends B<Builder, AdBids> {
            Builder(DynamicMessage from) { super("AdBids", from, AdBids::new); }
            public Builder setCreativeId(long v) { return set("creativeId", v); }
            public Builder setEcpm(long v) { return set("ecpm", v); }
            public Builder setBidEcpm(long v) { return set("bidEcpm", v); }
            public Builder setWinNoticeUrl(String v) { return set("winNoticeUrl", v); }
            public Builder setLossNoticeUrl(String v) { return set("lossNoticeUrl", v); }
        }
    }

    public static final class KsOriginResponse extends Msg {
        KsOriginResponse(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }
        public long getResult() { return num("result"); }
        public String getErrorMsg() { return str("errorMsg"); }
        public long getLlsid() { return num("llsid"); }
        public List<AdBids> getAdBidsList() { return list("adBids", AdBids::new); }
        /**
         * This rebuilds the whole wrapped list on each call before picking one entry. It gives the
         * same values as a generated getter, and an index outside the list throws from List.get.
         */
        public AdBids getAdBids(int index) { return getAdBidsList().get(index); }

        public static final class Builder extends B<Builder, KsOriginResponse> {
            Builder(DynamicMessage from) { super("KsOriginResponse", from, KsOriginResponse::new); }
            public Builder setResult(long v) { return set("result", v); }
            public Builder setErrorMsg(String v) { return set("errorMsg", v); }
            public Builder setLlsid(long v) { return set("llsid", v); }
            public Builder setEgid(String v) { return set("egid", v); }
            public Builder setCookie(String v) { return set("cookie", v); }
            public Builder setImpAdInfo(String v) { return set("impAdInfo", v); }
            public Builder setExtra(String v) { return set("extra", v); }
            public Builder addAdBids(AdBids v) { return add("adBids", v); }
            public Builder setAdBids(int index, AdBids v) { return setAt("adBids", index, v); }
        }
    }

    public static final class Resp extends Msg {
        Resp(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }
        public static Resp getDefaultInstance() { return new Resp(DynamicMessage.getDefaultInstance(type("Resp"))); }
        public String getRequestId() { return str("requestId"); }
        public KsOriginResponse getKsOriginResponse() { return new KsOriginResponse((DynamicMessage) get("ksOriginResponse")); }

        public static final class Builder extends B<Builder, Resp> {
            Builder(DynamicMessage from) { super("Resp", from, Resp::new); }
            public Builder setRequestId(String v) { return set("requestId", v); }
            public Builder setKsOriginResponse(KsOriginResponse v) { return set("ksOriginResponse", v); }
        }
    }

    public static final class AdImpInfo extends Msg {
        AdImpInfo(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }

        public static final class Builder extends B<Builder, AdImpInfo> {
            Builder(DynamicMessage from) { super("AdImpInfo", from, AdImpInfo::new); }
            public Builder setPosId(long v) { return set("posId", v); }
        }
    }

    public static final class Req extends Msg {
        Req(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(null); }
        @Override public Builder toBuilder() { return new Builder(m); }

        public static final class Builder extends B<Builder, Req> {
            Builder(DynamicMessage from) { super("Req", from, Req::new); }
            public Builder setSdkToken(String v) { return set("sdkToken", v); }
            public Builder setSessionId(String v) { return set("sessionId", v); }
            public Builder addAdImpInfo(AdImpInfo v) { return add("adImpInfo", v); }
        }
    }
}
