// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt: the
// common base of its server-protocol messages written here (AdAutoStrategyProto, AdConfigProto, ...). Each message
// is a protobuf Message over a DynamicMessage whose descriptor is built in code from a field list, so it parses,
// serialises and prints as protobuf does; the typed classes add only the getters and setters the app calls.
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.DescriptorProtos.MessageOptions;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Wraps a DynamicMessage whose descriptor is built at run time. Unlike a generated protobuf
 * message, the parser and default instance it hands out (getParserForType,
 * getDefaultInstanceForType) yield plain DynamicMessages, not the typed class, so code that parses
 * through them and casts to the typed message fails.
 */
public abstract class PbMessage extends AbstractMessage {
    final DynamicMessage m;

    PbMessage(DynamicMessage m) { this.m = m; }

    /**
     * A .proto file: each type is {name, fields...}; a field is "name" (string), "name:i" int32, "name:l" int64,
     * "name:d" double, "name:b" bool, "name:T" a message (".pkg.T" from a dependency), a leading "+" on the type
     * for repeated ("name:+s" repeated string), "name:{s:d}" / "name:{s:s}" a map from string to double / string.
     */
    static Descriptors.FileDescriptor file(String pkg, Descriptors.FileDescriptor[] deps, String[]... types) {
        FileDescriptorProto.Builder f = FileDescriptorProto.newBuilder().setName(pkg + ".proto").setPackage(pkg)
                .setSyntax("proto3");
        for (Descriptors.FileDescriptor d : deps) f.addDependency(d.getName());
        for (String[] type : types) {
            DescriptorProto.Builder m = DescriptorProto.newBuilder().setName(type[0]);
            for (int i = 1; i < type.length; i++) {
                String[] p = type[i].split(":", 2);
                String t = p.length > 1 ? p[1] : "s";
                FieldDescriptorProto.Builder fd = FieldDescriptorProto.newBuilder().setName(p[0]).setNumber(i);
                if (t.startsWith("{")) {
                    String entry = Character.toUpperCase(p[0].charAt(0)) + p[0].substring(1) + "Entry";
                    String[] kv = t.substring(1, t.length() - 1).split(":");
                    m.addNestedType(DescriptorProto.newBuilder().setName(entry)
                            .setOptions(MessageOptions.newBuilder().setMapEntry(true))
                            .addField(field("key", 1, kv[0], pkg)).addField(field("value", 2, kv[1], pkg)));
                    fd.setLabel(FieldDescriptorProto.Label.LABEL_REPEATED).setType(FieldDescriptorProto.Type.TYPE_MESSAGE)
                            .setTypeName("." + pkg + "." + type[0] + "." + entry);
                } else {
                    boolean repeated = t.startsWith("+");
                    fd.mergeFrom(field(p[0], i, repeated ? t.substring(1) : t, pkg).build());
                    if (repeated) fd.setLabel(FieldDescriptorProto.Label.LABEL_REPEATED);
                }
                m.addField(fd);
            }
            f.addMessageType(m);
        }
        try {
            return Descriptors.FileDescriptor.buildFrom(f.build(), deps);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static FieldDescriptorProto.Builder field(String name, int number, String t, String pkg) {
        FieldDescriptorProto.Builder fd = FieldDescriptorProto.newBuilder().setName(name).setNumber(number)
                .setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL);
        switch (t) {
            case "s": return fd.setType(FieldDescriptorProto.Type.TYPE_STRING);
            case "i": return fd.setType(FieldDescriptorProto.Type.TYPE_INT32);
            case "l": return fd.setType(FieldDescriptorProto.Type.TYPE_INT64);
            case "d": return fd.setType(FieldDescriptorProto.Type.TYPE_DOUBLE);
            case "b": return fd.setType(FieldDescriptorProto.Type.TYPE_BOOL);
            default: return fd.setType(FieldDescriptorProto.Type.TYPE_MESSAGE)
                    .setTypeName(t.startsWith(".") ? t : "." + pkg + "." + t);
        }
    }

    static DynamicMessage parse(Descriptors.Descriptor type, byte[] data) throws IOException {
        return DynamicMessage.parseFrom(type, data);
    }

    Object get(String field) { return m.getField(m.getDescriptorForType().findFieldByName(field)); }

    String str(String field) { return (String) get(field); }

    int i32(String field) { return (Integer) get(field); }

    long i64(String field) { return (Long) get(field); }

    double dbl(String field) { return (Double) get(field); }

    boolean bool(String field) { return (Boolean) get(field); }

    @SuppressWarnings("unchecked")
    <T> List<T> list(String field, Function<DynamicMessage, T> wrap) {
        // Builds a new mutable list of freshly wrapped messages on each call, where a generated
        // getter returns an unmodifiable list. Changing the returned list leaves the message as it
        // was.
        List<T> out = new ArrayList<>();
        for (Object o : (List<Object>) get(field)) out.add(wrap.apply((DynamicMessage) o));
        return out;
    }

    /**
     * Like list, this gives a mutable copy of the field's strings, whereas a generated string-list
     * getter returns an unmodifiable list.
     */
    @SuppressWarnings("unchecked")
    List<String> strings(String field) { return new ArrayList<>((List<String>) get(field)); }

    @Override public abstract Builder<?, ?> toBuilder();
    @Override public Message.Builder newBuilderForType() { return toBuilder().clear(); }
    @Override public Descriptors.Descriptor getDescriptorForType() { return m.getDescriptorForType(); }
    @Override public Map<Descriptors.FieldDescriptor, Object> getAllFields() { return m.getAllFields(); }
    @Override public boolean hasField(Descriptors.FieldDescriptor f) { return m.hasField(f); }
    @Override public Object getField(Descriptors.FieldDescriptor f) { return m.getField(f); }
    @Override public int getRepeatedFieldCount(Descriptors.FieldDescriptor f) { return m.getRepeatedFieldCount(f); }
    @Override public Object getRepeatedField(Descriptors.FieldDescriptor f, int i) { return m.getRepeatedField(f, i); }
    @Override public UnknownFieldSet getUnknownFields() { return m.getUnknownFields(); }
    @Override public Message getDefaultInstanceForType() { return m.getDefaultInstanceForType(); }
    @Override public Parser<? extends Message> getParserForType() { return m.getParserForType(); }
    @Override public boolean isInitialized() { return true; }
    @Override public int getSerializedSize() { return m.getSerializedSize(); }
    @Override public void writeTo(CodedOutputStream out) throws IOException { m.writeTo(out); }

    /** A builder: sets the fields of a DynamicMessage by name; build() wraps it in its typed message. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<S extends Builder<S, M>, M extends PbMessage> extends AbstractMessage.Builder<S> {
        final DynamicMessage.Builder b;
        private final Function<DynamicMessage, M> wrap;

        Builder(Descriptors.Descriptor type, DynamicMessage from, Function<DynamicMessage, M> wrap) {
            this.b = from != null ? from.toBuilder() : DynamicMessage.newBuilder(type);
            this.wrap = wrap;
        }

        private Descriptors.FieldDescriptor fd(String field) { return b.getDescriptorForType().findFieldByName(field); }

        S set(String field, Object v) { return setField(fd(field), v instanceof PbMessage ? ((PbMessage) v).m : v); }

        /** Puts each entry into a map field (a repeated field of key/value entries). */
        S putAll(String field, Map<String, ?> map) {
            // A null map is skipped here, where a generated putAll throws NullPointerException.
            // Entries with a null key or value are dropped silently. Each entry is appended as a
            // new repeated entry, so a key already present gets a second entry instead of
            // replacing the first, as a generated map's putAll would.
            if (map == null) return (S) this;
            Descriptors.Descriptor entry = fd(field).getMessageType();
            for (Map.Entry<String, ?> e : map.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) continue;
                b.addRepeatedField(fd(field), DynamicMessage.newBuilder(entry).setField(entry.findFieldByName("key"), e.getKey())
                        .setField(entry.findFieldByName("value"), e.getValue()).build());
            }
            return (S) this;
        }

        @Override public M build() { return wrap.apply(b.build()); }
        @Override public M buildPartial() { return wrap.apply(b.buildPartial()); }
        /**
         * Copying a builder is not supported here: clone throws UnsupportedOperationException,
         * where a generated protobuf builder returns an independent copy.
         */
        @Override public S clone() { throw new UnsupportedOperationException(); }
        @Override public S clear() { b.clear(); return (S) this; }
        @Override public S mergeFrom(CodedInputStream in, ExtensionRegistryLite reg) throws IOException {
            b.mergeFrom(in, reg);
            return (S) this;
        }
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
}
