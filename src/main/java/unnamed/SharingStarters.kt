/*
 * Adds a SharingStarted factory that takes TimeoutDuration values instead of raw milliseconds and
 * converts both before building a StartedWhileSubscribed.
 */
package unnamed

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StartedWhileSubscribed

public fun SharingStarted.Companion.startedWhileSubscribed(
    stopTimeout: TimeoutDuration = TimeoutDuration.defaultStopTimeout,
    replayExpiration: TimeoutDuration = TimeoutDuration.defaultReplayExpiration
): SharingStarted = StartedWhileSubscribed(stopTimeout.toTimeoutMillis(), replayExpiration.toTimeoutMillis())
