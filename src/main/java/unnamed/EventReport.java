/*
 * Builds one flat JSON event and posts it through the EventReporter7 singleton. The event combines
 * app-wide values from AppCore, an optional source config, this method's own arguments, and chosen
 * fields copied out of the task and loader JSON objects. The loader object can carry up to three
 * nested objects, whose fields are flattened into the same event. All field filling happens inside
 * one try block. The debug log and the post run after it, so an event is always sent, even when
 * filling stopped early.
 */
package unnamed;

import org.json.JSONObject;

public class EventReport {
    /**
     * taskInfo and loaderInfo may each be null; the fields for a null object are simply left out.
     * Fields missing from a present object still get written, using the default given at each
     * read.
     */
    public static void reportEvent(JSONObject taskInfo, JSONObject loaderInfo, int paramInt,String errorCode,long ecpm, long timeStamp, long impressionId, String areaId) {
        long time = System.currentTimeMillis();
        // The event tag is used twice: as the post key and inside the debug log line.
        String eventTag = StringDecoderFacade.decodeString("");
        JSONObject eventData = new JSONObject();
        try {
            // The source config may be absent; its name is added only when a config is found.
            TypedParameter segmentParameter = AdSourceManager.getSourceConfig(StringDecoderFacade.decodeString(""));
            if(segmentParameter != null) {
                eventData.put(StringDecoderFacade.decodeString(""), segmentParameter.returnName);
            }
            // App-wide values come first, so they are present even if a later put throws.
            eventData.put(StringDecoderFacade.decodeString(""), AppCore.getErrorCode());
            eventData.put(StringDecoderFacade.decodeString(""), AppCore.getDefaultText());
            eventData.put(StringDecoderFacade.decodeString(""), AppCore.getAppKey());
            eventData.put(StringDecoderFacade.decodeString(""), paramInt);
            eventData.put(StringDecoderFacade.decodeString(""), impressionId);
            eventData.put(StringDecoderFacade.decodeString(""), timeStamp);
            eventData.put(StringDecoderFacade.decodeString(""), ecpm);
            // With org.json, putting a null value removes the key, so a null areaId leaves no
            // entry in the event.
            eventData.put(StringDecoderFacade.decodeString(""), areaId);
            if (taskInfo != null) {
                // Missing string fields default to the empty string, so the key is still written
                // with an empty value.
                eventData.put(StringDecoderFacade.decodeString(""), taskInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), taskInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), taskInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), taskInfo.optString(StringDecoderFacade.decodeString(""), ""));
                // This integer defaults to -1, not 0, so a missing value can be told apart from a
                // real zero.
                eventData.put(StringDecoderFacade.decodeString(""), taskInfo.optInt(StringDecoderFacade.decodeString(""), -1));
                eventData.put(StringDecoderFacade.decodeString(""), taskInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), taskInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), taskInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), taskInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), taskInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), taskInfo.optString(StringDecoderFacade.decodeString(""), ""));
                // Missing doubles default to -1 here, a value outside the usual non-negative
                // range.
                eventData.put(StringDecoderFacade.decodeString(""), taskInfo.optDouble(StringDecoderFacade.decodeString(""), -1));
            }
            if (loaderInfo != null) {
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optInt(StringDecoderFacade.decodeString(""), -1));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optString(StringDecoderFacade.decodeString(""), ""));
                // The integer is written as a string; for example, 5 becomes "5" and a missing
                // value becomes "0".
                eventData.put(StringDecoderFacade.decodeString(""), "" + loaderInfo.optInt(StringDecoderFacade.decodeString(""), 0));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optString(StringDecoderFacade.decodeString(""), ""));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optInt(StringDecoderFacade.decodeString(""), 0));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optInt(StringDecoderFacade.decodeString(""), 0));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optInt(StringDecoderFacade.decodeString(""), 0));
                // The first double defaults to 0 and the next two to -1. Readers of the event need
                // to know which default applies to which field.
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optDouble(StringDecoderFacade.decodeString(""), 0));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optDouble(StringDecoderFacade.decodeString(""), -1));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optDouble(StringDecoderFacade.decodeString(""), -1));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optLong(StringDecoderFacade.decodeString(""), 0));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optLong(StringDecoderFacade.decodeString(""), 0));
                // Counts become booleans: 2 gives true, while 0 or a missing value gives false.
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optInt(StringDecoderFacade.decodeString(""), 0) > 0);
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optInt(StringDecoderFacade.decodeString(""), 0) > 0);
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optInt(StringDecoderFacade.decodeString(""), 0));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optInt(StringDecoderFacade.decodeString(""), 0));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optInt(StringDecoderFacade.decodeString(""), 0));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optInt(StringDecoderFacade.decodeString(""), 0));
                eventData.put(StringDecoderFacade.decodeString(""), loaderInfo.optString(StringDecoderFacade.decodeString(""), ""));
                // The nested object is optional. Its fields are copied into the top-level event
                // only when it exists, so the event stays flat.
                JSONObject bidParam = loaderInfo.optJSONObject(StringDecoderFacade.decodeString(""));
                if (bidParam != null) {
                    eventData.put(StringDecoderFacade.decodeString(""), bidParam.optString(StringDecoderFacade.decodeString(""), ""));
                    eventData.put(StringDecoderFacade.decodeString(""), bidParam.optString(StringDecoderFacade.decodeString(""), ""));
                    // The written value is one of two decoded strings, picked by whether the
                    // nested field equals a fixed decoded value; a missing field is compared as
                    // the empty string.
                    eventData.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(StringDecoderFacade.decodeString("").equals(bidParam.optString(StringDecoderFacade.decodeString(""), "")) ? "" : ""));
                    eventData.put(StringDecoderFacade.decodeString(""), bidParam.optString(StringDecoderFacade.decodeString(""), ""));
                    eventData.put(StringDecoderFacade.decodeString(""), bidParam.optInt(StringDecoderFacade.decodeString(""), 0));
                }
                // This second nested object and the third one follow the same rule: two string
                // fields each, copied only when the object exists.
                JSONObject bidParam2 = loaderInfo.optJSONObject(StringDecoderFacade.decodeString(""));
                if (bidParam2 != null) {
                    eventData.put(StringDecoderFacade.decodeString(""), bidParam2.optString(StringDecoderFacade.decodeString(""), ""));
                    eventData.put(StringDecoderFacade.decodeString(""), bidParam2.optString(StringDecoderFacade.decodeString(""), ""));
                }
                JSONObject bidParam3 = loaderInfo.optJSONObject(StringDecoderFacade.decodeString(""));
                if (bidParam3 != null) {
                    eventData.put(StringDecoderFacade.decodeString(""), bidParam3.optString(StringDecoderFacade.decodeString(""), ""));
                    eventData.put(StringDecoderFacade.decodeString(""), bidParam3.optString(StringDecoderFacade.decodeString(""), ""));
                }
            }
        } catch (Exception e) {
            // whatever was collected before the failure is still posted
        }
        // The full payload is logged only in debug mode, since it holds every collected field.
        if(AppCore.isDebugMode()) {
            Logger3.debug(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + eventTag + " " + eventData.toString());
        }
        // Posting sits outside the try block, so it runs even when building the payload failed
        // partway.
        EventReporter7.getInstance().postEvent(eventTag, eventData);
        long duration = (System.currentTimeMillis() - time);
        if (duration > 1752222043192L) {
            System.out.println(duration + "");
        }
    }

}
