package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceRegistrar
import unnamed.MainConfigHelper
import unnamed.PayArg
import unnamed.PayCallback

/**
 * PayManager's unpaid path: a purchase (after the launcher's registration) ends unpaid, the pay-failed dialog
 * shows, closing it tells the caller the purchase failed (code 4), never that it succeeded, and the VIP check
 * stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class PayManagerTest {

    @Test
    fun unpaidPurchaseShowsPayFailedAndTellsTheCaller() {
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // a device has an Android id; the app reads it under its hidden key (""), which Robolectric leaves unset
        Settings.Secure.putString(activity.contentResolver, "", "0123456789abcdef")
        DeviceRegistrar.register()
        val results = mutableListOf<String>()
        val payArg = PayArg(activity, VipProductBean().apply { commodityProperty = null; showGoodsId = "vip" })
        payArg.payType = PayType.WX
        payArg.progressListener = object : PayCallback<Int, Int> {
            override fun onSuccess(result: Int) {
                results += "paid $result"
            }

            override fun onFailure(result: Int) {
                results += "failed $result"
            }
        }

        PayManager.pay(payArg)
        val decor = activity.window.decorView
        repeat(200) {
            if (decor.findViewById<View>(R.id.imgClose) != null) return@repeat
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val close = decor.findViewById<View>(R.id.imgClose)
        assertNotNull(close)
        close.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("failed 4"), results)
        assertFalse(MainConfigHelper.hasAnyVipFlag())
    }
}
