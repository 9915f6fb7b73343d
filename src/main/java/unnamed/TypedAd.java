/*
 * A BiddingSource that also reports whether it is enabled and gives a non-null AdFormat.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedAd extends BiddingSource {
    boolean isEnabled();

    @NotNull
    AdFormat getType();
}
