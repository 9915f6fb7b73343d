/*
 * Holds shared numeric result codes and string keys. The int codes are compile-time constants, so
 * Java copies their values into each class that uses them, and any such class must be recompiled
 * after a value here changes. Each KEY_ string comes from StringDecoderFacade.decodeString when
 * this class is first initialized. So it is not a constant expression: it cannot label a switch
 * case and is not copied into callers.
 */
package unnamed;

public class Constants2 {
    /**
     * Most codes fall in the 500s. ERROR_UNKNOWN is the only negative one and CODE_WEB_OPEN the
     * only one in the 700s, so a range check such as code >= 500 would wrongly treat CODE_WEB_OPEN
     * as one of the 500-series codes.
     */
    public static final int CODE_CANCELLED = 506;
    public static final int CODE_PARSE_FAILED = 503;
    public static final int CODE_RETRY = 515;
    public static final int CODE_TIMEOUT = 507;
    public static final int ERROR_UNKNOWN = -500;
    public static final int CODE_WEB_OPEN = 701;
    /**
     * Runs during class initialization; an exception thrown by decodeString here would make the
     * first use of Constants2 fail.
     */
    public static final String KEY_TITLE = StringDecoderFacade.decodeString("");
    public static final String KEY_URL = StringDecoderFacade.decodeString("");
    public static final String KEY_NAME = StringDecoderFacade.decodeString("");
    public static final String KEY_TYPE = StringDecoderFacade.decodeString("");
    public static final String KEY_TAG = StringDecoderFacade.decodeString("");
    public static final String KEY_ACTION = StringDecoderFacade.decodeString("");
    public static final String KEY_LABEL = StringDecoderFacade.decodeString("");
    public static final String KEY_COVER = StringDecoderFacade.decodeString("");
    public static final String KEY_CODE = StringDecoderFacade.decodeString("");
    public static final String KEY_SUMMARY = StringDecoderFacade.decodeString("");
    public static final String KEY_CATEGORY = StringDecoderFacade.decodeString("");
    public static final String KEY_HEADER = StringDecoderFacade.decodeString("");
    public static final String KEY_BADGE = StringDecoderFacade.decodeString("");
    public static final String KEY_PAYLOAD = StringDecoderFacade.decodeString("");
    public static final String KEY_IMAGE = StringDecoderFacade.decodeString("");
    public static final String KEY_DESCRIPTION = StringDecoderFacade.decodeString("");
    public static final String KEY_EXTRA = StringDecoderFacade.decodeString("");
    public static final String KEY_SOURCE = StringDecoderFacade.decodeString("");
    public static final String KEY_TARGET = StringDecoderFacade.decodeString("");
    public static final String KEY_FLAG = StringDecoderFacade.decodeString("");
    public static final String KEY_LINK = StringDecoderFacade.decodeString("");
    public static final String KEY_SUBTITLE = StringDecoderFacade.decodeString("");
    public static final String KEY_UID = StringDecoderFacade.decodeString("");

}
