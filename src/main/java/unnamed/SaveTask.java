package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports one usage session of the app (its length and the day's session count) as an event of the SDK core. */
public class SaveTask implements Runnable {
    private final long elapsedMillis;
    private final int dailyCount;

    public SaveTask(long elapsedMillis, int dailyCount) {
        this.elapsedMillis = elapsedMillis;
        this.dailyCount = dailyCount;
    }

    @Override
    public void run() {
        JSONObject event = new JSONObject();
        try {
            event.put(StringDecoderFacade.decodeString(""), elapsedMillis);
            event.put(StringDecoderFacade.decodeString(""), dailyCount);
        } catch (JSONException ignored) {
        }
        AppCore.trackEventWith(StringDecoderFacade.decodeString(""), event);
    }
}
