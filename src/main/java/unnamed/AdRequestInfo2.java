/*
 * Holds one ad request's data: a request id fixed at construction, plus a slot controller and
 * ratio that callers set afterwards, and four string constants that StringDecoderFacade resolves
 * once when the class loads.
 */
package unnamed;

/**
 * 广告请求信息类 用于存储单次广告请求的相关数据
 */
public class AdRequestInfo2 {
    public static final String KEY_ONE = StringDecoderFacade.decodeString("");
    public static final String KEY_TWO = StringDecoderFacade.decodeString("");
    public static final String KEY_THREE = StringDecoderFacade.decodeString("");
    public static final String KEY_FOUR = StringDecoderFacade.decodeString("");

    /** 请求的唯一标识ID */
    public final String requestId;
    /** 广告槽配置 */
    public AdSlotController adInfo;
    /** 比率 */
    public double ratio;

    /**
     * 构造函数
     * 
     * @param id 请求的唯一标识ID
     */
    public AdRequestInfo2(String id) {
        this.requestId = id;
    }
}
