package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Represents the descriptor of a class.
 */
public interface ClassDescriptor2 extends AdRequestBuilder, VisibilityAware, ContainingDeclaration, Substitutable<ClassDescriptor2> {
    /**
     * @return inner/nested class info
     */
    boolean isInner();

    /**
     * @return type parameters of this class if any
     */
    @NotNull
    List<TypeParameterDescriptor> getTypeParameters();
}
