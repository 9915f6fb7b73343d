package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dalritro.pipi.wallpaper.base.LinkType

/**
 * Opens the app's community pages (QQ group and customer service, Douyin, Kuaishou) in their apps. The
 * addresses are hidden like the app's other strings; false when no app can open the page.
 */
object GroupJoinHelper {

    private fun addressOf(type: LinkType): String = when (type) {
        LinkType.QQ_GROUP -> StringDecoderFacade.decodeString("")
        LinkType.QQ_CUSTOMER_SERVICES -> StringDecoderFacade.decodeString("")
        LinkType.DOU_YIN -> StringDecoderFacade.decodeString("")
        LinkType.KUAI_SHOU -> StringDecoderFacade.decodeString("")
    }

    @JvmStatic
    fun joinGroup(activity: Activity, type: LinkType): Boolean = try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(addressOf(type))))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

    @JvmStatic fun joinQQGroup(activity: Activity, type: LinkType) = joinGroup(activity, type)
    @JvmStatic fun openLink(activity: Activity, type: LinkType) = joinGroup(activity, type)
}
