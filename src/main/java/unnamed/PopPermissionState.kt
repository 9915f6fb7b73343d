/*
 * Mutable holder for two permission flags, both false until set.
 */
package unnamed

data class PopPermissionState(
    var backgroundPopPermission: Boolean = false,
    var lockShowPermission: Boolean = false
)
