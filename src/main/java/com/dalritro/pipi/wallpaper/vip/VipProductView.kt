package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * The product part of a VIP page as one view: the VIP products, the pay type, the agreement check box and
 * the "open" button, which hands the chosen product to the page's open-VIP callback.
 */
class VipProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class Scene {
        LAUNCH_VIP
    }

    private var scene: Scene? = null
    private var openVipCallback: (VipProductBean) -> Unit = openCallBack
    private val adapter = VipProductAdapter()
    private val payTypeHelper: PayTypeViewHelper

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_vip_product_view, this)
        findViewById<RecyclerView>(R.id.listVip).let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }
        payTypeHelper = PayTypeViewHelper(findViewById(R.id.rlPayRoot)).apply { execute() }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
            payTypeHelper.updateProduct(adapter.data[position])
        }
        findViewById<View>(R.id.tvVipGrant).setOnClickListener {
            val products = adapter.data
            if (adapter.selectedPosition in products.indices) {
                openVipCallback(products[adapter.selectedPosition])
            }
        }
    }

    /** Shows the products of [scene]. */
    fun setScene(scene: Scene) {
        this.scene = scene
        PayManager.requestProductList { list ->
            adapter.selectProduct(list, payTypeHelper.selectedPayType) { payTypeHelper.updateProduct(it) }
        }
    }

    fun setOpenVipCallback(callback: (VipProductBean) -> Unit) {
        openVipCallback = callback
    }

    fun getPayType(): PayType = payTypeHelper.selectedPayType

    /** Lets go of the page's callback when the page goes away. */
    fun release() {
        openVipCallback = openCallBack
    }
}
