/*
 * Routes an object to one of three JSON result processors, chosen by matching a type string, and
 * returns that processor's result. It also holds shared constants and a logMessage method that
 * does nothing. The processors are static and created once with the class, so every dispatch call
 * shares the same instances.
 */
package unnamed;

public class ProcessorDispatcher {
    public static final String DEFAULT_KEY = StringDecoderFacade.decodeString("");

    public static final int MAX_THREADS = 5;

    public static final int RETRY_LIMIT = 10;

    public static final boolean DEBUG_ENABLED = false;

    public static final int CACHE_SIZE = 8;

    private static final ResultProcessor firstProcessor = new JsonResultProcessor(); // the first and third kinds convert to JSON as the second does
    private static final ResultProcessor secondProcessor = new JsonResultProcessor();
    private static final ResultProcessor thirdProcessor = new JsonResultProcessor();


    public static void logMessage(String message) {

    }

    /**
     * The type is compared against each decoded key in order, and the first match decides the
     * processor. Because the call is key.equals(type), a null type matches none of them.
     */
    public static Object dispatch(String type, Object obj) {
        if (StringDecoderFacade.decodeString("").equals(type)) {
            return ProcessorDispatcher.firstProcessor.process(obj);
        } else if (StringDecoderFacade.decodeString("").equals(type)) {
            return ProcessorDispatcher.secondProcessor.process(obj);
        } else if (StringDecoderFacade.decodeString("").equals(type)) {
            return ProcessorDispatcher.thirdProcessor.process(obj);
        }
        // An unrecognised type gives null instead of an error, so callers must handle a null
        // result.
        return null;
    }
}
