package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 广告请求结果信息实体类 封装广告请求的结果数据，包含错误类型、广告位ID和结果信息
 * 
 * <p>该类继承自BaseAdResult，扩展了广告请求结果的基本信息</p>
 */
public class AdResultInfo extends BaseAdResult {

    /** 广告请求错误类型 */
    @JSONField(name = "error_type")
    public String errorType;

    /** 广告位ID */
    @JSONField(name = "adpos_id")
    public String adposId;

    /** 广告请求结果信息 */
    @JSONField(name = "result_info")
    public String resultInfo;
}
