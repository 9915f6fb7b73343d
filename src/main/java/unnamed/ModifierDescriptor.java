/*
 * Extends Descriptor with a non-null Kotlin visibility and flags for the abstract, final and const
 * modifiers.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;
import org.jetbrains.annotations.NotNull;

public interface ModifierDescriptor extends Descriptor {
    
    @NotNull
    Visibility getVisibility();
    
    boolean isAbstract();
    
    boolean isFinal();
    
    boolean isConst();
}
