package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [block] on the main thread from a coroutine working elsewhere, and waits for it
 */
suspend fun CoroutineScope.runInScope(block: () -> Unit) = withContext(Dispatchers.Main) { block() }
