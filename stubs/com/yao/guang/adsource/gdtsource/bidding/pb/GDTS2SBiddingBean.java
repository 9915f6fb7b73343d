// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt:
// GDTS2SBiddingBean, the GDT server-to-server bidding messages. Each message is a protobuf Message backed by a
// DynamicMessage over a descriptor built here, with only the builders and getters the app's bidding code calls.
package com.yao.guang.adsource.gdtsource.bidding.pb;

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

/**
 * Each message here is a wrapper over a DynamicMessage, not a generated protobuf class. It has no
 * static parseFrom. Only Bid, SeatBid and Resp have getters. Its builders, B, are not protobuf
 * Message.Builder objects, so they cannot be passed where protobuf asks for one.
 */
public final class GDTS2SBiddingBean {
    private static final Descriptors.FileDescriptor FILE = buildFile();

    private GDTS2SBiddingBean() {}

    private static Descriptors.FileDescriptor buildFile() {
        FileDescriptorProto.Builder f = FileDescriptorProto.newBuilder().setName("gdt_s2s_bidding.proto")
                .setPackage("gdts2s").setSyntax("proto3");
        msg(f, "Bid", "id", "impid", "price:d", "nurl", "lurl", "cid", "crid", "bundle", "h:i", "w:i");
        msg(f, "SeatBid", "bid:+Bid", "seat");
        msg(f, "Resp", "id", "seatbid:+SeatBid", "bidid", "cur", "nbr", "token");
        msg(f, "Video", "h:i", "w:i");
        msg(f, "Imp", "tagid", "bidfloorcur", "video:Video");
        msg(f, "App", "id", "bundle", "name");
        msg(f, "Geo", "country");
        msg(f, "DeviceExt", "oaid", "androidId");
        msg(f, "Device", "ua", "h:i", "w:i", "connectiontype:i", "ifa", "make", "model", "osv", "os", "devicetype",
                "language", "geo:Geo", "ext:DeviceExt");
        msg(f, "Ext", "buyerId", "wxInstalled:b", "opensdkVer", "sdkInfo");
        msg(f, "Req", "imp:+Imp", "app:App", "device:Device", "ext:Ext", "sessionId");
        return build(f);
    }

