package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import java.util.List;
import java.util.Map;

/**
 * Turns the mediation server's protobuf answers into the beans the app keeps: a position's config
 * ({@link PositionConfigBean}) and the global ad config ({@link AdConfig}). The answers' fields carry the beans'
 * field names; each set field is copied (repeated fields as lists, map fields as maps, messages as nested beans).
 */
public final class AdResponseMapper {
    private static final Gson GSON = new Gson();

    private AdResponseMapper() {}

    public static PositionConfigBean map(AdConfigProto.AdConfigResp resp) {
        return resp == null ? null : GSON.fromJson(toJson(resp), PositionConfigBean.class);
    }

    public static AdConfig map(GlobalConfigBeanPb.Resp resp) {
        return resp == null ? null : GSON.fromJson(toJson(resp), AdConfig.class);
    }

    /** The set fields of a message as a JSON object keyed by field name. */
    static JsonObject toJson(Message message) {
        JsonObject json = new JsonObject();
        for (Map.Entry<Descriptors.FieldDescriptor, Object> e : message.getAllFields().entrySet()) {
            Descriptors.FieldDescriptor field = e.getKey();
            if (field.isMapField()) {
                JsonObject map = new JsonObject();
                for (Object entry : (List<?>) e.getValue()) {
                    Message m = (Message) entry;
                    Descriptors.Descriptor type = m.getDescriptorForType();
                    map.add(String.valueOf(m.getField(type.findFieldByName("key"))), toJsonValue(m.getField(type.findFieldByName("value"))));
                }
                json.add(field.getName(), map);
            } else if (field.isRepeated()) {
                JsonArray array = new JsonArray();
                for (Object item : (List<?>) e.getValue()) {
                    array.add(toJsonValue(item));
                }
                json.add(field.getName(), array);
            } else {
                json.add(field.getName(), toJsonValue(e.getValue()));
            }
        }
        return json;
    }

    private static JsonElement toJsonValue(Object value) {
        return value instanceof Message ? toJson((Message) value) : GSON.toJsonTree(value);
    }
}
