/*
 * Centered popup that introduces the new-user VIP offer from a NewPeopleVipBean supplied by the
 * caller. onCreate reports an exposure event, then fills the gift text, the title and the rules
 * from the bean's freeVipContent. The confirm text and the close icon each report an event and
 * dismiss. show records the popup as shown with NewPeopleVipManager, and onDismiss notifies the
 * optional CloseCallback.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.lxj.xpopup.core.BasePopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.NewPeopleVipManager
import unnamed.StringDecoderFacade

class NewPeopleVipDialog(
    context: Context,
    var newPeopleVipBean: NewPeopleVipBean,
    var callback: CloseCallback? = null
) : BaseCenterPopupView(context) {
    var mContext: Context = context
    override fun onCreate() {
        super.onCreate()
        // the third event field is left at its default
        EventTracker.report(StringDecoderFacade.decodeString(""),
            EventTracker.createEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                state = StringDecoderFacade.decodeString("")
            ))
        // A null or empty giftDoc falls back to the decoded default text.
        findViewById<TextView>(R.id.tvDoc).text =
            if (TextUtils.isEmpty(newPeopleVipBean?.freeVipContent?.giftDoc)) StringDecoderFacade.decodeString("") else newPeopleVipBean?.freeVipContent?.giftDoc
        // A missing title clears the text instead of keeping whatever the layout set.
        findViewById<TextView>(R.id.tvDes).text =
            newPeopleVipBean?.freeVipContent?.title ?: ""
        // Each rule is appended with its own newline, so ["a", "b"] becomes a, newline, b,
        // newline, ending in a trailing line break. When rulesDoc is null, tvHint is left as the
        // layout set it.
        var rule = ""
        newPeopleVipBean?.freeVipContent?.rulesDoc?.let { rules ->
            rules.forEach { s: String ->
                rule = "$rule${s}\n"
            }
            findViewById<TextView>(R.id.tvHint).text = rule
        }

        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            EventTracker.report(StringDecoderFacade.decodeString(""),
                EventTracker.createEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                ))
            dismiss()
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.report(StringDecoderFacade.decodeString(""),
                EventTracker.createEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                ))
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_new_people_vip
    }

    override fun getMaxWidth(): Int {
        return ConvertUtils.dp2px(296f)
    }

    override fun onDismiss() {
        super.onDismiss()
        callback?.close()
    }

    /**
     * The popup is marked as shown on every show call, before it is built. GainNewBoyVipDialog
     * instead marks its reward inside onCreate.
     */
    override fun show(): BasePopupView {
        NewPeopleVipManager.markPopupShown()
        return super.show()
    }

    interface CloseCallback {
        fun close()
    }

}
