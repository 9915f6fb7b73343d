package unnamed

/** EventBus event. */
class ChargeAnimGuideEvent
