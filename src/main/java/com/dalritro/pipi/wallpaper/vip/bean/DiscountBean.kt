package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/**
 * The discount amount the server sends with a product (read by nothing yet)
 */
@Keep
class DiscountBean
