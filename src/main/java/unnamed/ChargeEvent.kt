package unnamed

/** Posted on the EventBus when the charge animation is closed: the charge page then finishes. */
class ChargeEvent

typealias FinishChargePageEvent = ChargeEvent
