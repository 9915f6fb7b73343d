/*
 * Shows a full-screen guide that points the user to the desktop pet. A tap anywhere on the content
 * logs an event and calls likes(). A tap on the pet icon logs an event, opens PetAct, and turns
 * off showAd4GuideDismiss before calling likes(). On dismissal, onDismiss calls the optional
 * callback's close() only while that flag is still true, which lets the host tell a plain
 * dismissal from a jump to the pet screen. trackShow adds its own show event after the base one.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.pet.PetAct
import kotlinx.android.synthetic.main.guide_look_pet.view.*
import unnamed.EventTracker
import unnamed.StringDecoderFacade

//引导看桌宠弹层
/**
 * 说明：引导看桌宠弹框
 */
class GuidePetDialog(
        context: Context,
        var callback: GuidePetCallback? = null,
) : BaseFullScreenPopupView(context) {

    var showAd4GuideDismiss: Boolean = true  //弹框关闭时是否回调close，点击桌宠图标跳转后不再回调

    var mContext: Context = context

    override fun getImplLayoutId(): Int {
        return R.layout.guide_look_pet
    }


    //设置事件
    override fun initListeners() {
        super.initListeners()
        popupContentView.setOnClickListener { view ->
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.createEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            likes()
        }
        imgHomePet.setOnClickListener { view ->
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.createEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            mContext.startActivity(Intent(mContext, PetAct::class.java))
            // The flag is cleared before likes() so that any dismissal that call leads to does not
            // report close().
            showAd4GuideDismiss = false
            likes()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Only the pet icon tap clears this flag, so any other dismissal reports close() to the
        // callback.
        if (showAd4GuideDismiss) {
            callback?.close()
        }
    }

    override fun trackShow() {
        super.trackShow()
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.createEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                state = StringDecoderFacade.decode("")
            )
        )
    }

    /**
     * Lets the host react when the guide closes without the user going to the pet screen.
     */
    interface GuidePetCallback {
        fun close()
    }
}
