/*
 * Extends Kotlin's PackageFragmentProvider with two operations on a fully qualified name:
 * dispatching a collection of package fragment descriptors for it, and a yes-or-no interception
 * test.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import org.jetbrains.annotations.NotNull;

public interface EventDispatcher extends PackageFragmentProvider {
    void dispatch(@NotNull FqName fq, @NotNull Collection<PackageFragmentDescriptor> collection);
    boolean shouldIntercept(@NotNull FqName fq);
}
