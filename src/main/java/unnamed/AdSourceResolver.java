package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 广告源解析器。
 */
public interface AdSourceResolver {
    
    /**
     * 解析广告源。
     *
     * @param request 广告请求上下文
     * @return 广告源实例, 可能为 null
     */
    @Nullable
    AdSource resolve(@NotNull AdRequest4 request);
    
}
