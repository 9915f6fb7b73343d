package unnamed;

import com.alibaba.fastjson.JSON;
import com.yao.guang.statistics.cache.repository.Stat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Hands the stats rows taken from the database on as one JSON batch to the uploader's callback. */
public class StatRepository {
    private final JsonCallback callback;

    public StatRepository(JsonCallback callback) {
        this.callback = callback;
    }

    public void save(List<Stat> stats) {
        if (callback == null || stats == null || stats.isEmpty()) return;
        try {
            JSONObject batch = new JSONObject();
            batch.put("stats", new org.json.JSONArray(JSON.toJSONString(stats)));
            callback.onEventReady(batch);
        } catch (JSONException e) {
            Logger3.error(StringDecoderFacade.decodeString(""), e);
        }
    }
}
