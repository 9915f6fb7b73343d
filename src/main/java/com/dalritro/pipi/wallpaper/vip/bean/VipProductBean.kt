/*
 * Carries one VIP product entry for a multi-type list adapter, with pricing, display text,
 * discount and payment-channel data held in mutable fields that default to zero, false, null or
 * empty strings.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
class VipProductBean(
    var type: Int = 0
) : MultiItemEntity {
    /**
     * The adapter reads the constructor's type as the view type, so changing type later also
     * changes which layout is chosen for this entry.
     */
    override val itemType: Int
        get() = type

    var checkStatus: Boolean = false
    var discountAmount: DiscountBean? = null
    var discountList: ArrayList<VipRealBean>? = null
    var freeDay: Int = 0
    var isPay4Second: Boolean = false
    var payChannel: ArrayList<PayChannel>? = null
    var signType: Int = 0
    var supperGood: Boolean = false
    var commodityProperty: String? = ""
    var showDoc: String? = ""
    var showGoodsName: String? = ""
    var showAmount: String? = ""
    var showGoodsId: String = ""
    var showDayAmount: String? = ""
    var showDayAmountStr: String? = ""
    var originAmountDoc: String? = ""
    var originAmount: String? = ""
    var goodsExtDoc: String? = ""
    var freeDayType: Int = 1
    var commodityAttention: String? = ""
}
