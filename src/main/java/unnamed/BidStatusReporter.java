package unnamed;

/**
 * Reports a bidding loader's result under the tag its bid was begun with (the win or the loss notice).
 * The bidding server is an ad service not in this build: the notice goes to the log.
 */
public final class BidStatusReporter {
    private BidStatusReporter() {
    }

    public static void reportStatus(String tag, boolean win, Number price) {
        Logger3.log(tag, (win ? "win " : "loss ") + price);
    }
}
