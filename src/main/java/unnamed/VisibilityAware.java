package unnamed;

import org.jetbrains.annotations.NotNull;

public interface VisibilityAware extends Descriptor2 {
    @NotNull
    Visibility getVisibility();
}
