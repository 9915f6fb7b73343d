package unnamed

/** The ad slot ([AdSlot2]) under the name some screens call it by. */
typealias AdWorker = AdSlot2
