package unnamed;

/** Decides whether a body a query found is taken (FilteredItemChecker asks it for each item). */
public interface BodyStateValidator {
    boolean validate(BodyState state);
}
