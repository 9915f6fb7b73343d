package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import org.jetbrains.annotations.NotNull;

/**
 * 配置接口定义
 */
public interface ConfigHolder extends CallableMember2 {
    @NotNull ClassifierDescriptor getConfig();
}
