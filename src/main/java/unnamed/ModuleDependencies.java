/*
 * Exposes a module's dependencies as non-null collections: all dependencies and direct
 * dependencies as lists, and expected-by modules as a set.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl;

import org.jetbrains.annotations.NotNull;

public interface ModuleDependencies {
    @NotNull
    List<ModuleDescriptorImpl> getAllDependencies();

    @NotNull
    Set<ModuleDescriptorImpl> getExpectedByModules();

    @NotNull
    List<ModuleDescriptorImpl> getDirectDependencies();
}
