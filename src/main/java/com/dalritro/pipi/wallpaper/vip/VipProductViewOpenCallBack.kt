/*
 * Gives every VipProductView an open callback that ignores the product it receives.
 */
package com.dalritro.pipi.wallpaper.vip

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

val VipProductView.openCallBack:(VipProductBean) -> Unit
    get() = { }
