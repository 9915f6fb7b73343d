package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CommonHelper

/**
 * The VIP page. Its product list stops at VipProductAdapter:43 (the hidden item colour) once products
 * show, so the page is driven with no product offered yet.
 */
@RunWith(RobolectricTestRunner::class)
class GrantVipActTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** WeChat Pay is chosen; "open" with no product pays nothing and the page stays; closing it leaves unpaid. */
    @Test
    fun payTypeIsChosenAndNothingIsPaidWithoutAProduct() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GrantVipAct.start2(host)
        val page = Robolectric.buildActivity(GrantVipAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idle()
        page.findViewById<View>(R.id.ll_pay_wx).performClick()
        assertEquals(PayType.WX, page.payTypeHelper.selectedPayType)
        assertTrue(page.findViewById<View>(R.id.iv_pay_wx_check).isSelected)
        assertFalse(page.findViewById<View>(R.id.iv_pay_ali_check).isSelected)

        page.findViewById<View>(R.id.tvVipGrant).performClick()
        idle()
        assertFalse(page.isFinishing)
        assertNull(shadowOf(page).nextStartedActivity)

        page.findViewById<View>(R.id.imgClose).performClick()
        assertTrue(page.isFinishing)
        assertFalse(CommonHelper.isVip())
    }
}
