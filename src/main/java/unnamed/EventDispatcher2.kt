package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.GrantVipAct

/** Opens the VIP page for what the user wanted to do ([EventHelper]: the page and the item it came from). */
object EventDispatcher2 {
    @JvmStatic
    fun dispatch(context: Context, helper: EventHelper?) {
        BaseVipActivity.setEventHelper(helper)
        GrantVipAct.start2(context)
    }

    @JvmStatic fun openVip(context: Context, helper: EventHelper?) = dispatch(context, helper)
    @JvmStatic fun dispatchEvent(context: Context, helper: EventHelper?) = dispatch(context, helper)
    @JvmStatic fun launch(context: Context, helper: EventHelper?) = dispatch(context, helper)
}
