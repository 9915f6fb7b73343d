/*
 * Shows a centered popup that offers two ways forward, watching an ad or opening VIP, and chooses
 * its texts from eventHelper.actionType. onCreate registers the popup with WallPaperModuleHelper
 * through a weak reference, reports a show event, loads the author photo, fills the hint and
 * button texts, wires the three click handlers, may start a pulsing animation on the ad button,
 * and finally requests red-package data to show a reward line. Every reported event builds its
 * scene, objectState, objectCode, locationArea and orderId from the same helpers. dismiss stops
 * the animator, and onDestroy clears the shared popup reference.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import com.lxj.xpopup.core.BasePopupView
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.main.bean.HomeRedPackageBean
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.layout_support_author_dialog.view.*
import org.json.JSONObject
import unnamed.ActionCallback
import unnamed.JsonRequests
import unnamed.EventDispatcher2
import unnamed.EventReporter
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.MainConfigHelper
import unnamed.PageTagHelper
import unnamed.StringDecoderFacade

/**
 * Name:      SupportAuthorDialog
 * Desp:      支持作者弹窗
 */
class SupportAuthorDialog constructor(
        activity: Activity,
        var callback: ActionCallback? = null, var eventHelper: EventHelper) : BaseCenterPopupView(activity) {

    /**
     * Kept as an Activity because the page-tag lookup and EventDispatcher2.openVip both need it.
     */
    var mContext: Activity = activity
    /**
     * Kept in a field so that a restart and dismiss can cancel the running animator. It stays null
     * unless startScaleAnimation has run.
     */
    var anim: ValueAnimator? = null


    /**
     * Maps the originating page to a decoded state label for three page tags only. Any other
     * fromPage value leaves the result as the empty string.
     */
    private fun getObjectState(): String {
        var objectState = ""
        when (eventHelper?.fromPage) {
            PageTag.DYNAMIC_DETAIL.des -> {
                objectState = StringDecoderFacade.decodeString("")
            }
            PageTag.STATIC_DETAIL.des -> {
                objectState = StringDecoderFacade.decodeString("")

            }
            PageTag.SUPER_WIDGET.des -> {
                objectState = StringDecoderFacade.decodeString("")
            }
        }
        return objectState
    }


    /**
     * Falls back to an empty string when either the bean or its execId is null, so the tracking
     * parameters never receive null.
     */
    private fun getOrderId(): String {
        return eventHelper?.bean?.execId ?: ""
    }

    /**
     * 获取事件的场景
     */
    private fun getSceneByActionType(): String {
        var scene = ""
        // Action types 0 through 15 each get their own decoded scene. The else branch's value is
        // discarded, so any other type keeps scene at its initial empty string.
        when (eventHelper.actionType) {

            0 -> {
                scene = StringDecoderFacade.decodeString("")
            }

            1 -> {
                scene = StringDecoderFacade.decodeString("")
            }

            2 -> {
                scene = StringDecoderFacade.decodeString("")
            }

            3 -> {
                scene = StringDecoderFacade.decodeString("")
            }

            4 -> {
                scene = StringDecoderFacade.decodeString("")
            }
            5 -> {
                scene = StringDecoderFacade.decodeString("")
            }
            6 -> {
                scene = StringDecoderFacade.decodeString("")
            }
            7 -> {
                scene = StringDecoderFacade.decodeString("")
            }

            8 -> {
                scene = StringDecoderFacade.decodeString("")
            }

            9 -> {
                scene = StringDecoderFacade.decodeString("")
            }

            10 -> {
                scene = StringDecoderFacade.decodeString("")
            }

            11 -> {
                scene = StringDecoderFacade.decodeString("")
            }

            12 -> {
                scene = StringDecoderFacade.decodeString("")
            }

            13 -> {
                scene = StringDecoderFacade.decodeString("")
            }

            14 -> {
                scene = StringDecoderFacade.decodeString("")
            }

            15 -> {
                scene = StringDecoderFacade.decodeString("")
            }


            else -> {
                ""
            }
        }
        return scene
    }

    /**
     * The base popup inflates this layout before onCreate runs, which is why the synthetic view
     * references used below are available there.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.layout_support_author_dialog
    }

    /**
     * 获取红包信息
     */
    private fun loadRedPackage() {
        // Runs asynchronously. tvRedInfo is only made visible on a successful parse, so on failure
        // it keeps whatever visibility the layout gives it.
        EventReporter().fetchRedPackage(object : JsonRequests.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val homeRedPackageBean: HomeRedPackageBean? = data?.let {
                    // The bean is parsed from a string field of the response by its decoded key. A
                    // null response yields a null bean, and nothing further happens.
                    GsonUtils.fromJson(it.optString(StringDecoderFacade.decodeString("")), HomeRedPackageBean::class.java)
                }
                homeRedPackageBean?.let {
                    // The reward line appears only when both nonReceive is true and a redEnvelope
                    // is present.
                    if (it.nonReceive) {
                        val red = it.redEnvelope
                        if (red != null) {
                            tvRedInfo.visibility = VISIBLE
                            // SpanUtils styles the most recently appended segment, so the
                            // foreground colour applies only to the amount-plus-suffix piece, not
                            // to the leading or trailing text.
                            SpanUtils.with(tvRedInfo)
                                    .append(StringDecoderFacade.decodeString(""))
                                    .append(red.amount + StringDecoderFacade.decodeString(""))
                                    .setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                                    .append(StringDecoderFacade.decodeString(""))
                                    .create()
                        }


                    }
                }

            }

            // Failures are deliberately left without handling; the popup works the same way
            // without the reward line.
            override fun onFailure(data: JSONObject?) {
            }
        })


    }


    override fun onCreate() {
        super.onCreate()

        // On a restricted channel the VIP entry is hidden. Its click listener is still attached
        // below, but a GONE view cannot be tapped.
        llVip.visibility = if (MainConfigHelper.isRestrictedChannel()) GONE else VISIBLE

        // A weak reference lets other code reach this popup without keeping it alive. onDestroy
        // sets the reference back to null.
        WallPaperModuleHelper.setPopupRef(WeakReference<BasePopupView>(this))

        val eventName = StringDecoderFacade.decodeString("")
        val eventCategory = StringDecoderFacade.decodeString("")
        val eventAction = StringDecoderFacade.decodeString("")
        val eventSource = StringDecoderFacade.decodeString("")
        val scene = getSceneByActionType()
        val objectState = getObjectState()

        val listBean = DetailPresenter.getCurrentCategory()
        val objectCode = listBean?.name ?: ""
        val locationArea = PageTagHelper.getPageTag(mContext).info
        val orderId = getOrderId()
        // The show event passes no eventLabel, unlike the three click events, which pass a label
        // positionally.
        EventTracker.trackEvent(eventName, EventTracker.buildEventParams(eventCategory, eventAction, eventSource = eventSource, scene = scene, objectState = objectState, objectCode = objectCode, locationArea = locationArea, orderId = orderId))

        // Uses the author's head photo from the bean. The bundled placeholder is shown while
        // loading and when the bean or photo is missing.
        ImageLoader4.with(context).load(eventHelper.bean?.getExecAuthorPhoto()?.headUrl).placeholder(R.mipmap.img_dialog_author).into(imgAuthor)
        imgClose.setOnClickListener {
            onCloseClick(it)
        }

        //如果有支付配置，那么使用支付配置的标题
        tvVipHint.text = if (!TextUtils.isEmpty(PayManager.getPayTitle()) && !MainConfigHelper.isExtraFeatureEnabled()) {
            // The pay title wins only when it is non-empty and the extra feature is disabled.
            // Otherwise the text falls through to the actionType mapping below.
            PayManager.getPayTitle()
        } else {
            // Types 0 and 1 share a hint, and so do 9 to 12. Types 6, 7, 8, 13 and above all fall
            // to the else text.
            when (eventHelper.actionType) {
                0, 1 -> {
                    StringDecoderFacade.decodeString("")
                }

                2 -> {
                    StringDecoderFacade.decodeString("")
                }

                3 -> {
                    StringDecoderFacade.decodeString("")
                }

                4 -> {
                    StringDecoderFacade.decodeString("")
                }

                5 -> {
                    StringDecoderFacade.decodeString("")
                }

                9, 10, 11, 12 -> {
                    StringDecoderFacade.decodeString("")
                }

                else -> {
                    StringDecoderFacade.decodeString("")
                }

            }

        }
        // The button label groups the types differently from the hint. For example, type 1 gets
        // its own label here but shares its hint with type 0.
        tvBtnStr.text = when (eventHelper.actionType) {
            0, 2, 3, 4, 5 -> {
                StringDecoderFacade.decodeString("")
            }

            1 -> {
                StringDecoderFacade.decodeString("")
            }

            9, 10, 11, 12 -> {
                StringDecoderFacade.decodeString("")
            }

            else -> {
                StringDecoderFacade.decodeString("")
            }

        }
        llPlayAd.setOnClickListener {
            onPlayAdClick(it)
        }

        llVip.setOnClickListener {
            onVipClick(it)
        }

        // The pulsing animation on the ad button is only started when the channel matches 227.
        if (MainConfigHelper.matchesChannel(227)) {
            startScaleAnimation(llPlayAd)
        }
        // Requested last, so the popup is fully set up before the asynchronous callback can touch
        // tvRedInfo.
        loadRedPackage()
    }


    /**
     * 开始增大缩小的动画
     * @param view View
     */
    @SuppressLint("Recycle")
    private fun startScaleAnimation(view: View) {
        // Cancels any earlier animator so that two animators never drive the same view's scale at
        // once.
        if (anim != null) {
            anim?.cancel()
        }
        // The values are divided by 100 in the listener, giving a scale of 1.0 to 1.05 and back to
        // 1.0. For example, the peak is 105/100 = 1.05. Each cycle lasts 1500 ms and repeats until
        // cancelled.
        anim = ValueAnimator.ofFloat(100F, 105F, 100F)
        anim?.addUpdateListener {
            val scaleSize = it.animatedValue as Float / 100
            view.scaleX = scaleSize
            view.scaleY = scaleSize
        }
        anim?.duration = 1500
        anim?.repeatCount = ValueAnimator.INFINITE
        anim?.start()
    }

    /**
     * Onclose
     *
     * @param view View
     */
    private fun onCloseClick(view: View) {

        // The close event passes its label and source positionally, in the order category, action,
        // label, source, scene, objectState, and names the remaining arguments.
        val eventName = StringDecoderFacade.decodeString("")

        val eventCategory = StringDecoderFacade.decodeString("")

        val eventAction = StringDecoderFacade.decodeString("")

        val eventLabel = StringDecoderFacade.decodeString("")

        val eventSource = StringDecoderFacade.decodeString("")

        val scene = getSceneByActionType()
        val objectState = getObjectState()

        val listBean = DetailPresenter.getCurrentCategory()



        val objectCode = listBean?.name ?: ""
        val locationArea = PageTagHelper.getPageTag(mContext).info

        val orderId = getOrderId()



        EventTracker.trackEvent(eventName,
                EventTracker.buildEventParams(eventCategory,
                        eventAction,
                        eventLabel,
                        eventSource,
                        scene,
                        objectState,
                        objectCode = objectCode,
                        locationArea = locationArea,
                        orderId = orderId))
        // This goes through the overridden dismiss, so the pulsing animator is also cancelled.
        dismiss()
    }


    /**
     * 播放广告
     *
     * @param view View
     */
    private fun onPlayAdClick(view: View) {
        // Reports the ad-button tap with the same parameter layout as the close event, differing
        // only in the decoded name, category, action, label and source.
        val eventName = StringDecoderFacade.decodeString("")

        val eventCategory = StringDecoderFacade.decodeString("")

        val eventAction = StringDecoderFacade.decodeString("")

        val eventLabel = StringDecoderFacade.decodeString("")

        val eventSource = StringDecoderFacade.decodeString("")

        val scene = getSceneByActionType()
        val objectState = getObjectState()

        val listBean = DetailPresenter.getCurrentCategory()



        val objectCode = listBean?.name ?: ""
        val locationArea = PageTagHelper.getPageTag(mContext).info

        val orderId = getOrderId()



        EventTracker.trackEvent(eventName,
                EventTracker.buildEventParams(eventCategory,
                        eventAction,
                        eventLabel,
                        eventSource,
                        scene,
                        objectState,
                        objectCode = objectCode,
                        locationArea = locationArea,
                        orderId = orderId))
        // The popup is dismissed before the callback fires. With no callback, the tap only reports
        // the event and closes the popup.
        dismiss()
        callback?.onPlayAd()
    }

    /**
     * 点击VIP
     *
     * @param view View
     */
    private fun onVipClick(view: View) {

        // Unlike the other two handlers, the VIP tap does not dismiss the popup, so it stays open
        // underneath while the VIP flow is opened.
        val eventName = StringDecoderFacade.decodeString("")

        val eventCategory = StringDecoderFacade.decodeString("")

        val eventAction = StringDecoderFacade.decodeString("")

        val eventLabel = StringDecoderFacade.decodeString("")

        val eventSource = StringDecoderFacade.decodeString("")

        val scene = getSceneByActionType()
        val objectState = getObjectState()

        val listBean = DetailPresenter.getCurrentCategory()


        val objectCode = listBean?.name ?: ""
        val locationArea = PageTagHelper.getPageTag(mContext).info

        val orderId = getOrderId()



        EventTracker.trackEvent(eventName,
                EventTracker.buildEventParams(eventCategory,
                        eventAction,
                        eventLabel,
                        eventSource,
                        scene,
                        objectState,
                        objectCode = objectCode,
                        locationArea = locationArea,
                        orderId = orderId))
        // Hands the same eventHelper to the VIP flow, so that flow receives the same actionType
        // and bean.
        EventDispatcher2.openVip(mContext, eventHelper)
    }

    /**
     * The animator repeats infinitely, so without this cancel it would keep updating the view's
     * scale after the popup closes.
     */
    override fun dismiss() {
        super.dismiss()
        // Safe-call, because anim is still null when the channel check skipped
        // startScaleAnimation.
        anim?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sets the shared reference to null unconditionally, matching the registration made in
        // onCreate.
        WallPaperModuleHelper.setPopupRef(null)
    }
}
