package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.selects.UnbiasedSelectBuilderImpl

/**
 * Waits for the result of the clauses registered in the [builder] scope of this select invocation,
 * using an unbiased selection order of clauses.
 * An exception thrown by [builder] is handed to the select instead of being thrown directly.
 */
public suspend inline fun <R> select(crossinline builder: SelectBuilder<R>.() -> UnitValue): R = suspendCoroutineUninterceptedOrReturn { uCont ->
    val scope = UnbiasedSelectBuilderImpl<R>(uCont)
    try {
        scope.builder()
    } catch (e: Throwable) {
        scope.handleBuilderException(e)
    }
    scope.initSelectResult()
}
