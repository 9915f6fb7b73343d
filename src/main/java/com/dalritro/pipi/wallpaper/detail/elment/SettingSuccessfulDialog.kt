/*
 * Shows a centered popup after a wallpaper, charge animation, text lock or similar item has been
 * set, with behaviour chosen by the SetSuccessScene passed in. onCreate first logs a tracking
 * event and, for most scenes, sends a ReportEvent with a page source and category code. It then
 * configures a voice on/off row, wires the button listeners and loads a flow ad into the flAd
 * container. The voice buttons restyle the row and push the choice to the matching manager or post
 * an EventBus event. closeState decides whether dismissing the popup calls the CloseCallback at
 * once or defers it until MulticlassWallpaperAct is destroyed.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity

import org.greenrobot.eventbus.EventBus

import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.BooleanHolder
import unnamed.ReportEventSender
import unnamed.EventTracker
import unnamed.ExecInfoProvider
import unnamed.MainConfigHelper
import unnamed.PageSource
import unnamed.PageTagHelper
import unnamed.ReportEvent
import unnamed.ReportSource
import unnamed.StringDecoderFacade
import unnamed.WallPaperStateEvent

/**
 * 设置成功弹窗
 */
class SettingSuccessfulDialog(
    var activity: Activity, var sceneType: SetSuccessScene, callback: CloseCallback? = null, bean: ExecInfoProvider? = null,
) : BaseCenterPopupView(activity) {

    /**
     * 0 means onDismiss calls the callback immediately. setMulticlassClick sets it to 1 before
     * dismissing, so the callback runs later from the multiclass activity's destroy hook instead.
     */
    var closeState: Int = 0
    var callback: CloseCallback? = callback
    /**
     * Supplies execId for tracking and reporting, falling back to an empty id when null; the
     * multiclass button acts only when this is a WallPaperBean.
     */
    var bean: ExecInfoProvider? = bean

    /**
     * Receives the popup's close notification, either from onDismiss or from the multiclass
     * activity's destroy callback.
     */
    interface CloseCallback {
        fun close()
    }

    /**
     * The base dismissal runs first, then the callback is invoked only when closeState is still 0.
     * For example, the confirm or close button leaves closeState at 0, so close() fires; the
     * multiclass button sets it to 1, so nothing fires here.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (closeState == 0) {
            callback?.close()
        }
    }

    /**
     * Layout that holds every view looked up below, including llSetCallVoiceSwitch, tvHint,
     * clMulti and flAd.
     */
    override fun getImplLayoutId(): Int = R.layout.layout_dialog_setting_callback

    /**
     * Runs in a fixed order: tracking and reporting, then scene-specific view setup, then click
     * listeners, then ad loading.
     */
    override fun onCreate() {
        super.onCreate()
        // CHARGE_ANIM, TEXT_LOCK and MULTICLASS_WALLPAPER only log a tracking event; every other
        // scene also builds and sends a ReportEvent.
        when (sceneType) {
            SetSuccessScene.CHARGE_ANIM -> {
                (EventTracker).trackEvent(StringDecoderFacade.decode(""), (EventTracker).copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), action = StringDecoderFacade.decode(""), execId = bean?.execId ?: "", sceneLevel = StringDecoderFacade.decode("")))
            }
            // Unlike the charge case, the text lock event carries the page tag of the hosting
            // activity.
            SetSuccessScene.TEXT_LOCK -> {
                (EventTracker).trackEvent(StringDecoderFacade.decode(""), (EventTracker).copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), action = StringDecoderFacade.decode(""), execId = bean?.execId ?: "", pageName = PageTagHelper.getPageTag(activity).info))
            }
            // The multiclass event carries neither an execId nor a page name.
            SetSuccessScene.MULTICLASS_WALLPAPER -> {
                (EventTracker).trackEvent(StringDecoderFacade.decode(""), (EventTracker).copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), action = StringDecoderFacade.decode("")))
            }
            else -> {
                (EventTracker).trackEvent(
                    StringDecoderFacade.decode(""), (EventTracker).copy(
                        StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                        action = StringDecoderFacade.decode(""),
                        execId = bean?.execId ?: "",
                        sex = MainConfigHelper.sex,
                        categoryName = DetailPresenter.currentCategory()?.name.orEmpty(),
                        sceneLevel = sceneType.info,
                        pageName = PageTagHelper.getPageTag(activity).info
                    )
                )

                // The page source is chosen by the scene's numeric code, not by the enum constant.
                // For example, code 7 maps to sourceDynamic, and any code outside 0, 1, 3, 7 and 8
                // maps to sourceOther.
                val reportEvent = ReportEvent(
                    bean?.execId ?: "", when (sceneType.code) {
                        0 -> PageSource.sourceNone()
                        1 -> PageSource.sourceCharge()
                        3 -> PageSource.sourceTextLock()
                        7 -> PageSource.sourceDynamic()
                        8 -> PageSource.sourceDetail()

                        else -> PageSource.sourceOther()
                    }, ReportSource.defaultReportSource()
                )

                // The category code comes from a different holder per scene, and it is empty for
                // scenes not listed here.
                when (sceneType) {
                    SetSuccessScene.DYNAMIC_WALLPAPER -> {
                        val category = DetailPresenter.currentCategory()
                        // A null category gives the empty string; otherwise the id is turned into
                        // a string with toString.
                        reportEvent.categoryCode = (if (category != null) category.id else "").toString()
                    }

                    SetSuccessScene.GRAVITY_WALLPAPER -> {
                        // A missing category or a null code leaves an empty string.
                        reportEvent.categoryCode = LandingPreviewActivity.currentCategory()?.code ?: ""

                    }

                    SetSuccessScene.MAGIC_WALLPAPER -> {
                        reportEvent.categoryCode = MagicPreviewActicity.currentCategory()?.code ?: ""
                    }

                    SetSuccessScene.STATIC_WALLPAPER -> {
                        val category = DetailPresenter.currentCategory()
                        // Same lookup as the dynamic case, taken from DetailPresenter.
                        reportEvent.categoryCode = (if (category != null) category.id else "").toString()

                    }

                    else -> {
                        reportEvent.categoryCode = ""
                    }
                }

                // Both flags are sent as strings, so the report holds their toString forms.
                reportEvent.firstDayFlag = MainConfigHelper.getFirstDayFlag().toString()
                reportEvent.sex = MainConfigHelper.sex.toString()

                // Sent once each time the popup is created, only for scenes that reach this
                // branch.
                ReportEventSender.reportEvent(reportEvent)
            }

        }
        // An exception in any step below skips every later step, so listeners or the ad may be
        // left unset.
        try {

            // The voice row is shown for dynamic, text lock, static and charge scenes and hidden
            // for all others.
            when (sceneType) {
                SetSuccessScene.DYNAMIC_WALLPAPER -> {
                    findViewById<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tvVoiceHint).text = StringDecoderFacade.decode("")
                    // The row starts with the open side highlighted when isPrefEnabled returns
                    // false.
                    updateVoiceSwitch(!WallPaperModuleHelper.isPrefEnabled())
                    // The multiclass entry is made visible only here, which matches the scene
                    // guard in setMulticlassClick.
                    findViewById<ConstraintLayout>(R.id.clMulti).visibility = View.VISIBLE
                }

                SetSuccessScene.TEXT_LOCK, SetSuccessScene.STATIC_WALLPAPER -> {
                    findViewById<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tvVoiceHint).text = StringDecoderFacade.decode("")
                    // Text lock and static scenes share one hint and read their initial state from
                    // TextLockManager.
                    updateVoiceSwitch(TextLockManager.isDismissed())
                }

                SetSuccessScene.CHARGE_ANIM -> {
                    findViewById<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tvVoiceHint).text = StringDecoderFacade.decode("")
                    updateVoiceSwitch(ChargeManager.isVoiceEnabled())

                    // The hint text is built as three appended segments, each given its own
                    // foreground colour before create applies them.
                    contentView.findViewById<TextView>(R.id.tvHint).visibility = View.VISIBLE
                    (SpanUtils.with(contentView.findViewById<TextView>(R.id.tvHint)))
                        .append(StringDecoderFacade.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
                        .append(StringDecoderFacade.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
                        .append(StringDecoderFacade.decode(""))
                        .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
                        .create()
                }

                else -> {
                    findViewById<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.GONE
                }
            }
            // Listeners are attached for every scene, even when the voice row is hidden.
            contentView.findViewById<TextView>(R.id.tvSetCallSure).setOnClickListener { setSureClick(it) }
            contentView.findViewById<FrameLayout>(R.id.flOpenVoice).setOnClickListener { openVoiceClick(it) }
            contentView.findViewById<FrameLayout>(R.id.flCloseVoice).setOnClickListener { closeVoiceClick(it) }
            contentView.findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener { setCancelClick(it) }
            // For scenes other than a dynamic wallpaper with a WallPaperBean, this handler does
            // nothing.
            findViewById<TextView>(R.id.tvSetMulticlass).setOnClickListener { setMulticlassClick(it) }

            // The ad code depends on the scene; text lock and multiclass use fixed AdTag codes,
            // while the others use decoded codes.
            var adCode = ""
            when (sceneType) {
                SetSuccessScene.DYNAMIC_WALLPAPER -> {
                    adCode = StringDecoderFacade.decode("")
                }

                SetSuccessScene.WALLPAPER_3D -> {
                    adCode = StringDecoderFacade.decode("")
                }

                SetSuccessScene.TEXT_LOCK -> {
                    adCode = AdTag.AD_33032.adCode
                }

                SetSuccessScene.CHARGE_ANIM -> {
                    adCode = StringDecoderFacade.decode("")
                }

                SetSuccessScene.MULTICLASS_WALLPAPER -> {
                    adCode = AdTag.AD_33034.adCode
                }

                else -> {
                    adCode = StringDecoderFacade.decode("")
                }
            }
            // Builds a flow-type slot that shows itself once loaded, rendered into flAd, and loads
            // it against the hosting activity.
            AdSlot2.AdSlotBuilder(adCode, StringDecoderFacade.decode(""), AdType.FLOW)
                .setAutoShow()
                .setContainer(AdSlotState().apply {
                    this.container = contentView.findViewById<FrameLayout>(R.id.flAd)
                }).build().loadAd(activity)

        } catch (e: Exception) {
        }
    }

    // region 各种点击事件
    private fun setSureClick(view: View) {
        // Logs a confirm event per scene, then dismisses. Because closeState is still 0 at this
        // point, onDismiss calls the callback.
        when (sceneType) {
            SetSuccessScene.CHARGE_ANIM -> {
                (EventTracker).trackEvent(StringDecoderFacade.decode(""), (EventTracker).copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))
            }
            SetSuccessScene.TEXT_LOCK -> {
                (EventTracker).trackEvent(StringDecoderFacade.decode(""), (EventTracker).copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))
            }
            SetSuccessScene.MULTICLASS_WALLPAPER -> {
                (EventTracker).trackEvent(StringDecoderFacade.decode(""), (EventTracker).copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))
            }
            else -> {
                (EventTracker).trackEvent(StringDecoderFacade.decode(""), (EventTracker).copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), sceneLevel = sceneType.info))
            }
        }
        // Dismissal is what triggers the close callback through onDismiss.
        dismiss()
    }

    private fun setCancelClick(view: View) {
        // Same structure as the confirm handler but logs a close event; the callback again fires
        // through onDismiss.
        when (sceneType) {
            SetSuccessScene.CHARGE_ANIM -> {
                (EventTracker).trackEvent(StringDecoderFacade.decode(""), (EventTracker).copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))
            }
            SetSuccessScene.TEXT_LOCK -> {
                (EventTracker).trackEvent(StringDecoderFacade.decode(""), (EventTracker).copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))
            }
            SetSuccessScene.MULTICLASS_WALLPAPER -> {
                (EventTracker).trackEvent(StringDecoderFacade.decode(""), (EventTracker).copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))
            }
            else -> {
                (EventTracker).trackEvent(StringDecoderFacade.decode(""), (EventTracker).copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), sceneLevel = sceneType.info))
            }
        }
        dismiss()
    }

    private fun openVoiceClick(view: View) {
        // The visual state is updated before the per-scene side effects, so the row shows "open"
        // even for scenes whose branch is empty.
        updateVoiceSwitch(true)
        when (sceneType) {
            // The dynamic case calls setVoiceEnabled(false) and then posts WallPaperStateEvent so
            // listeners re-read the wallpaper state.
            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                (EventTracker).trackEvent(StringDecoderFacade.decode(""), (EventTracker).copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))
                WallPaperModuleHelper.setVoiceEnabled(false)
                EventBus.getDefault().post(WallPaperStateEvent())
            }

            SetSuccessScene.TEXT_LOCK -> {
                (EventTracker).trackEvent(StringDecoderFacade.decode(""), (EventTracker).copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))
                // For text lock, opening only marks TextLockManager as dismissed; there is no
                // matching call in closeVoiceClick.
                TextLockManager.markDismissed()
            }

            SetSuccessScene.CHARGE_ANIM -> {
                (EventTracker).trackEvent(StringDecoderFacade.decode(""), (EventTracker).copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))
                // Playback is unmuted first, then a BooleanHolder(true) is posted so subscribers
                // learn the new state.
                ChargeManager.unmutePlayback()
                EventBus.getDefault().post(BooleanHolder(true))
            }

            else -> {
            }
        }
    }

    private fun closeVoiceClick(view: View) {
        // Mirrors openVoiceClick without logging. Dynamic passes true to setVoiceEnabled, while
        // text lock and static only restyle.
        updateVoiceSwitch(false)
        when (sceneType) {
            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                WallPaperModuleHelper.setVoiceEnabled(true)
                EventBus.getDefault().post(WallPaperStateEvent())
            }

            SetSuccessScene.CHARGE_ANIM -> {
                // Mutes playback and posts BooleanHolder(false), the opposite of the open branch.
                ChargeManager.mutePlayback()
                EventBus.getDefault().post(BooleanHolder(false))
            }

            else -> {
            }
        }
    }

    private fun setMulticlassClick(view: View) {
        // Acts only when the bean is a WallPaperBean and the scene is a dynamic wallpaper, the one
        // scene where clMulti is shown.
        if (bean is WallPaperBean && sceneType == SetSuccessScene.DYNAMIC_WALLPAPER) {
            (EventTracker).trackEvent(StringDecoderFacade.decode(""), (EventTracker).copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))
            // closeState must be set before dismiss so onDismiss skips the callback. The destroy
            // callback is registered before launch so that the callback runs once the multiclass
            // activity is destroyed.
            closeState = 1
            dismiss()
            MulticlassWallpaperAct.setDestroyCallback {
                callback?.close()
            }
            // bean is a mutable property, so it is not smart-cast after the check and needs an
            // explicit cast.
            MulticlassWallpaperAct.launchWithBean(activity, bean as WallPaperBean)
        }
    }
    // endregion

    private fun updateVoiceSwitch(open: Boolean) {
        // This method only restyles the row and stores nothing. With true, tv22, img22 and
        // flOpenVoice get the highlighted colour, icon and border; with false, the same styling
        // moves to tv21, img21 and flCloseVoice.
        if (open) {
            findViewById<TextView>(R.id.tv21).setTextColor(ContextCompat.getColor(context, R.color.black))
            findViewById<TextView>(R.id.tv22).setTextColor(ContextCompat.getColor(context, R.color.bg_common_button))
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_voice_close)
            findViewById<ImageView>(R.id.img22).setImageResource(R.mipmap.ic_voice_open_green)

            contentView.findViewById<FrameLayout>(R.id.flOpenVoice).setBackgroundResource(R.drawable.bg_white_c12_s1_28d4cf)
            contentView.findViewById<FrameLayout>(R.id.flCloseVoice).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
        } else {
            // The mirror of the open branch: the close side takes the highlighted text colour,
            // green icon and border, while the open side reverts to plain.
            findViewById<TextView>(R.id.tv21).setTextColor(ContextCompat.getColor(context, R.color.bg_common_button))
            findViewById<TextView>(R.id.tv22).setTextColor(ContextCompat.getColor(context, R.color.black))
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_voice_close_green)
            findViewById<ImageView>(R.id.img22).setImageResource(R.mipmap.ic_voice_open)

            contentView.findViewById<FrameLayout>(R.id.flOpenVoice).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            contentView.findViewById<FrameLayout>(R.id.flCloseVoice).setBackgroundResource(R.drawable.bg_white_c12_s1_28d4cf)
        }
    }

}
