package unnamed

/** An ad listener for callers that only want to know when the ad is gone, whatever became of it. */
abstract class SimpleAdListener : AdEventListener() {
    open fun onAdClosed() {}

    override fun onAdClosed(slot: AdSlot2) = onAdClosed()
}
