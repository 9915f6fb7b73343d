package unnamed;

/** Something that opens a scope for the declarations under it. */
public interface ScopeParent {
}
