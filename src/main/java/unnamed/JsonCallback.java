/*
 * Callback that receives one JSONObject once an event has been assembled; implementers get that
 * object through the single onEventReady method.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback {
    void onEventReady(JSONObject json);
}
