package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypeHolder2 extends AdSourceDescriptor {
    @NotNull
    Descriptor getTypeRef();
}
