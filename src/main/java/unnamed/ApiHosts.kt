/*
 * Chooses the API base URL by network mode: modes 0 and 2 each get their own host, and every other
 * mode gets the default host.
 */
package unnamed

object ApiHosts {
    const val SPECIAL_WALLPAPER_PATH = "innovate-wallpaper-service/api/wallpaper/querySpecialWallpaper"

    val baseUrl: String
        get() {
            return when (AppHelper.getNetworkMode()) {
                0 -> "https://test-api.wallpaper-host.example/"
                2 -> "https://web.wallpaper-host.example/"
                else -> "https://api.wallpaper-host.example/"
            }
        }
}
