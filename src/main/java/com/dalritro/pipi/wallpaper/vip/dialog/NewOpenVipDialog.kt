/*
 * Shows the VIP products in a horizontal list with a pay-type picker under it, and pays for the
 * chosen product through PayManager. Builder puts the event helper and result callback on the
 * dialog before it is shown. onCreate then wires the list, the picker and the buttons, and asks
 * for the product list asynchronously. A tap on the grant button hands the selected product to
 * openVipPurchase, which reads the picker's pay type and reports RESULT_PAID only from the
 * purchase controller's success callback.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.VipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.PayCallback
import unnamed.VipPurchaseController

/**
 * The "open VIP" dialog of a locked wallpaper: the VIP products, a pay type, and a button that pays for the
 * chosen product. Its callback gets [RESULT_PAID] once the purchase went through, [RESULT_CLOSED] when closed.
 */
class NewOpenVipDialog(private val activity: Activity) : BaseCenterPopupView(activity) {

    /**
     * Handed to the purchase controller with its payMode set to the chosen pay type, so the same
     * helper object is changed on each purchase.
     */
    private var helper: EventHelper? = null
    private var callback: ((Int) -> Unit)? = null
    private val adapter by lazy { VipProductAdapter() }
    /**
     * Set only in onCreate; before that openVipPurchase falls back to PayType.ALI.
     */
    private var payTypeHelper: PayTypeViewHelper? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_new_open_vip

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.listVip).let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }
        val payTypes = PayTypeViewHelper(findViewById(R.id.rlPayRoot)).apply { execute() }
        payTypeHelper = payTypes
        // The whole list is redrawn so the old selection loses its highlight, and the picker
        // learns the new product so it can match its options to that product.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
            payTypes.updateProduct(adapter.data[position])
        }
        findViewById<View>(R.id.imgClose).setOnClickListener {
            callback?.invoke(RESULT_CLOSED)
            dismiss()
        }
        // Does nothing while the selection is out of range, for example before the product list
        // has arrived.
        findViewById<View>(R.id.tvVipGrant).setOnClickListener {
            val products = adapter.data
            if (adapter.selectedPosition in products.indices) {
                openVipPurchase(this, products[adapter.selectedPosition])
            }
        }
        // The adapter picks a product from the loaded list for the current pay type and hands it
        // to the picker through the lambda.
        PayManager.requestProductList { list ->
            adapter.selectProduct(list, payTypes.selectedPayType) { payTypes.updateProduct(it) }
        }
    }

    /**
     * Keeps the helper and callback until buildView, which copies both onto a new dialog; either
     * may stay null.
     */
    class Builder(private val activity: Activity) {
        private var helper: EventHelper? = null
        private var callback: ((Int) -> Unit)? = null

        fun setHelper(helper: EventHelper?): Builder = apply { this.helper = helper }

        fun setCallback(callback: (Int) -> Unit): Builder = apply { this.callback = callback }

        fun buildView(): NewOpenVipDialog = NewOpenVipDialog(activity).also {
            it.helper = helper
            it.callback = callback
        }
    }

    companion object {
        const val RESULT_CLOSED = 0
        const val RESULT_PAID = 1

        /** Pays for [bean] with the dialog's pay type; the purchase itself stays with [PayManager]. */
        fun openVipPurchase(dialog: NewOpenVipDialog, bean: VipProductBean) {
            val payType = dialog.payTypeHelper?.selectedPayType ?: PayType.ALI
            val controller = VipPurchaseController(dialog.activity, bean)
            controller.setProgressListener(object : PayCallback<Int, Int> {
                override fun onSuccess(type: Int) {
                    dialog.callback?.invoke(RESULT_PAID)
                    dialog.dismiss()
                }

                override fun onFailure(errorCode: Int) {
                }
            })
            controller.setPayType(payType)
            controller.setEventHelper(dialog.helper?.also { it.payMode = payType })
            PayManager.startPay(controller)
        }
    }
}