    /** Builds the descriptor of a file of messages (msg adds them; CSJS2SBiddingBean shares these helpers). */
    public static Descriptors.FileDescriptor build(FileDescriptorProto.Builder f) {
        try {
            return Descriptors.FileDescriptor.buildFrom(f.build(), new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fields as "name" (string), "name:d" double, "name:i" int32, "name:l" int64, "name:b" bool, "name:*s" repeated string, "name:Msg" message, "name:+Msg" repeated message. */
    public static void msg(FileDescriptorProto.Builder f, String name, String... fields) {
        DescriptorProto.Builder m = DescriptorProto.newBuilder().setName(name);
        for (int i = 0; i < fields.length; i++) {
            String[] p = fields[i].split(":");
            String t = p.length > 1 ? p[1] : "s";
            FieldDescriptorProto.Builder fd = FieldDescriptorProto.newBuilder().setName(p[0]).setNumber(i + 1)
                    .setLabel(t.startsWith("+") ? FieldDescriptorProto.Label.LABEL_REPEATED : FieldDescriptorProto.Label.LABEL_OPTIONAL);
            switch (t) {
                case "s": fd.setType(FieldDescriptorProto.Type.TYPE_STRING); break;
                case "d": fd.setType(FieldDescriptorProto.Type.TYPE_DOUBLE); break;
                case "i": fd.setType(FieldDescriptorProto.Type.TYPE_INT32); break;
                case "l": fd.setType(FieldDescriptorProto.Type.TYPE_INT64); break;
                case "b": fd.setType(FieldDescriptorProto.Type.TYPE_BOOL); break;
                case "*s": fd.setType(FieldDescriptorProto.Type.TYPE_STRING).setLabel(FieldDescriptorProto.Label.LABEL_REPEATED); break;
                default: fd.setType(FieldDescriptorProto.Type.TYPE_MESSAGE).setTypeName("." + f.getPackage() + "." + t.replace("+", ""));
            }
            m.addField(fd);
        }
        f.addMessageType(m);
    }

    /** A message: a typed view of a DynamicMessage. */
    public abstract static class Msg extends AbstractMessage {
        final DynamicMessage m;

        protected Msg(DynamicMessage m) { this.m = m; }

        protected Object get(String field) { return m.getField(m.getDescriptorForType().findFieldByName(field)); }

        protected String str(String field) { return (String) get(field); }

        protected int num(String field) { return (Integer) get(field); }

        @SuppressWarnings("unchecked")
        protected <T> List<T> list(String field, java.util.function.Function<DynamicMessage, T> wrap) {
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
        /**
         * Unlike a generated message, these four methods return DynamicMessage defaults, builders
         * and parsers. Anything built or parsed through them comes back as a DynamicMessage, not
         * as Bid or Resp. It must be wrapped again, as Resp.of does through dyn.
         */
        @Override public Message getDefaultInstanceForType() { return m.getDefaultInstanceForType(); }
        @Override public Message.Builder newBuilderForType() { return m.newBuilderForType(); }
        @Override public Message.Builder toBuilder() { return m.toBuilder(); }
        @Override public Parser<? extends Message> getParserForType() { return m.getParserForType(); }
        @Override public boolean isInitialized() { return true; }
    }

    /** A builder: sets the fields of a DynamicMessage by name. */
    @SuppressWarnings("unchecked")
    public abstract static class B<S extends B<S>> {
        final DynamicMessage.Builder b;

        B(String type) { this(FILE.findMessageTypeByName(type)); }

        protected B(Descriptors.Descriptor type) { b = DynamicMessage.newBuilder(type); }

        protected DynamicMessage built() { return b.build(); }

        protected S set(String field, Object v) {
            Descriptors.FieldDescriptor fd = b.getDescriptorForType().findFieldByName(field);
            b.setField(fd, v instanceof Msg ? ((Msg) v).m : v);
            return (S) this;
        }

        protected S add(String field, Msg v) {
            b.addRepeatedField(b.getDescriptorForType().findFieldByName(field), v.m);
            return (S) this;
        }
    }

    static DynamicMessage dyn(Message msg, String type) { return dyn(msg, FILE.findMessageTypeByName(type)); }

    /** The DynamicMessage of a message of the given type (a parsed answer is read again by its descriptor). */
    public static DynamicMessage dyn(Message msg, Descriptors.Descriptor type) {
        if (msg instanceof Msg) return ((Msg) msg).m;
        try {
            return DynamicMessage.parseFrom(type, msg.toByteString());
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Malformed bytes give an empty message of the type here. A generated parser would
            // throw InvalidProtocolBufferException instead.
            return DynamicMessage.getDefaultInstance(type);
        }
    }

    public static final class Bid extends Msg {
        Bid(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(); }
        public double getPrice() { return (Double) get("price"); }
        public String getNurl() { return str("nurl"); }
        public String getLurl() { return str("lurl"); }
        public String getId() { return str("id"); }
        public String getImpid() { return str("impid"); }
        public String getCrid() { return str("crid"); }
        public int getH() { return num("h"); }
        public int getW() { return num("w"); }

        public static final class Builder extends B<Builder> {
            Builder() { super("Bid"); }
            public Builder setPrice(double v) { return set("price", v); }
            public Builder setLurl(String v) { return set("lurl", v); }
            public Builder setNurl(String v) { return set("nurl", v); }
            public Builder setId(String v) { return set("id", v); }
            public Builder setImpid(String v) { return set("impid", v); }
            public Builder setCid(String v) { return set("cid", v); }
            public Builder setCrid(String v) { return set("crid", v); }
            public Builder setBundle(String v) { return set("bundle", v); }
            public Builder setH(int v) { return set("h", v); }
            public Builder setW(int v) { return set("w", v); }
            public Bid build() { return new Bid(b.build()); }
        }
    }

    public static final class SeatBid extends Msg {
        SeatBid(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(); }
        public String getSeat() { return str("seat"); }
        public List<Bid> getBidList() { return list("bid", Bid::new); }

        public static final class Builder extends B<Builder> {
            Builder() { super("SeatBid"); }
            public Builder setSeat(String v) { return set("seat", v); }
            public Builder addBid(Bid v) { return add("bid", v); }
            public SeatBid build() { return new SeatBid(b.build()); }
        }
    }

    public static final class Resp extends Msg {
        Resp(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(); }
        public static Resp getDefaultInstance() { return new Resp(DynamicMessage.getDefaultInstance(FILE.findMessageTypeByName("Resp"))); }
        /** The typed view of a parsed answer (a request parses it with the descriptor alone). */
        public static Resp of(Message msg) { return msg instanceof Resp ? (Resp) msg : new Resp(dyn(msg, "Resp")); }
        public String getId() { return str("id"); }
        public String getBidid() { return str("bidid"); }
        public String getCur() { return str("cur"); }
        public String getToken() { return str("token"); }
        public String getNbr() { return str("nbr"); }
        public List<SeatBid> getSeatbidList() { return list("seatbid", SeatBid::new); }

        public static final class Builder extends B<Builder> {
            Builder() { super("Resp"); }
            public Builder setId(String v) { return set("id", v); }
            public Builder setBidid(String v) { return set("bidid", v); }
            public Builder setCur(String v) { return set("cur", v); }
            public Builder setToken(String v) { return set("token", v); }
            public Builder setNbr(String v) { return set("nbr", v); }
            public Builder addSeatbid(SeatBid v) { return add("seatbid", v); }
            public Resp build() { return new Resp(b.build()); }
        }
    }

    /**
     * In this stub Video, Imp, App, Geo, DeviceExt, Device, Ext and Req have builders but no
     * getters, unlike generated protobuf messages, which have a getter for every field. Only the
     * request side is built here; it is never read back field by field.
     */
    public static final class Video extends Msg {
        Video(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder extends B<Builder> {
            Builder() { super("Video"); }
            public Builder setH(int v) { return set("h", v); }
            public Builder setW(int v) { return set("w", v); }
            public Video build() { return new Video(b.build()); }
        }
    }

    public static final class Imp extends Msg {
        Imp(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder extends B<Builder> {
            Builder() { super("Imp"); }
            public Builder setTagid(String v) { return set("tagid", v); }
            public Builder setBidfloorcur(String v) { return set("bidfloorcur", v); }
            public Builder setVideo(Video v) { return set("video", v); }
            public Imp build() { return new Imp(b.build()); }
        }
    }

    public static final class App extends Msg {
        App(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder extends B<Builder> {
            Builder() { super("App"); }
            public Builder setId(String v) { return set("id", v); }
            public Builder setBundle(String v) { return set("bundle", v); }
            public Builder setName(String v) { return set("name", v); }
            public App build() { return new App(b.build()); }
        }
    }

    public static final class Geo extends Msg {
        Geo(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder extends B<Builder> {
            Builder() { super("Geo"); }
            public Builder setCountry(String v) { return set("country", v); }
            public Geo build() { return new Geo(b.build()); }
        }
    }

    public static final class DeviceExt extends Msg {
        DeviceExt(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder extends B<Builder> {
            Builder() { super("DeviceExt"); }
            public Builder setOaid(String v) { return set("oaid", v); }
            public Builder setAndroidId(String v) { return set("androidId", v); }
            public DeviceExt build() { return new DeviceExt(b.build()); }
        }
    }

    public static final class Device extends Msg {
        Device(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder extends B<Builder> {
            Builder() { super("Device"); }
            public Builder setUa(String v) { return set("ua", v); }
            public Builder setH(int v) { return set("h", v); }
            public Builder setW(int v) { return set("w", v); }
            public Builder setConnectiontype(int v) { return set("connectiontype", v); }
            public Builder setIfa(String v) { return set("ifa", v); }
            public Builder setMake(String v) { return set("make", v); }
            public Builder setModel(String v) { return set("model", v); }
            public Builder setOsv(String v) { return set("osv", v); }
            public Builder setOs(String v) { return set("os", v); }
            public Builder setDevicetype(String v) { return set("devicetype", v); }
            public Builder setLanguage(String v) { return set("language", v); }
            public Builder setGeo(Geo v) { return set("geo", v); }
            public Builder setExt(DeviceExt v) { return set("ext", v); }
            public Device build() { return new Device(b.build()); }
        }
    }

    public static final class Ext extends Msg {
        Ext(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder extends B<Builder> {
            Builder() { super("Ext"); }
            public Builder setBuyerId(String v) { return set("buyerId", v); }
            public Builder setWxInstalled(boolean v) { return set("wxInstalled", v); }
            public Builder setOpensdkVer(String v) { return set("opensdkVer", v); }
            public Builder setSdkInfo(String v) { return set("sdkInfo", v); }
            public Ext build() { return new Ext(b.build()); }
        }
    }

    public static final class Req extends Msg {
        Req(DynamicMessage m) { super(m); }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder extends B<Builder> {
            Builder() { super("Req"); }
            public Builder setExt(Ext v) { return set("ext", v); }
            public Builder setApp(App v) { return set("app", v); }
            public Builder addImp(Imp v) { return add("imp", v); }
            public Builder setSessionId(String v) { return set("sessionId", v); }
            public Builder setDevice(Device v) { return set("device", v); }
            public Req build() { return new Req(b.build()); }
        }
    }
}
