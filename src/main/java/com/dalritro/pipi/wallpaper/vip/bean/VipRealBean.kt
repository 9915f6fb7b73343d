package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/**
 * A discount of a product: the goods id actually bought and the discount's id
 */
@Keep
class VipRealBean(
    var actualGoodsId: String = "",
    var discountId: Int = 0
)
