package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 提供来源描述的接口
 */
public interface SourceProvider extends Descriptor2 {
    @NotNull
    AdSourceDescriptor getSource();
}
