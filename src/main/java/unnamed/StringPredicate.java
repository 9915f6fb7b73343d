/*
 * A single-method test that reports whether the given string meets some condition.
 */
package unnamed;

public interface StringPredicate {
    boolean apply(String input);
}
