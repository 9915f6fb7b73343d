/*
 * Two singleton states, idle and done, form a closed set.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi

@ExperimentalSerializationApi
sealed class Outcome : OutcomeBase() {
    object IdleState : Outcome()

    object DoneState : Outcome()
}
