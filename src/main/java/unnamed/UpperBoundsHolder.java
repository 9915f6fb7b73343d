/*
 * A Kotlin reflection classifier descriptor that also exposes its upper bounds as a non-null
 * collection of KotlinType values.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import org.jetbrains.annotations.NotNull;

public interface UpperBoundsHolder extends ClassifierDescriptor {
    @NotNull
    Collection<KotlinType> getUpperBounds();
}
