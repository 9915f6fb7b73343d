package com.dalritro.pipi.wallpaper.vip

import com.dalritro.pipi.wallpaper.find
import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.elment.PayFailedDialog
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.nature.NatureGrantVipAct
import com.rensaria.xydtzm.nature.StarGrantVipAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CommonHelper
import unnamed.DeviceRegistrar
import unnamed.MainConfigHelper
import unnamed.Profile

/**
 * The other VIP pages. FingerTipVipActivity's product list stops at its item binding's hidden colour
 * (FingerTipVipActivity:259, Color.parseColor("")) once products show, so it has no test here.
 */
@RunWith(RobolectricTestRunner::class)
class VipPagesTest {

    private val products = """{"data":[{"showGoodsName":"Month","showAmount":"18","showGoodsId":"m1","commodityProperty":"month"}]}"""

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens a product page the way its start() does on a registered device, waits for the server's product, chooses WeChat Pay and "open". */
    private fun openAndPay(type: Class<out Activity>, start: (Activity) -> Unit, checks: (Activity) -> Unit) = LocalServer(products).use {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Settings.Secure.putString(host.contentResolver, "", "0123456789abcdef") // the device's id, under its hidden key
        DeviceRegistrar.register()
        start(host)
        val page = Robolectric.buildActivity(type, shadowOf(host).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.listVip)
        LocalServer.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        idle()
        assertEquals("Month", list.getChildAt(0).findViewById<TextView>(R.id.tvVipListItemTime).text.toString())
        assertEquals("18", list.getChildAt(0).findViewById<TextView>(R.id.tvVipListItemPrice).text.toString())

        page.findViewById<View>(R.id.ll_pay_wx).performClick()
        assertTrue(page.findViewById<View>(R.id.iv_pay_wx_check).isSelected)
        page.findViewById<View>(R.id.tvVipGrant).performClick()
        checks(page)
        assertFalse(page.isFinishing) // a payment closes the page
        assertFalse(CommonHelper.isVip())
    }

    /** NatureGrantVipAct, for a signed-in user: the server's product shows and paying it ends on "pay failed". */
    @Test
    fun naturePagePaysTheProductUnpaid() {
        MainConfigHelper.setWallpaperInfo(Profile()) // signed in earlier, as LoginDialog keeps the user
        try {
            openAndPay(NatureGrantVipAct::class.java, { NatureGrantVipAct.startActivity(it) }) { page ->
                LocalServer.idleUntil { page.window.decorView.find(PayFailedDialog::class.java) != null }
                assertNotNull(page.window.decorView.find(PayFailedDialog::class.java)) // the stand-in never answers paid
            }
        } finally {
            MainConfigHelper.setWallpaperInfo(null)
        }
    }

    /** StarGrantVipAct, for a user not signed in: "open" asks to sign in first; the sign-in stand-in signs nobody in, so nothing is paid. */
    @Test
    fun starPageAsksToSignInAndPaysNothing() = openAndPay(StarGrantVipAct::class.java, { StarGrantVipAct.start(it) }) { page ->
        idle()
        val login = page.window.decorView.find(LoginDialog::class.java)!!
        login.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        login.findViewById<View>(R.id.vLogin).performClick()
        repeat(20) { Thread.sleep(20); idle() }
        assertFalse(MainConfigHelper.hasWallpaperInfo())
        assertNull(page.window.decorView.find(PayFailedDialog::class.java)) // no payment was started
    }

    /** Rule the product pages rest on: with Alipay not installed, the first product WeChat can pay is chosen, with its note, and only WeChat Pay is offered. */
    @Test
    fun withoutAlipayTheFirstWeChatProductIsChosen() = LocalServer("""{"data":[
        {"showGoodsName":"Year","commodityProperty":"year","payChannel":[{"channelCode":2}]},
        {"showGoodsName":"Month","commodityProperty":"month","goodsExtDoc":"Renews monthly","payChannel":[{"channelCode":1}]}]}""").use {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NatureGrantVipAct.startActivity(host)
        val page = Robolectric.buildActivity(NatureGrantVipAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        LocalServer.idleUntil { page.getProductAdapter().itemCount == 2 }
        assertEquals(1, page.getProductAdapter().selectedPosition)
        assertEquals("Renews monthly", page.findViewById<TextView>(R.id.tvProductInfo).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_pay_ali).visibility)
        assertTrue(page.findViewById<View>(R.id.iv_pay_wx_check).isSelected)
    }

    /** GrantVipForLaunchAct, as the launcher opens it: closing it unpaid goes on to the main screen. */
    @Test
    fun launchVipPageClosedUnpaidLeadsToTheMainScreen() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GrantVipForLaunchAct.start(host, EventHelper().apply { fromPage = PageTag.LAUNCH.des })
        val page = Robolectric.buildActivity(GrantVipForLaunchAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idle()
        page.findViewById<View>(R.id.imgClose).performClick()
        var next: android.content.Intent? = null
        LocalServer.idleUntil { next = next ?: shadowOf(page).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(page.isFinishing)
        assertFalse(CommonHelper.isVip())
    }
}
