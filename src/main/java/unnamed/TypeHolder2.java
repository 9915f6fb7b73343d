/*
 * A Kotlin reflection source element that can supply a non-null Descriptor for its type.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import org.jetbrains.annotations.NotNull;

public interface TypeHolder2 extends SourceElement {
    @NotNull
    Descriptor getTypeRef();
}
