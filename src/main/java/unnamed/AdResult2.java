package unnamed;

/** The result a StatusListener2 is told of. No file calls a member on it. */
public interface AdResult2 {
}
