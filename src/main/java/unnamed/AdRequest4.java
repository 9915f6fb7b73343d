package unnamed;

/** The request context an AdSourceResolver resolves a source from. No file calls a member on it. */
public interface AdRequest4 {
}
