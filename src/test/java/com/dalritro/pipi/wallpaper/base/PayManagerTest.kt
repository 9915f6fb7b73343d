package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.pay.dialog.AutoRenewalProxyDialog
import com.dalritro.pipi.wallpaper.find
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
import unnamed.DialogHelper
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

    /**
     * The auto-renewal agreement (AutoRenewalProxyDialog) shows its page in SmartWebView; one press of back, as the
     * window delivers it (key down, then key up), steps back one page. (pay() shows the dialog for an auto-renewing
     * product paid by Alipay, but stops before it on Alipay's hidden package name, AppUtils.isAppInstalled("") at
     * PayManager.kt:151; the test shows it as showAutoRenewalProxyDialog does.)
     */
    @Test
    fun oneBackPressInTheAgreementPageStepsBackOnePage() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true)
        val activity = controller.get()
        val payArg = PayArg(activity, VipProductBean().apply { showGoodsId = "vip" })
        DialogHelper.DialogBuilder(activity).setCancelable(false).setContent(AutoRenewalProxyDialog(payArg) {}).show()
        shadowOf(Looper.getMainLooper()).idle()
        val web = shadowOf(activity.window.decorView.find(SmartWebView::class.java)!!.webView)
        web.setCanGoBack(true) // two pages in its history

        val root = activity.window.decorView.viewRootImpl
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, web.goBackInvocations)
    }
}
