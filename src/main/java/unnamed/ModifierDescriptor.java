package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ModifierDescriptor extends Descriptor {
    
    @NotNull
    Visibility getVisibility();
    
    boolean isAbstract();
    
    boolean isFinal();
    
    boolean isConst();
}
