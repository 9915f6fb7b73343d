/*
 * Function object that, when invoked, hands its stored dialog and product to
 * NewOpenVipDialog.openVipPurchase.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

private class OpenVipAction(
    private val dialog: NewOpenVipDialog,
    private val bean: VipProductBean
) : () -> Unit {

    override fun invoke() {
        NewOpenVipDialog.openVipPurchase(dialog, bean)
    }
}
