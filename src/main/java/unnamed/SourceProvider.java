/*
 * Interface extending Descriptor2 that exposes a non-null SourceElement.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import org.jetbrains.annotations.NotNull;

/**
 * 提供来源描述的接口
 */
public interface SourceProvider extends Descriptor2 {
    @NotNull
    SourceElement getSource();
}
