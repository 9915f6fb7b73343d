package unnamed

/** Base of the outcome states. */
abstract class OutcomeBase
