/*
 * Adds a non-null Kotlin reflection Visibility getter to Descriptor2.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;
import org.jetbrains.annotations.NotNull;

public interface VisibilityAware extends Descriptor2 {
    @NotNull
    Visibility getVisibility();
}
