/*
 * A single-item purchase is driven through its two dialogs on a plain AppCompatActivity.
 * PayManager.currentProduct is set first, and SinglePayDialog is shown through DialogHelper with a
 * theme EventHelper and a callback that records each outcome. Tapping its pay row opens
 * SinglePayConfirmDialog, whose price must match the product's showAmount. Tapping pay again
 * starts a payment, and the test then polls the main looper. The test ends by requiring that no
 * callback ran, that the user is not VIP and that the confirm dialog is still shown.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import com.dalritro.pipi.wallpaper.find
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CommonHelper
import unnamed.DialogHelper
import unnamed.PayCallback

/** Buying one item alone. */
@RunWith(RobolectricTestRunner::class)
class SinglePayConfirmDialogTest {

    /**
     * Runs everything queued on Robolectric's main looper, so work posted by a show or a click is
     * done before the next view lookup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** "Pay" on the single-purchase offer leads to the confirm dialog, whose payment ends unpaid. */
    @Test
    fun singlePurchaseEndsUnpaid() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // This must be set before either dialog is built, because the confirm dialog is expected
        // to read its price, "3", from it.
        PayManager.currentProduct = VipProductBean().apply { showAmount = "3"; showGoodsId = "s1"; commodityProperty = "single" }
        val helper = EventHelper().apply { bean = ThemeBean().apply { id = 5; vipFeatures = 1; beanType = BeanType.THEME } }
        val results = mutableListOf<String>()
        // Each outcome is appended in order, so an empty list at the end means neither onSuccess
        // nor onFailure was called.
        val callback = object : PayCallback<Int, Int> {
            override fun onSuccess(result: Int) { results += "paid" }
            override fun onFailure(result: Int) { results += "failed" }
        }
        // as WallPaperModuleHelper shows it
        DialogHelper.DialogBuilder(activity).setCancelable(false)
            .setView(SinglePayDialog(activity, SinglePayDialog.Scene.WALLPAPER, helper, callback)).show()
        idle()
        activity.window.decorView.find(SinglePayDialog::class.java)!!.findViewById<View>(R.id.llPay).performClick()
        idle()
        val confirm = activity.window.decorView.find(SinglePayConfirmDialog::class.java)
        assertNotNull(confirm)
        assertEquals("3", confirm!!.findViewById<TextView>(R.id.tvPrice).text.toString())
        confirm.findViewById<View>(R.id.llPay).performClick()
        // Gives an asynchronous payment result about one second (50 rounds of a 20 ms sleep plus a
        // looper drain) to reach the callback before the checks.
        repeat(50) { Thread.sleep(20); idle() }
        assertEquals(emptyList<String>(), results) // the billing stand-in never answers paid
        assertFalse(CommonHelper.isVip())
        assertNotNull(activity.window.decorView.find(SinglePayConfirmDialog::class.java)) // stays open, not dismissed as on success
    }
}
