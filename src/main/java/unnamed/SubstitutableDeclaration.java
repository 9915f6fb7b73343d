package unnamed;

/** A declaration whose types a type substitution can replace. */
public interface SubstitutableDeclaration {
}
