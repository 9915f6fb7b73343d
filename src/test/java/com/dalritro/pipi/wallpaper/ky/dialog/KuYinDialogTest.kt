/*
 * Shows KuYinDialog through DialogHelper with a callback that records each call, and checks that
 * its WebView has loaded a page. It then calls the WebView's JavaScript bridge with a subscribe
 * result whose result field is "error". That must report only fail and remove the dialog from the
 * activity's window.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import com.dalritro.pipi.wallpaper.find
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.ky.KuYinJsInject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DialogHelper
import unnamed.KuYinCallback
import unnamed.StringDecoderFacade

/** The KuYin ringtone page. */
@RunWith(RobolectricTestRunner::class)
class KuYinDialogTest {

    /**
     * Drains the paused main looper so that posted show and dismiss work has run before
     * assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The dialog loads the ringtone page; the page's subscribe result closes it and a failed result goes to the fail path. */
    @Test
    fun pageResultClosesTheDialogAndReportsIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        DialogHelper.DialogBuilder(activity).setDialog(KuYinDialog(activity, object : KuYinCallback {
            override fun fail() { calls += "fail" }
            override fun success() { calls += "success" }
            override fun cancel() { calls += "cancel" }
        })).show() // as MainPopHelper shows it
        idle()
        val web = activity.window.decorView.find(WebView::class.java)!!
        // Only an underscore in the loaded address is checked, not the full address.
        assertTrue(shadowOf(web).lastLoadedUrl!!.contains("_"))
        val js = shadowOf(web).getJavascriptInterface(StringDecoderFacade.decodeString("")) as KuYinJsInject
        // The "error" result must take the fail path. Success and cancel stay unreported, so the
        // list holds exactly one entry.
        js.subscribeResult("{\"result\":\"error\"}")
        idle()
        assertEquals(listOf("fail"), calls)
        assertNull(activity.window.decorView.find(KuYinDialog::class.java))
    }
}
