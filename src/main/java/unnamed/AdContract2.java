/*
 * Marker interface that adds no members to the Kotlin reflection Annotated type.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;

public interface AdContract2 extends Annotated {}
