package com.dalritro.pipi.wallpaper.act

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.dialog.NewPeopleVipDialog
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.RedPackageDialog
import com.dalritro.pipi.wallpaper.main.bean.RedPackage
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage
import com.dalritro.pipi.wallpaper.main.give.dialog.RewardType
import com.dalritro.pipi.wallpaper.mine.desk.DeskWebView
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DialogHelper
import unnamed.FeedbackJsBridge
import unnamed.NewPeopleVipManager
import java.time.Duration

/** New-user offers: the offers page, the new user's VIP offer and the red package. */
@RunWith(RobolectricTestRunner::class)
class NewUserOffersTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * The offers page (DeskAct) loads its web page with the app's bridge, through which the page opens the
     * VIP page; the new user's VIP offer shows the server's texts and, once taken, is marked shown and calls back;
     * the red package opens to its amount, and using it closes it without the close call-back.
     */
    @Test
    fun offersShowAndHandOn() {
        val desk = Robolectric.buildActivity(DeskAct::class.java).setup().get()
        idle()
        val web = desk.findViewById<WebView>(R.id.seahorseWebview)
        (shadowOf(web).getJavascriptInterface("") as FeedbackJsBridge).goGrantVipView()
        assertEquals(GrantVipAct::class.java.name, shadowOf(desk).nextStartedActivity.component!!.className)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val offer = GsonUtils.fromJson("""{"freeVipContent": {"title": "3 days", "giftDoc": "Free VIP", "rulesDoc": ["once"]}}""", NewPeopleVipBean::class.java)
        var closed = 0
        DialogHelper.DialogBuilder(host).asCustom(NewPeopleVipDialog(host, offer, object : NewPeopleVipDialog.CloseCallback {
            override fun close() { closed++ }
        })).show()
        idle()
        val decor = host.window.decorView
        assertEquals("Free VIP", decor.findViewById<TextView>(R.id.tvDoc).text.toString())
        assertEquals("once\n", decor.findViewById<TextView>(R.id.tvHint).text.toString())
        decor.findViewById<View>(R.id.tvSure).performClick()
        idle()
        assertEquals(1, closed)
        assertTrue(NewPeopleVipManager.isPopupShown())
        assertNull(decor.findViewById<View>(R.id.tvDoc))

        val red = RedPackage().apply { amount = "8.8" }
        var redClosed = 0
        DialogHelper.DialogBuilder(host).asCustom(RedPackageDialog(host, object : RedPackageDialog.RedPackageDialogCallback {
            override fun close() { redClosed++ }
            override fun onConfirm() {}
            override fun onCancel() {}
        }, red)).show()
        idle()
        decor.findViewById<View>(R.id.imgOpen).performClick()
        assertEquals(View.VISIBLE, decor.findViewById<View>(R.id.llPrice).visibility)
        assertEquals("8.8", decor.findViewById<TextView>(R.id.tvPrice).text.toString())
        decor.findViewById<View>(R.id.tvUse).performClick()
        idle()
        assertNull(decor.findViewById<View>(R.id.llPrice))
        assertEquals(0, redClosed)
    }

    /** The new user's double reward: 2 or 3 free sets, as its title shows, added to the stored free sets as it closes. */
    @Test
    fun doubleRewardAddsTheShownFreeSets() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val before = WallPaperModuleHelper.getStoredCount()
        NewUserGiftManage.showRewardDialog(host, RewardType.freeDoubleSetup)
        idle()
        val decor = host.window.decorView
        val shown = decor.findViewById<TextView>(R.id.rewardTitle).text.toString().toInt()
        assertTrue(shown in 2..3)
        decor.findViewById<View>(R.id.confirm).performClick()
        idle()
        assertEquals(before + shown, WallPaperModuleHelper.getStoredCount())
    }

    /** A window that the offers page opens (window.open) shows over the page, and goes, released, when the page closes it. */
    @Test
    fun offersPageWindowShowsAndGoesWhenClosed() {
        val desk = Robolectric.buildActivity(DeskAct::class.java).setup().get()
        idle()
        val web = desk.findViewById<WebView>(R.id.seahorseWebview)
        val chrome = shadowOf(web).webChromeClient
        // Robolectric's WebView runs no page, so its engine's calls for the page's window.open and window.close are made here
        val transport = web.WebViewTransport()
        assertTrue(chrome.onCreateWindow(web, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, transport)))
        idle()
        val window = transport.webView
        assertSame(desk.findViewById<DeskWebView>(R.id.mWebView), window.parent)
        chrome.onCloseWindow(window)
        assertNull(window.parent)
        assertTrue(shadowOf(window).wasDestroyCalled())
    }
}
