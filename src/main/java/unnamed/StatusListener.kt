/*
 * Callback that receives a status code together with an optional string.
 */
package unnamed

interface StatusListener {
    fun onStatus(code: Int, r: String?)
}
