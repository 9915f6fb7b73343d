/*
 * Keeps one selected PayType and mirrors it onto two check icons. execute wires the rows and draws
 * the starting state. updateProduct hides the rows a product doesn't accept and moves the choice
 * to the other channel when needed. setStyle, select and updateProduct, with its three aliases,
 * all end in refresh, which tints only the selected check in the style's color.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * The pay-type choice of a VIP page (layout_pay_type): Alipay or WeChat Pay, limited to the channels the
 * chosen product can be paid with.
 */
class PayTypeViewHelper(private val rootView: View) {

    enum class Style {
        DEFAULT,
        NATURE
    }

    /**
     * Renamed for Java so the property's setter does not clash with the setStyle method, which
     * also refreshes; assigning style directly does not refresh.
     */
    @set:JvmName("applyStyle")
    var style: Style = Style.DEFAULT

    var selectedPayType: PayType = PayType.ALI
        private set

    /**
     * Renamed for the same reason: its getter would clash with getPayType().
     */
    @get:JvmName("payTypeValue")
    val payType: PayType
        get() = selectedPayType

    /**
     * Views are looked up once and may be null; every use skips a missing one.
     */
    private val aliRow: View? = rootView.findViewById(R.id.ll_pay_ali)
    private val wxRow: View? = rootView.findViewById(R.id.ll_pay_wx)
    private val aliCheck: ImageView? = rootView.findViewById(R.id.iv_pay_ali_check)
    private val wxCheck: ImageView? = rootView.findViewById(R.id.iv_pay_wx_check)

    fun setStyle(style: Style) {
        this.style = style
        refresh()
    }

    fun getPayType(): PayType = selectedPayType

    /** Binds the rows' clicks and shows the current choice. */
    fun execute() {
        aliRow?.setOnClickListener { select(PayType.ALI) }
        wxRow?.setOnClickListener { select(PayType.WX) }
        refresh()
    }

    /** Shows only the channels [product] can be paid with, keeping the choice among them. */
    fun updateProduct(product: VipProductBean) {
        val codes = product.payChannel?.map { it.channelCode }
        // A null or empty channel list allows both types.
        val aliAllowed = codes.isNullOrEmpty() || codes.contains(PayType.ALI.code)
        val wxAllowed = codes.isNullOrEmpty() || codes.contains(PayType.WX.code)
        aliRow?.visibility = if (aliAllowed) View.VISIBLE else View.GONE
        wxRow?.visibility = if (wxAllowed) View.VISIBLE else View.GONE
        // The choice moves only if the other type is allowed. For example, with ALI chosen and
        // codes holding only WX's code, it switches to WX; if neither is allowed, the choice
        // stays.
        if (selectedPayType == PayType.ALI && !aliAllowed && wxAllowed) {
            selectedPayType = PayType.WX
        } else if (selectedPayType == PayType.WX && !wxAllowed && aliAllowed) {
            selectedPayType = PayType.ALI
        }
        refresh()
    }

    fun setSelectedProduct(product: VipProductBean) = updateProduct(product)

    fun setProduct(product: VipProductBean) = updateProduct(product)

    fun bindProduct(product: VipProductBean) = updateProduct(product)

    private fun select(type: PayType) {
        selectedPayType = type
        refresh()
    }

    private fun refresh() {
        val color = ContextCompat.getColor(
            rootView.context,
            if (style == Style.NATURE) R.color.theme_color_nature else R.color.p12_check_on
        )
        listOf(aliCheck to PayType.ALI, wxCheck to PayType.WX).forEach { (check, type) ->
            check ?: return@forEach
            check.isSelected = selectedPayType == type
            // Unselected checks have their tint cleared (null), and the selected one gets the
            // style's color.
            ImageViewCompat.setImageTintList(check, if (check.isSelected) ColorStateList.valueOf(color) else null)
        }
    }
}
