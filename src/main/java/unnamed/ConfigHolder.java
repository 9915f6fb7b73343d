package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 配置接口定义
 */
public interface ConfigHolder extends CallableMember2 {
    @NotNull Config getConfig();
}
