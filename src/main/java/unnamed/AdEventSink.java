/*
 * Declares callbacks for submitting an ad request and for logging ad events and failures by group
 * and item id.
 */
package unnamed;

public interface AdEventSink {
    String logTag = StringDecoderFacade.decodeString("");

    int submitRequest(String groupId,String itemId,String errorReason,boolean isGroupPre,boolean useCached);

    void logEvent(String eventType,String groupId,String itemId);

    void logFailure(String eventType,String groupId,String itemId,int errorCode,String errorMessage);
}
