/*
 * Holds one shared sender that hands a stats event, as a JSON object, to SdkApiRequest.post
 * together with the caller's listeners. EventSender calls sendEvent with both listeners null.
 */
package unnamed;

import org.json.JSONObject;

/** Sends the SDK core's stats events to its server (one event, or a posted batch). */
public final class EventSenderHolder {
    private static final EventSenderHolder INSTANCE = new EventSenderHolder();

    private EventSenderHolder() {
    }

    public static EventSenderHolder getInstance() {
        return INSTANCE;
    }

    public void sendEvent(JSONObject event, Listeners.SuccessListener<JSONObject> listener, Listeners.ErrorListener errorListener) {
        SdkApiRequest.post(StringDecoderFacade.decodeString(""), event, listener, errorListener);
    }

    /**
     * postEvent makes the same SdkApiRequest.post call as sendEvent.
     */
    public void postEvent(JSONObject event, Listeners.SuccessListener<JSONObject> listener, Listeners.ErrorListener errorListener) {
        SdkApiRequest.post(StringDecoderFacade.decodeString(""), event, listener, errorListener);
    }
}
