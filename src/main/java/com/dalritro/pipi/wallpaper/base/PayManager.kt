/*
 * Runs the in-app purchase flow for VIP products and the small state it needs, as one shared
 * singleton. pay picks a route by product and pay type. Auto-renew products go through agreement
 * dialogs, proceedToPay and the InnerBuyProvider sign call; other products go through
 * startDirectPay. Results go to server reports, dialogs and the PayArg progress listener. Product
 * lists come from EventReporter and reach callers through the callback parameter named error. A
 * separate 30-minute countdown starts the first time a PayListener is set and ticks once a second
 * on a Timer thread.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.yao.guang.base.services.function.FunctionInnerBuy
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.pay.dialog.AutoRenewalProxyDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.OpenAutoRenewalDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.PayFailedDetainDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.PaySuccessful4AutoRenewalDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeSureAgree4PayDialog
import com.dalritro.pipi.wallpaper.detail.elment.PayFailedDialog
import com.dalritro.pipi.wallpaper.detail.elment.PaySuccessfulDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONException
import org.json.JSONObject
import unnamed.ABTestManager
import unnamed.AppState
import unnamed.CommonCallBack
import unnamed.DialogHelper
import unnamed.EventReporter
import unnamed.InnerBuyProvider
import unnamed.LaunchAdManager
import unnamed.PayArg
import unnamed.StringDecoderFacade
import unnamed.TrackHelper
import java.util.Timer
import java.util.TimerTask

object PayManager {

    // 倒计时总时长（秒）
    private const val COUNTDOWN_DURATION = 30 * 60

    /**
     * Holds the result of the last successful sign call, or a value passed to setBuyCallback.
     * checkAliOrder reads its orderId and stops early while this is null or the id is empty.
     */
    private var buyCallback: FunctionInnerBuy.InnerBuyCallback? = null
    /**
     * Set to true when a sign call through startBuy succeeds; setAgreed can also overwrite it from
     * outside.
     */
    @set:JvmName("agreed")
    var agreed = false
    /**
     * Seconds left in the countdown. setPayListener sets it to COUNTDOWN_DURATION (1800) once, and
     * the Timer task decrements it on its own thread.
     */
    var countdownSeconds = 0
    /**
     * Only one timer is kept; startCountdown cancels the previous one before it creates a new one.
     */
    private var countdownTimer: Timer? = null
    /**
     * Built on first use and bound to the main looper. Pay success posts message 4096 to it with a
     * 1000 ms delay, and removeHandlerMessages clears its queue.
     */
    private val handlerLazy: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * currentProduct and pendingProduct are each filled by initSinglePayInfo with the first
     * product of its group request; an empty list leaves the old value.
     */
    @get:JvmName("currentProduct")
    var currentProduct: VipProductBean? = null
    @get:JvmName("pendingProduct")
    var pendingProduct: VipProductBean? = null
    /**
     * Set through setPagePram or setEntryPram, read back by the getters, and cleared by
     * initInfo4SupportAuthorDialogButtonByVipProductList.
     */
    private var pageSource = ""
    private var entrySource = ""
    /**
     * Receives the countdown ticks; a later setPayListener call replaces it.
     */
    private var payListener: PayListener? = null

    /**
     * 初始化时加载单次支付商品
     */
    fun initSinglePayInfo() {
        // Two independent async requests with no fixed order of completion. Each list arrives
        // through the error parameter, and only its first element is kept.
        getProductListByGroup(StringDecoderFacade.decodeString(""),
            error = { products ->
                if (products.size > 0) {
                    pendingProduct = products[0]
                }
            })

        getProductListByGroup(StringDecoderFacade.decodeString(""),
            error = { products ->
                if (products.size > 0) {
                    currentProduct = products[0]
                }
            })
    }

    /**
     * 检查支付宝订单
     */
    @Throws(JSONException::class)
    fun checkAliOrder(
        activity: Activity,
        product: VipProductBean,
        helper: EventHelper?,
        commonCallBack: CommonCallBack<Int, Int>?
    ) {
        // The helper gets payMode ALI before it is attached, so later dialogs built from payParam
        // see that pay mode.
        val payParam = PayArg(activity, product)
        // 设置支付方式为支付宝
        helper?.payMode = PayType.ALI
        payParam.eventHelper = helper

        // With no stored sign result, or an empty orderId, the method returns without a request,
        // and commonCallBack is never called.
        var orderToken = buyCallback?.orderId
        if (TextUtils.isEmpty(orderToken)) return
        val params = JSONObject()
        params.put(StringDecoderFacade.decodeString(""), orderToken)
        // Only onSuccess goes on, to the renewal-success dialog, whose close calls onSuccess(0).
        // Data errors and failures are dropped, and the caller gets no callback.
        EventReporter().checkOrder(params, object : EventCallBack {
            override fun onSuccess(t: JSONObject) {
                showAutoRenewalSuccessDialog(payParam) {
                    commonCallBack?.onSuccess(0)
                }
            }

            override fun onDataError(t: JSONObject) {}

            override fun onFailure(t: JSONObject) {}
        })
    }

    fun setPagePram(page: String) {
        pageSource = page
    }

    fun setEntryPram(entry: String) {
        entrySource = entry
    }

    /**
     * 重置按钮信息并重新拉取商品列表
     */
    fun initInfo4SupportAuthorDialogButtonByVipProductList() {
        // Both sources are cleared before the refetch. The fetched list goes to a no-op handler,
        // so this call only triggers the request.
        pageSource = ""
        entrySource = ""
        getProductList(error = { })
    }

    /**
     * 支付
     */
    fun pay(payParam: PayArg) {
        val activity = payParam.activity
        val product = payParam.vipProduct
        var helper = payParam.eventHelper

        // 确保 eventName 和 activityType 不为空
        val eventName = helper?.eventName ?: ""
        if (TextUtils.isEmpty(eventName) && helper != null) {
            helper.eventName = StringDecoderFacade.decodeString("")
        }
        if (TextUtils.isEmpty(helper?.activityType ?: "") && helper != null) {
            helper.activityType = StringDecoderFacade.decodeString("")
        }

        // The pay-click report is sent before the install check, so it goes out even when the ALI
        // check below stops the payment.
        reportPayStart()

        LaunchAdManager.enableLaunchAd()
        Tag.logWithDefaultTag(StringDecoderFacade.decodeString("") + payParam.payType.des)

        // 支付宝支付前检查是否安装支付宝
        if (payParam.payType == PayType.ALI) {
            // The install check applies only to the ALI pay type. A missing app shows a toast and
            // returns before any purchase call.
            if (!AppUtils.isAppInstalled(StringDecoderFacade.decodeString(""))) {
                ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                return
            }
        }

        LaunchAdManager.enableLaunchAd()

        // Routing: a product that is not auto-renew goes to startDirectPay; an auto-renew product
        // with a non-ALI pay type goes to proceedToPay; an auto-renew product with ALI is routed
        // by the A/B check below.
        val isAutoRenewProduct = isAutoRenewProduct(product)

        if (isAutoRenewProduct) {
            // 自动续费商品支付流程
            if (payParam.payType == PayType.ALI) {
                // The arms are tested in order and the first true one wins. The else arm does the
                // same as the first arm, so the proxy dialog is the fallback.
                when {
                    ABTestManager.getInt(ABType.CHECK_IS_AGREE_PROXY, 0) -> {
                        showAutoRenewalProxyDialog(payParam)
                    }

                    ABTestManager.getInt(ABType.CHECK_IS_AGREE_PROXY, 1) -> {
                        checkAgreementForAutoRenew(payParam)
                    }

                    ABTestManager.getInt(ABType.CHECK_IS_AGREE_PROXY, 2) -> {
                        proceedToPay(payParam)
                    }

                    else -> {
                        showAutoRenewalProxyDialog(payParam)
                    }
                }

            } else {
                proceedToPay(payParam)
            }
        } else {
            // 非自动续费商品支付流程
            startDirectPay(payParam)
        }
    }

    /**
     * 检查续费协议是否已勾选，未勾选时弹窗确认
     */
    fun checkAgreementForAutoRenew(payParam: PayArg) {
        // A null checkBox counts as agreed and goes straight to proceedToPay. An unchecked box
        // shows a confirm dialog whose accept callback ticks the box and then pays; if the dialog
        // is closed some other way, nothing further happens here.
        val activity = payParam.activity
        var checkBox = payParam.checkBox
        if (null != checkBox && !checkBox.isChecked) {
            val dialog = DialogHelper.DialogBuilder(activity)
                .setContent(MakeSureAgree4PayDialog(activity) {
                    checkBox?.isChecked = true
                    proceedToPay(payParam)
                })
            dialog.show()
        } else {
            proceedToPay(payParam)
        }
    }

    /**
     * 开通自动续费弹窗
     */
    private fun showOpenAutoRenewalDialog(payParam: PayArg) {
        // The dialog cannot be cancelled. It is reached only from a successful
        // queryAutoRenewStatus, and its callback starts the sign call.
        DialogHelper.DialogBuilder(payParam.activity)
            .setCancelable(false)
            .setContent(OpenAutoRenewalDialog(payParam) {
                signAutoRenewal(payParam)
            })
            .show()
    }

    /**
     * 构建内购参数
     */
    private fun buildInnerBuyParams(payParam: PayArg): FunctionInnerBuy.InnerBuyParams {
        // The goods id comes from resolveGoodsId, so a product with discounts is bought under its
        // first discount's actualGoodsId. buyType is fixed at 1 for both startBuy and startPay.
        val params = FunctionInnerBuy.InnerBuyParams()
        params.goodsId = resolveGoodsId(payParam.vipProduct)
        params.buyType = 1
        return params
    }

    /**
     * 发起自动续费签约
     */
    private fun signAutoRenewal(payParam: PayArg) {
        // If getInnerBuy returns null, the safe call skips everything and no callback runs. On
        // success the result is stored for checkAliOrder and agreed becomes true; failure only
        // logs.
        InnerBuyProvider.getInnerBuy()?.startBuy(buildInnerBuyParams(payParam),
            { result ->
                Tag.logWithDefaultTag(StringDecoderFacade.decodeString("") + result.orderId)
                buyCallback = result
                agreed = true
            },
            {
                Tag.logWithDefaultTag(StringDecoderFacade.decodeString(""))
            })
    }

    /**
     * 处理支付
     */
    private fun proceedToPay(payParam: PayArg) {
        // signType 1 does the same sign call as signAutoRenewal. signType 2 pays directly, but
        // only with the ALI pay type. Any other combination, such as signType 2 with another pay
        // type, ends with a toast.
        val pendingProduct = payParam.vipProduct

        if (pendingProduct.signType == 1) {
            // 签约下单
            InnerBuyProvider.getInnerBuy()?.startBuy(buildInnerBuyParams(payParam),
                { result ->
                    Tag.logWithDefaultTag(StringDecoderFacade.decodeString("") + result.orderId)
                    buyCallback = result
                    agreed = true
                },
                {
                    Tag.logWithDefaultTag(StringDecoderFacade.decodeString(""))
                })
        } else if (pendingProduct.signType == 2 && payParam.payType == PayType.ALI) {
            startDirectPay(payParam)
        } else {
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
        }
    }

    /**
     * 支付，成功后按条件请求自动续费
     */
    private fun innerBuyByCombinationType(payParam: PayArg) {
        // enabled is read once into isEnabled here. The flag written back to payParam below
        // therefore affects only later calls, such as the retry.
        val activity = payParam.activity
        var payType = payParam.payType
        var pendingProduct = payParam.vipProduct
        var eventHelper = payParam.eventHelper
        var pHelperns = payParam.progressListener
        var isEnabled = payParam.enabled

        InnerBuyProvider.getInnerBuy()?.startPay(activity,
            payType.code,
            buildInnerBuyParams(payParam),
            { result ->
                Tag.logWithDefaultTag(StringDecoderFacade.decodeString("") + result.orderId)

                TrackHelper.reportEvent(
                    eventHelper?.eventName ?: "",
                    TrackHelper.buildEvent(
                        activityType = eventHelper?.activityType ?: "",
                        state = StringDecoderFacade.decodeString(""),
                        action = StringDecoderFacade.decodeString(""),
                        goodsName = pendingProduct.showGoodsName ?: "",
                        execId = eventHelper?.bean?.execId ?: "",
                        payType = payType.code,
                        payScene = eventHelper?.payScene?.info ?: "",
                        fromPage = eventHelper?.fromPage ?: ""
                    )
                )
                reportPaySuccess(pendingProduct)

                // 延迟检查支付结果
                handlerLazy.sendEmptyMessageDelayed(4096, 1000L)

                // enabled works as a one-shot flag. The first success on an auto-renew product,
                // with AppState.isFlagShown false, clears it and asks for an auto-renew order.
                // Otherwise the success dialog is shown, and closing it calls onSuccess(0).
                if (isAutoRenewProduct(pendingProduct) && isEnabled && !AppState.isFlagShown()) {
                    payParam.enabled = false
                    requestAutoRenewOrder(pendingProduct,
                        {
                            Tag.logWithDefaultTag(StringDecoderFacade.decodeString(""))
                            showPaySuccessDialog(payParam) {
                                pHelperns?.onSuccess(0)
                            }
                        },
                        {
                            Tag.logWithDefaultTag(StringDecoderFacade.decodeString(""))
                            // When the auto-renew order request fails, the status query runs, and
                            // only its success leads to the open-auto-renewal dialog.
                            queryAutoRenewStatus(payParam)
                        })
                } else {
                    showPaySuccessDialog(payParam) {
                        pHelperns?.onSuccess(0)
                    }
                }
            },
            { error ->
                Tag.logWithDefaultTag(StringDecoderFacade.decodeString(""))
                // Trace: enabled is true, the payment fails, enabled is set to false and a dialog
                // is shown. Choice 0 gives onFail(4). Choice 1 recurses, reads enabled as false,
                // and a second failure shows the toast and gives onFail(3).
                if (isEnabled) {
                    payParam.enabled = false
                    if (isAliPayInstalled() && !AppState.isFlagShown()) {
                        payParam.eventHelper?.payScene = PayScene.PAY_FAILED_DETAIN_DIALOG
                        // detainUser gets its default no-op result here, so the choice made in the
                        // detain dialog goes nowhere from this path.
                        detainUser(payParam)
                    } else {
                        showPayFailedDialog(payParam) {
                            when (it) {
                                0 -> pHelperns?.onFail(4)
                                1 -> innerBuyByCombinationType(payParam)
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(StringDecoderFacade.decodeString("") + error.msg)
                    pHelperns?.onFail(3)
                }
            })
    }

    /**
     * 查询自动续费状态
     */
    private fun queryAutoRenewStatus(payParam: PayArg) {
        // Only a successful query opens the open-auto-renewal dialog; data errors and failures are
        // dropped.
        val params = JSONObject()
        params.put(StringDecoderFacade.decodeString(""), true)
        EventReporter().queryAutoRenewStatus(params, object : EventCallBack {
            override fun onSuccess(t: JSONObject) {
                showOpenAutoRenewalDialog(payParam)
            }

            override fun onDataError(t: JSONObject) {}

            override fun onFailure(t: JSONObject) {}
        })
    }

    /**
     * 自动续费协议弹窗
     */
    private fun showAutoRenewalProxyDialog(payParam: PayArg) {
        // Accepting this dialog goes through checkAgreementForAutoRenew, so an unticked checkbox
        // can bring up a second confirm dialog before payment.
        val dialogContent = AutoRenewalProxyDialog(payParam) {
            checkAgreementForAutoRenew(payParam)
        }
        val builder =
            DialogHelper.DialogBuilder(payParam.activity).setCancelable(false)
                .setContent(dialogContent)
        builder.show()
    }

    /**
     * 支付失败挽留弹窗
     */
    private fun showPayFailedDetainDialog(payParam: PayArg, result: (Int) -> Unit = {}) {
        // The int chosen in the detain dialog is passed on unchanged to result.
        Tag.logWithDefaultTag(StringDecoderFacade.decodeString(""))
        DialogHelper.DialogBuilder(payParam.activity)
            .setCancelable(false)
            .setContent(PayFailedDetainDialog(payParam) { result(it) })
            .show()
    }

    /**
     * 续费成功弹窗
     */
    fun showAutoRenewalSuccessDialog(payParam: PayArg, result: () -> Unit) {
        // Not cancellable; result runs from the dialog's own callback.
        DialogHelper.DialogBuilder(payParam.activity)
            .setCancelable(false)
            .setContent(PaySuccessful4AutoRenewalDialog(payParam) { result() })
            .show()
    }

    /**
     * The countdown starts only while no started flag is saved in SPUtils. startCountdown saves
     * that flag, so later calls, even after a restart, only swap the listener that receives the
     * ticks.
     */
    fun setPayListener(listener: PayListener) {
        payListener = listener
        if (isFirstCountdown()) {
            countdownSeconds = COUNTDOWN_DURATION
            startCountdown()
        }
    }

    /**
     * 从后台获取商品列表
     */
    fun getProductList(
        success: () -> Unit = {}, error: (ArrayList<VipProductBean>) -> Unit = {}
    ) {
        // The flag is added only for logged-in users. A parsed list, or an empty list when parsing
        // returns null, goes to error; data errors and failures call success with no data.
        val params = JSONObject()
        if (AppState.isLoggedIn()) {
            params.put(StringDecoderFacade.decodeString(""), isAliPayInstalled())
        }
        EventReporter().getProductList(params, object : EventCallBack {
            override fun onSuccess(t: JSONObject) {
                val products = GsonUtils.fromJson<ArrayList<VipProductBean>>(
                    t.optString("data"), GsonUtils.getListType(VipProductBean::class.java)
                ) ?: ArrayList()
                error(products)
            }

            override fun onDataError(t: JSONObject) {
                success()
            }

            override fun onFailure(t: JSONObject) {
                success()
            }
        })
    }

    /**
     * 按商品组获取商品列表
     */
    fun getProductListByGroup(
        groupId: String, success: () -> Unit = {}, error: (ArrayList<VipProductBean>) -> Unit = {}
    ) {
        // Same callback routing as getProductList, with the group id as the only request field.
        val payTypes = JSONObject()
        payTypes.put(StringDecoderFacade.decodeString(""), groupId)
        EventReporter().getProductListByGroup(payTypes, object : EventCallBack {
            override fun onSuccess(t: JSONObject) {
                val products = GsonUtils.fromJson<ArrayList<VipProductBean>>(
                    t.optString("data"), GsonUtils.getListType(VipProductBean::class.java)
                ) ?: ArrayList()
                error(products)
            }

            override fun onDataError(t: JSONObject) {
                success()
            }

            override fun onFailure(t: JSONObject) {
                success()
            }
        })
    }

    fun getPageSource(): String {
        return pageSource
    }

    fun getEntrySource(): String {
        return entrySource
    }

    /**
     * 支付失败后请求挽留配置
     */
    fun detainUser(payParam: PayArg, result: (Int) -> Unit = {}) {
        // Only a successful config query shows the detain dialog, and result is handed on to it;
        // other outcomes do nothing.
        Tag.logWithDefaultTag(StringDecoderFacade.decodeString(""))
        val params = JSONObject()
        params.put(StringDecoderFacade.decodeString(""), true)
        EventReporter().queryDetainConfig(params, object : EventCallBack {
            override fun onSuccess(t: JSONObject) {
                showPayFailedDetainDialog(payParam, result)
            }

            override fun onDataError(t: JSONObject) {}

            override fun onFailure(t: JSONObject) {}
        })
    }

    fun isAliPayInstalled(): Boolean {
        return AppUtils.isAppInstalled(StringDecoderFacade.decodeString(""))
    }

    /**
     * True only when commodityProperty equals the decoded constant; this check drives the routing
     * in pay and the auto-renew step after a combination payment.
     */
    fun isAutoRenewProduct(product: VipProductBean): Boolean {
        return product.commodityProperty == StringDecoderFacade.decodeString("")
    }

    /**
     * Uses the same A/B check as the first arm in pay, so the text matches the flow that arm
     * selects.
     */
    fun getAgreeProxyText(): String {
        return if (ABTestManager.getInt(ABType.CHECK_IS_AGREE_PROXY, 0))
            StringDecoderFacade.decodeString("")
        else
            StringDecoderFacade.decodeString("")
    }

    /**
     * The null token removes every pending message and callback, including a delayed 4096 not yet
     * delivered.
     */
    fun removeHandlerMessages() {
        handlerLazy.removeCallbacksAndMessages(null)
    }

    /**
     * 直接支付（不走自动续费）
     */
    private fun startDirectPay(payParam: PayArg) {
        var pendingProduct = payParam.vipProduct
        val activity = payParam.activity
        val payType = payParam.payType
        var eventHelper = payParam.eventHelper
        var isEnabled = payParam.enabled
        var pHelperns = payParam.progressListener

        // The id is worked out before payment and later passed to reportOrder as its goodsId.
        var tagPrice = resolveGoodsId(pendingProduct)

        InnerBuyProvider.getInnerBuy()?.startPay(activity,
            payType.code,
            buildInnerBuyParams(payParam),
            { result ->
                Tag.logWithDefaultTag(StringDecoderFacade.decodeString("") + result.orderId)
                TrackHelper.reportEvent(
                    eventHelper?.eventName ?: "",
                    TrackHelper.buildEvent(
                        activityType = eventHelper?.activityType ?: "",
                        state = StringDecoderFacade.decodeString(""),
                        action = StringDecoderFacade.decodeString(""),
                        goodsName = pendingProduct.showGoodsName ?: "",
                        execId = eventHelper?.bean?.execId ?: "",
                        payScene = eventHelper?.payScene?.info ?: "",
                        fromPage = eventHelper?.fromPage ?: ""
                    )
                )
                reportPaySuccess(pendingProduct)
                handlerLazy.sendEmptyMessageDelayed(4096, 1000L)
                // The order report and onSuccess(0) run only when the success dialog fires its
                // callback, not at the moment payment succeeds.
                showPaySuccessDialog(payParam) {
                    reportOrder(result.orderId, tagPrice, eventHelper?.fromPage)
                    pHelperns?.onSuccess(0)
                }
            },
            { error ->
                if (isEnabled) {
                    showPayFailedDialog(payParam) {
                        when (it) {
                            0 -> pHelperns?.onFail(4)
                            1 -> {
                                payParam.enabled = false
                                startDirectPay(payParam)
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(StringDecoderFacade.decodeString("") + error.msg)
                    pHelperns?.onFail(3)
                }
            })
    }

    /**
     * 重新发起支付
     */
    private fun retryPay(payParam: PayArg) {
        // Retries by the combination path, which adds the auto-renew step after success.
        innerBuyByCombinationType(payParam)
    }

    /**
     * 按结果提示并回调
     */
    private fun notifyPayResult(payParam: PayArg, success: Boolean) {
        // Both outcomes pass code 0; only the toast and the listener method differ.
        val callback = payParam.progressListener
        val code = 0
        if (success) {
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            callback?.onSuccess(code)
        } else {
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            callback?.onFail(code)
        }
    }

    /**
     * 上报发起支付
     */
    private fun reportPayStart() {
        // Fire-and-forget: every callback is empty, so the result of the report is ignored.
        val params = JSONObject()
        params.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        params.put(StringDecoderFacade.decodeString(""), 1)
        EventReporter().reportPayClick(params, object : EventCallBack {
            override fun onSuccess(t: JSONObject) {}

            override fun onDataError(t: JSONObject) {}

            override fun onFailure(t: JSONObject) {}
        })
    }

    /**
     * 上报支付成功的商品信息
     */
    private fun reportPaySuccess(product: VipProductBean) {
        // Only the first discount counts. With discountList [{actualGoodsId "G1", discountId 7}],
        // goodsId is "G1" and discountId is "7". A null or empty list sends an empty goodsId and
        // discountId, together with showAmount.
        val showAmount = product.showAmount
        val discountList = product.discountList
        var goodsId = ""
        val discountId: String
        if (discountList != null && discountList.size > 0) {
            val realBean = discountList[0]
            goodsId = realBean.actualGoodsId
            discountId = realBean.discountId.toString()
        } else {
            discountId = ""
        }
        val params = JSONObject()
        params.put(StringDecoderFacade.decodeString(""), showAmount)
        params.put(StringDecoderFacade.decodeString(""), goodsId)
        params.put(StringDecoderFacade.decodeString(""), discountId)
        EventReporter().reportPayResult(params, object : EventCallBack {
            override fun onSuccess(t: JSONObject) {}

            override fun onDataError(t: JSONObject) {}

            override fun onFailure(t: JSONObject) {}
        })
    }

    /**
     * 上报订单信息
     */
    private fun reportOrder(orderId: String, goodsId: String, fromPage: String?) {
        // Picks one of two source values: one when fromPage equals PageTag.LAUNCH.des, the other
        // for every other value, including null.
        val source = StringDecoderFacade.decodeString(if (fromPage == PageTag.LAUNCH.des) "" else "")
        val params = JSONObject()
        params.put(StringDecoderFacade.decodeString(""), orderId)
        params.put(StringDecoderFacade.decodeString(""), goodsId)
        params.put(StringDecoderFacade.decodeString(""), source)
        EventReporter().reportOrderInfo(params, object : EventCallBack {
            override fun onSuccess(t: JSONObject) {}

            override fun onDataError(t: JSONObject) {}

            override fun onFailure(t: JSONObject) {}
        })
    }

    /**
     * 请求自动续费订单
     */
    private fun requestAutoRenewOrder(
        product: VipProductBean, success: () -> Unit, error: () -> Unit
    ) {
        // Data errors and network failures both map to error(), so the caller cannot tell them
        // apart.
        val params = JSONObject()
        params.put(StringDecoderFacade.decodeString(""), resolveGoodsId(product))
        EventReporter().checkAutoRenewOrder(params, object : EventCallBack {
            override fun onSuccess(t: JSONObject) {
                success()
            }

            override fun onDataError(t: JSONObject) {
                error()
            }

            override fun onFailure(t: JSONObject) {
                error()
            }
        })
    }

    /**
     * 解析商品ID：有优惠时取第一个优惠的实际商品ID
     */
    private fun resolveGoodsId(product: VipProductBean): String {
        // Example: a discountList holding one entry with actualGoodsId "A" gives "A"; a null or
        // empty list falls back to showGoodsId.
        val discountList = product.discountList
        var prieId = if (discountList != null && discountList.size > 0) {
            discountList[0].actualGoodsId
        } else {
            product.showGoodsId
        }
        return prieId
    }

    /**
     * 支付失败弹窗
     */
    private fun showPayFailedDialog(payParam: PayArg, result: (Int) -> Unit) {
        // Not cancellable. The dialog passes back an int; the callers treat 0 as giving up and 1
        // as retrying.
        DialogHelper.DialogBuilder(payParam.activity)
            .setCancelable(false)
            .setContent(PayFailedDialog(payParam.activity, { result(it) }, payParam.vipProduct,
                payParam.eventHelper))
            .show()
    }

    /**
     * 支付成功弹窗
     */
    fun showPaySuccessDialog(payParam: PayArg, result: () -> Unit) {
        // Not cancellable; callers put their follow-up steps in result, which runs from the
        // dialog's callback.
        DialogHelper.DialogBuilder(payParam.activity).setCancelable(false)
            .setContent(PaySuccessfulDialog(payParam.activity, { result() }, payParam.vipProduct, payParam.eventHelper))
            .show()
    }

    /**
     * 分钟数（不足两位补位）
     */
    private fun formatMinutes(seconds: Int): String {
        // Example: 125 seconds gives 2 minutes, which is below 10 and gets the decoded prefix; 600
        // seconds gives "10" unchanged.
        val minutes = seconds / 60
        return if (minutes < 10) StringDecoderFacade.decodeString("") + minutes else minutes.toString()
    }

    /**
     * 秒数（不足两位补位）
     */
    private fun formatSeconds(seconds: Int): String {
        // Example: 125 seconds leaves 5, which gets the decoded prefix; 59 stays "59".
        val rest = seconds % 60
        return if (rest < 10) StringDecoderFacade.decodeString("") + rest else rest.toString()
    }

    /**
     * 格式化时间显示
     */
    private fun formatTime(seconds: Int): String {
        // Joins the minutes and seconds rules with a colon; 754 seconds gives 12 and 34, so
        // "12:34".
        val minutes = seconds / 60
        val minuteText =
            if (minutes < 10) StringDecoderFacade.decodeString("") + minutes else minutes.toString()
        val rest = seconds % 60
        return minuteText + ":" + (if (rest < 10) StringDecoderFacade.decodeString("") + rest else rest.toString())
    }

    /**
     * 记录倒计时已启动过
     */
    private fun saveCountdownStarted() {
        // Persisted through SPUtils, so it outlives the process and turns isFirstCountdown false
        // for good.
        SPUtils.getInstance().put(StringDecoderFacade.decodeString(""), true)
    }

    private fun isFirstCountdown(): Boolean {
        // True until saveCountdownStarted has stored the flag; a missing key reads as false.
        return !SPUtils.getInstance().getBoolean(StringDecoderFacade.decodeString(""), false)
    }

    /**
     * 启动每秒一次的倒计时
     */
    private fun startCountdown() {
        // The flag is saved first, and any earlier timer is cancelled. The task runs at once and
        // then every 1000 ms on the Timer thread, so onPayEvent is not called on the main thread.
        saveCountdownStarted()
        countdownTimer?.cancel()
        countdownTimer = Timer()
        countdownTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Trace: 1800 drops to 1799 on the first tick and reports "29" and "59". The tick
                // that reaches 0 still reports it, and the next tick cancels only the task, not
                // the Timer.
                if (countdownSeconds <= 0) {
                    cancel()
                    return
                }
                countdownSeconds--
                payListener?.onPayEvent(formatMinutes(countdownSeconds), formatSeconds(countdownSeconds))
            }
        }, 0L, 1000L)
    }

    // The names the pay pages and dialogs call these steps by.
    fun startPay(payParam: PayArg) = pay(payParam)
    /**
     * Overwrites the flag that a successful sign call sets.
     */
    fun setAgreed(agree: Boolean) {
        agreed = agree
    }
    /**
     * Passing null makes checkAliOrder return early until a new sign result is stored.
     */
    fun setBuyCallback(callback: FunctionInnerBuy.InnerBuyCallback?) {
        buyCallback = callback
    }
    fun getCurrentProduct(): VipProductBean? = currentProduct
    fun getPendingProduct(): VipProductBean? = pendingProduct
    fun setPageSource(page: String) = setPagePram(page)
    fun setEntrySource(entry: String) = setEntryPram(entry)
    /**
     * Returns the entry source, not a separate title value.
     */
    fun getPayTitle(): String = getEntrySource()
    fun isAliInstalled(): Boolean = isAliPayInstalled()
    fun getProxyAgreeText(): String = getAgreeProxyText()
    /**
     * Always starts the two group fetches. When onLoaded is given, it also fetches the full list,
     * and onLoaded receives that list, not the group lists.
     */
    fun loadSinglePayProducts(onLoaded: ((ArrayList<VipProductBean>) -> Unit)? = null) {
        initSinglePayInfo()
        onLoaded?.let { getProductList(error = it) }
    }
    /**
     * requestProductList, queryProducts and loadProducts all fetch the full list and pass it to
     * onLoaded.
     */
    fun requestProductList(onLoaded: (ArrayList<VipProductBean>) -> Unit) = getProductList(error = onLoaded)
    fun queryProducts(onLoaded: (ArrayList<VipProductBean>) -> Unit) = getProductList(error = onLoaded)
    fun loadProducts(onLoaded: (ArrayList<VipProductBean>) -> Unit) = getProductList(error = onLoaded)
    fun resetPayInfo() = initInfo4SupportAuthorDialogButtonByVipProductList()

    // 倒计时回调接口
    fun interface PayListener {
        // The first argument receives formatMinutes output and the second formatSeconds output,
        // whatever the parameter names say.
        fun onPayEvent(eventName: String, helper: String)
    }
}
