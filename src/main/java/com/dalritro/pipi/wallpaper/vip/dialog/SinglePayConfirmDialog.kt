/*
 * Shows a bottom-sheet dialog that confirms paying for the single wallpaper or theme held by
 * `eventHelper.bean`. `loadPayData` chooses Alipay if it is installed and WeChat otherwise, picks
 * the product from `PayManager` by bean type, and tracks an event. `updatePayView` draws the pay
 * icon, label and price from that state. A pay click hands a configured `VipPurchaseController` to
 * `PayManager.startPay`; on success the unlock is recorded, `commonCallBack` gets 0 and the dialog
 * dismisses. `payType` and `vipProduct` are shared by the view, tracking and pay paths, so
 * `loadPayData` must run before them for a product to exist.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import unnamed.DialogLifecycle
import unnamed.EventTracker
import unnamed.ExecInfoProvider
import unnamed.LaunchRouter
import unnamed.MainConfigHelper
import unnamed.PayCallback
import unnamed.StringDecoderFacade
import unnamed.VipPurchaseController

/**
 * `commonCallBack` is called with `onSuccess(0)` only after a successful purchase, never on close
 * or failure.
 */
class SinglePayConfirmDialog(
    activity: Activity,
    var scene: SinglePayDialog.Scene,
    var eventHelper: EventHelper,
    var commonCallBack: PayCallback<Int, Int>
) : BaseBottomPopupView(activity), DialogLifecycle {

    /**
     * Kept for building the purchase controller and for launching the agreement route.
     */
    var mActivity: Activity = activity
    /**
     * Defaults to ALI until `loadPayData` checks whether Alipay is installed.
     */
    private var payType: PayType = PayType.ALI
    /**
     * Stays null until `loadPayData` sets it, and is set to null for bean types other than the two
     * wallpapers and theme; while null, a pay click shows a toast instead of paying.
     */
    private var vipProduct: VipProductBean? = null


    // Order extra built from the current bean's type and exec id
    private val extra: String
        get() {
            // Returns "" when there is no bean, the bean is not a `BaseBean`, `execId` is empty or
            // the type is NONE; only a fully identified bean yields JSON.
            if (eventHelper.bean == null) {
                return ""
            }
            var orderInfo = ""
            if (eventHelper.bean is BaseBean) {
                val bean = eventHelper.bean as BaseBean
                val tempId = bean.execId
                val type = bean.beanType

                if(!TextUtils.isEmpty(tempId) && type!= BeanType.NONE){
                    orderInfo =VipPurchaseController.buildJson(type,tempId)
                }
            }
            return orderInfo
        }

    private fun onServiceInfoClick(view: View) {
        // The launch target is built by joining decoded fragments around the configured title and
        // `extraText`, in this fixed order.
        val extraText = StringDecoderFacade.decodeString("")
        val titleText = MainConfigHelper.titleText
        LaunchRouter.dispatchLaunch(mActivity, StringDecoderFacade.decodeString("") + titleText + StringDecoderFacade.decodeString("") + extraText + StringDecoderFacade.decodeString(""))
    }

    private fun onPayClickEvent(view: View) {
        // A local copy lets the nullable `var` smart-cast inside the branch.
        val vipProduct = this.vipProduct//点击支付逻辑
        if (vipProduct != null) {
            val bean = eventHelper.bean
            if (bean != null) {
                // Tracking needs a bean, but the payment below still starts without one.
                EventTracker.track(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildEvent(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        getBeanTypeStr(bean),
                        bean.execId,
                        0,
                        payTypeStr
                    )
                )
            }
            PayManager.startPay(
                VipPurchaseController(
                    mActivity,
                    vipProduct
                ).apply {
                    // On success the unlock is recorded first, then the caller is notified, then
                    // the dialog closes.
                    this.setProgressListener(object : PayCallback<Int, Int> {
                        override fun onSuccess(type: Int) {
                            reportBeanEvent()
                            commonCallBack.onSuccess(0)// 使用 commonCallBack
                            smartDismiss()
                        }

                        override fun onFailure(errorCode: Int) {

                        }
                    })

                    // The pay type is read at click time, so it reflects what `loadPayData` chose.
                    this.payType = this@SinglePayConfirmDialog.payType
                    val eventHelper = this@SinglePayConfirmDialog.eventHelper
                    // This writes to the same `EventHelper` object the caller passed in, so the
                    // caller also sees `payMode` and `payScene` = SINGLE_PAY.
                    eventHelper.payMode = this.payType
                    eventHelper.payScene = PayScene.SINGLE_PAY
                    this.eventHelper = eventHelper
                    // The order extra is rebuilt on each click from the current bean.
                    this.orderInfo = extra
                }
            )
        } else {
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
        }
    }

    /**
     * Tracks the close when a bean is present, then always dismisses.
     */
    private fun onCloseClick(view: View) {
        val bean = eventHelper.bean
        if (bean != null) {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    getBeanTypeStr(bean),
                    bean.execId,
                    0,
                    payTypeStr
                )
            )
        }
        smartDismiss()
    }

    /**
     * Both wallpaper types share one label and THEME has another; any other type, or any bean that
     * is not a `BaseBean`, gives "".
     */
    fun getBeanTypeStr(bean: ExecInfoProvider): String {
        return if (bean is BaseBean) {
            val type = bean.beanType
            when (type) {
                BeanType.WALLPAPER_STATIC, BeanType.WALLPAPER_DYNAMIC -> StringDecoderFacade.decodeString("")
                BeanType.THEME -> StringDecoderFacade.decodeString("")
                else -> ""
            }

        } else {
            ""
        }
    }

    /**
     * If the bean is not a `BaseBean`, `vipProduct` keeps whatever value it already had, because
     * it is only assigned inside the type check.
     */
    override fun loadPayData() {
        val bean = eventHelper.bean
        // Example: with Alipay absent, `payType` becomes WX, and `payTypeStr` and the pay icon
        // follow that choice.
        payType = if (PayManager.isAliInstalled()) {
            PayType.ALI
        } else {
            PayType.WX
        }
        if (bean is BaseBean) {
            val type = bean.beanType
            when (type) {
                // Wallpapers use `pendingProduct` while themes use `currentProduct`, so the shown
                // price depends on bean type.
                BeanType.WALLPAPER_STATIC, BeanType.WALLPAPER_DYNAMIC -> vipProduct = PayManager.pendingProduct
                BeanType.THEME -> vipProduct = PayManager.currentProduct
                else -> vipProduct = null
            }
        }
        // Uses `!!` because the mutable property is not smart-cast; it was checked non-null on
        // this line.
        if (eventHelper.bean != null) {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    null,
                    StringDecoderFacade.decodeString(""),
                    getBeanTypeStr(eventHelper.bean!!), eventHelper.bean!!.execId, 0, payTypeStr
                )
            )
        }

    }

    override fun updatePayView() {
        if (payType == PayType.ALI) {
            findViewById<ImageView>(R.id.imgPayIcon).setImageResource(R.mipmap.ic_ali_pay)
            findViewById<TextView>(R.id.tvPayInfo).text =
                StringDecoderFacade.decodeString("")
        } else {
            findViewById<ImageView>(R.id.imgPayIcon).setImageResource(R.mipmap.ic_wechat_pay)
            findViewById<TextView>(R.id.tvPayInfo).text =
                StringDecoderFacade.decodeString("")
        }
        val vipProduct = this.vipProduct
        // With no product, the price text is left as the layout defines it.
        if (vipProduct != null) {
            findViewById<TextView>(R.id.tvPrice).text =
                StringDecoderFacade.decodeString("") + vipProduct.showAmount
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_single_pay_confirm
    }

    override fun onDismissed() {

    }

    /**
     * Connects the close icon, the agreement text and the pay row to their handlers.
     */
    override fun initClickListener() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(it) }
        findViewById<TextView>(R.id.tvAgreementInfo).setOnClickListener { onServiceInfoClick(it) }
        findViewById<LinearLayout>(R.id.llPay).setOnClickListener { onPayClickEvent(it) }
    }

    override fun setListeners() {
        // The base listeners are set up before `execute` runs.
        super.setListeners()
        execute()
    }

    /**
     * Used as the pay-method field in every tracked event here; types other than WX and ALI give
     * "".
     */
    val payTypeStr: String
        get() {
            return when (payType) {
                PayType.WX -> StringDecoderFacade.decodeString("")
                PayType.ALI -> StringDecoderFacade.decodeString("")
                else -> ""
            }
        }

    private fun reportBeanEvent() {
        val bean = eventHelper.bean
        // Only `BaseBean` beans carry the `execId` and `beanType` that the unlock record needs.
        if (bean != null && bean is BaseBean) {
            FreeVipHelper.recordUnlock(bean.execId, bean.beanType)
        }
    }
}
