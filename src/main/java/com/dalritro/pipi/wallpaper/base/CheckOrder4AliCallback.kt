/*
 * Handles the JSON reply of an order check. A failed request, or a check that did not pass,
 * reports onFail(0) to the optional callback. A passed check shows a success dialog on the
 * controller in ref, refreshes user info and clears the stored buy callback and agreement flag.
 * The ref is read only when the dialog is shown, so it must hold the controller by then.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.JsonRequests
import unnamed.MainConfigHelper
import unnamed.PayCallback
import unnamed.StringDecoderFacade
import unnamed.VipPurchaseController

// 订单校验回调
class CheckOrder4AliCallback (
    private val product : VipProductBean,
    private val ref : Ref.ObjectRef<VipPurchaseController>,
    private val callback: PayCallback<Int,Int>?
) : JsonRequests.JsonCallback {
    override fun onError(
        json: JSONObject?) {
        callback?.onFail(0)
    }

    override fun onSuccess(json: JSONObject?) {
        // If json is null or parsing gives a null bean, neither success nor failure is reported to
        // callback.
        json?.let {
            val statusBean = GsonUtils.fromJson(it.optString(StringDecoderFacade.decode("")),
                CheckOrderBean::class.java)
            statusBean?.let {
                if (it.checkStatus){
                    // isPay4Second picks the auto-renewal dialog and any other product gets the
                    // plain pay-success dialog; both wrap callback.
                    if (product.isPay4Second) {
                        PayManager.showAutoRenewalSuccessDialog(
                            ref.element,
                            CheckOrderAutoRenewSuccess(callback)
                        )
                    } else {
                        PayManager.showPaySuccessDialog(ref.element,
                            CheckOrderPaySuccess(callback))
                    }
                    MainConfigHelper.requestUserInfo()
                    PayManager.setBuyCallback(null)
                    PayManager.setAgreed(false)
                }else{
                    callback?.onFail(0)
                }
            }
        }
    }

}
