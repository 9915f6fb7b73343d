package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface EventDispatcher extends Dispatchable {
    void dispatch(@NotNull FqName fq, @NotNull Collection<ClassDescriptorContract> collection);
    boolean shouldIntercept(@NotNull FqName fq);
}
