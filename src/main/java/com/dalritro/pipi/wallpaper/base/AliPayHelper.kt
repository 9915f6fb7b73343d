package com.dalritro.pipi.wallpaper.base

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.CommonCallBack

/**
 * Follows an Alipay purchase started from a VIP page: once a product is being bought ([setProduct]), the next time
 * the page comes back to the front (the user returns from the Alipay app) an auto-renewal order is checked with
 * the server through [PayManager.checkAliOrder]; when the order is confirmed the page's back/exit action runs.
 * The pages set the event info and the action under several names.
 */
class AliPayHelper(private val activity: FragmentActivity) : LifecycleEventObserver {

    @set:JvmName("eventHelper")
    var eventHelper: EventHelper? = null

    @set:JvmName("product")
    var product: VipProductBean? = null

    private var waitingForAli = false
    private var onBack: (() -> Unit)? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    fun setPayInfo(helper: EventHelper?) {
        eventHelper = helper
    }

    fun bindEventHelper(helper: EventHelper?) = setPayInfo(helper)

    fun setEventHelper(helper: EventHelper?) = setPayInfo(helper)

    fun setProduct(bean: VipProductBean) {
        product = bean
        waitingForAli = true
    }

    fun prepareAutoRenew(bean: VipProductBean) = setProduct(bean)

    fun setOnBackListener(listener: () -> Unit) {
        onBack = listener
    }

    fun setBackCallback(listener: () -> Unit) = setOnBackListener(listener)

    fun setExitCallback(listener: () -> Unit) = setOnBackListener(listener)

    fun setOnFinish(listener: () -> Unit) = setOnBackListener(listener)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) onResume()
    }

    private fun onResume() {
        val bean = product ?: return
        if (!waitingForAli || !PayManager.isAutoRenewProduct(bean)) return
        waitingForAli = false
        PayManager.checkAliOrder(activity, bean, eventHelper, object : CommonCallBack<Int, Int> {
            override fun onSuccess(t: Int) {
                onBack?.invoke()
            }
        })
    }

    fun release() {
        activity.lifecycle.removeObserver(this)
        onBack = null
        product = null
        eventHelper = null
    }
}
