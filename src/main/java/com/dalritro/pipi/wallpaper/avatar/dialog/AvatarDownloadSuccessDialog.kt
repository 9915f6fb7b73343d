/*
 * Shows a centred popup that confirms a finished avatar download. The close icon and the confirm
 * button both only dismiss it, and the confirm button's background follows the login state.
 * trackExposure logs an exposure event built from the EventHelper's object id and bean.
 */
package com.dalritro.pipi.wallpaper.avatar.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

class AvatarDownloadSuccessDialog(
    context: Context,
    private val eventHelper: EventHelper
) : BaseCenterPopupView(context) {


    override fun initView(): Unit {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            dismiss()
        }
        // Logged-in users get the nature-style background, and logged-out users get the plain c35
        // one.
        findViewById<TextView>(R.id.tvConfirm).setBackgroundResource(if (MainConfigHelper.isLoggedIn()) R.drawable.bg_common_button_c35_nature else R.drawable.bg_common_button_c35)

    }

    override fun trackExposure() {
        super.trackExposure()
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                pageId = StringDecoderFacade.decodeString(""),
                objectId = eventHelper.getObjectId(),
                channelId = eventHelper.getBean()?.execId ?: "",
                objectTitle = StringDecoderFacade.decodeString(if (eventHelper.getBean()?.execVipFeatures == 1) "" else "")
            )
        )
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_avatar_download_success
}
