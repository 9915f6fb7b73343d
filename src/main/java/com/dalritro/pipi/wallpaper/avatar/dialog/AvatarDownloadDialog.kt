/*
 * Shows a centred popup that previews an avatar and offers a download action. The companion's show
 * closes any dialog it still holds, builds a new one, shows it through DialogHelper with
 * outside-touch dismissal turned off, and records it so that dismissCurrent can close it later.
 * initView wires the close icon and a debounced download button, and loads the preview image. It
 * picks the card corner radius from displayMode and the button icon and background from the VIP
 * flag, login state and app key. A download tap logs an analytics event and passes true to the
 * caller's callback, while trackExposure logs a separate exposure event.
 */
package com.dalritro.pipi.wallpaper.avatar.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ClickUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.expand.getDimensionPixelSizeOf
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import java.lang.ref.WeakReference
import unnamed.AppHelper
import unnamed.Callback3
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

@SuppressLint("ViewConstructor")
class AvatarDownloadDialog(
    context: Context,
    private val avatarBean: AvatarBean,
    private val eventHelper: EventHelper,
    private val displayMode: Int,
    private val resultCallback: Callback3<Boolean>
) : BaseCenterPopupView(context) {

    companion object {
        // Only one download dialog is kept on screen at a time
        private var currentDialog: WeakReference<AvatarDownloadDialog>? = null

        fun show(
            context: Context,
            avatarBean: AvatarBean,
            eventHelper: EventHelper,
            displayMode: Int,
            resultCallback: Callback3<Boolean>
        ): Unit {
            // dismissCurrent both dismisses and nulls the reference, so a stale entry never
            // survives into the next show.
            currentDialog?.let {
                dismissCurrent()
            }
            val dialog = AvatarDownloadDialog(
                context,
                avatarBean,
                eventHelper,
                displayMode,
                resultCallback
            )
            DialogHelper.DialogBuilder(context)
                .asDismissOnTouchOutside(false)
                .asCustom(dialog)
                .show()
            // This is set only after show(), so the record always points at the newest instance.
            currentDialog = WeakReference(dialog)

        }

        /**
         * Calling this when nothing is recorded, or when the dialog was already collected, is a
         * no-op apart from clearing the field.
         */
        fun dismissCurrent(): Unit {
            currentDialog?.get()?.dismiss()
            currentDialog = null
        }

    }

    override fun initView(): Unit {
        super.initView()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        // With an 800 ms single debounce, rapid repeated taps fire the handler once, so the event
        // and callback are not duplicated.
        ClickUtils.applySingleDebouncing(findViewById<AddWidgetButton>(R.id.btnDownload), 800L) {

            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    objectTypeCode = StringDecoderFacade.decodeString(""),
                    pageId = StringDecoderFacade.decodeString(""),
                    objectId = eventHelper.getObjectId(),
                    channelId = eventHelper.getBean()?.execId ?: "",
                    objectTitle = StringDecoderFacade.decodeString(if (eventHelper.getBean()?.execVipFeatures == 1) "" else "")
                )
            )

            // Reporting true hands the download decision to the caller, and this handler does not
            // dismiss the dialog itself.
            resultCallback.call(true)
        }
        ImageLoader4.getRequest(context).load(avatarBean.previewImage ?: "")
            .into(findViewById<ImageView>(R.id.ivAvatar))
        // displayMode 0 gives a 12dp corner radius, and every other value uses the pipi_dp_178
        // dimension.
        findViewById<CardView>(R.id.cdAvatar).radius =
            (if (displayMode == 0) getDimensionPixelSizeOf(context, R.dimen.pipi_dp_12) else getDimensionPixelSizeOf(
                context,
                R.dimen.pipi_dp_178
            )).toFloat()
        // Only execVipFeatures equal to 1 shows the VIP tag, and any other value, including null,
        // shows the ad tag.
        findViewById<AddWidgetButton>(R.id.btnDownload).setIcon(if (avatarBean.execVipFeatures == 1) R.mipmap.ic_avatar_vip_tag else R.mipmap.ic_avatar_ad_tag)
        // Button background depends on the login state and, when logged in, on the app key
        findViewById<AddWidgetButton>(R.id.btnDownload).setBackgroundResource(if (MainConfigHelper.isLoggedIn()) if (AppHelper.getAppKey() == StringDecoderFacade.decodeString("")) R.mipmap.bg_dialog_avatar_fragment_btn_download else R.drawable.bg_common_button_c35_nature else R.drawable.bg_common_button_c35)

    }

    /**
     * This builds its event like the download click does but passes no objectTypeCode.
     */
    override fun trackExposure() {
        super.trackExposure()
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                pageId = StringDecoderFacade.decodeString(""),
                objectId = eventHelper.getObjectId(),
                channelId =  eventHelper.getBean()?.execId ?: "",
                objectTitle = StringDecoderFacade.decodeString(if (eventHelper.getBean()?.execVipFeatures == 1) "" else "")
            )
        )
    }


    override fun getImplLayoutId(): Int = R.layout.dialog_avatar_download
}
