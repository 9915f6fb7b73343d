package unnamed

/**
 * Listens to one ad slot ([AdSlot2]). The slot reports loaded, failed, showed, show failed, closed and
 * finished; each of those hands on to the other names the screens override (shown and impression for
 * showed, close and dismissed for closed, error and load-failed for failed, requested and ready for loaded,
 * and complete and the reward for finished). The launch splash's slot ([AdSlotLoader]) reports attached, failed
 * and closed under its own type. All do nothing unless overridden.
 */
abstract class AdEventListener {
    open fun onAdLoaded(slot: AdSlot2) {
        onAdRequested(slot)
        onAdReady(slot)
    }
    open fun onAdFailed(slot: AdSlot2) {
        onAdError(slot)
        onAdLoadFailed(slot)
    }
    open fun onAdShowFailed(slot: AdSlot2) {}
    open fun onAdShowed(slot: AdSlot2) {
        onAdShown(slot)
        onAdImpression(slot)
    }
    open fun onAdClosed(slot: AdSlot2) {
        onAdClose(slot)
        onAdDismissed(slot)
    }
    open fun onAdFinished(slot: AdSlot2) {
        onAdComplete(slot)
        onAdRewarded(slot)
        onAdReward(slot)
        rewardGranted(slot)
    }

    open fun onAdReady(slot: AdSlot2) {}
    open fun onAdError(slot: AdSlot2) {}
    open fun onAdShown(slot: AdSlot2) {}
    open fun onAdImpression(slot: AdSlot2) {}
    open fun onAdClose(slot: AdSlot2) {}
    open fun onAdDismissed(slot: AdSlot2) {}
    open fun onAdComplete(slot: AdSlot2) {}
    open fun onAdRewarded(slot: AdSlot2) {}
    open fun onAdReward(slot: AdSlot2) {}
    open fun rewardGranted(slot: AdSlot2) {}
    open fun onAdClicked(slot: AdSlot2) {}
    open fun onAdRequested(slot: AdSlot2) {}
    open fun onAdSkipped(slot: AdSlot2) {}
    open fun onAdLoadFailed(slot: AdSlot2) {}

    // The launch splash's slot ([AdSlotLoader]).
    open fun onAdAttached(slot: AdSlotLoader) {}
    open fun onAdLoaded(slot: AdSlotLoader) {}
    open fun onAdFailed(slot: AdSlotLoader) {}
    open fun onAdClosed(slot: AdSlotLoader) {}
    open fun onAdSkipped(slot: AdSlotLoader) {}
    open fun onAdStateChanged(slot: AdSlotLoader) {}
}
