/*
 * Scans a product list for the first auto-renewing product with a positive free-day count and a
 * non-empty show amount, and uses its amount for both the entry and page sources; the loop then
 * stops.
 */
package com.dalritro.pipi.wallpaper.base

import android.text.TextUtils
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.StringDecoderFacade

val AuthorDialogProductConsumer = {
        it : ArrayList<VipProductBean> ->
    for (i in it) {
        if (PayManager.isAutoRenewProduct(i) && i.freeDay > 0 &&
            !TextUtils.isEmpty(i.showAmount) ) {
            PayManager.setEntrySource(i.showAmount + StringDecoderFacade.decode(""))
            PayManager.setPageSource(i.showAmount + StringDecoderFacade.decode(""))
            break
        }
    }

}
