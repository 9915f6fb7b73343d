/*
 * A one-method BaseCallback for refresh events, writable as a lambda.
 */
package unnamed

fun interface RefreshListener : BaseCallback {
    fun onRefresh()
}
