package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface UpperBoundsHolder extends ClassifierDescriptor {
    @NotNull
    Collection<KotlinType> getUpperBounds();
}
