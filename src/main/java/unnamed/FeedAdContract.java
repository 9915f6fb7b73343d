/*
 * Declares no members of its own; it only extends AdContract, so it carries exactly AdContract's
 * contract under a separate type.
 */
package unnamed;

public interface FeedAdContract extends AdContract {
}
