/*
 * Declares a single non-null getter for a KotlinType2 scope on top of ScopeParent.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ScopeProvider extends ScopeParent {

    @NotNull
    public KotlinType2 getScope();
}
