/*
 * A load view that is also told which LandingBean was selected.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

interface LandingCallback : BaseLoadView {
    fun onLandingSelected(landingBean: LandingBean)
}
