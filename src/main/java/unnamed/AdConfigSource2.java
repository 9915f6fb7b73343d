package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 广告配置源接口 定义广告配置数据的获取方式
 * 
 * <p>
 * 实现该接口的类负责提供广告配置的构建器
 */
public interface AdConfigSource2 extends BaseConfig {
    /**
     * 获取配置构建器 返回用于构建广告配置的构建器实例
     * 
     * @return 构建{@link AdConfigSource2}类型配置的构建器
     * @see BaseConfig.ConfigBuilder
     */
    @Override
    @NotNull
    BaseConfig.ConfigBuilder<? extends AdConfigSource2> getConfigBuilder();
}
