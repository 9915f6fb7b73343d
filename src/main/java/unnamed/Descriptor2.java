package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Descriptor2 extends DeclarationOwner, Annotatable {
    @NotNull
    Descriptor2 withDefaults();

    <R, D> R accept(DeclarationVisitor<R, D> visitor, D data);

    @Nullable
    Descriptor2 getBaseDescriptor();
}
