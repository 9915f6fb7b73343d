package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 广告组件接口
 */
public interface AdComponent extends BiddingSource {

    /** 广告类型 */
    @NotNull
    AdFormat getType();
    
    /** 是否可用 */
    boolean isEnabled();
    
    /** 是否可见 */
    boolean isVisible();
}
