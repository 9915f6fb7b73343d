/*
 * Mutable holder for an ad request's source page, belong type and ad tag.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.ad.AdTag

data class AdRequestInfo(
    var fromPage: String? = "",
    var belongType: Int = 0,
    var adTask: AdTag = AdTag.AD_20001
)
