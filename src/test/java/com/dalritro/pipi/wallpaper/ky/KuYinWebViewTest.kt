/*
 * Drives the ringtone web flow. The first test stores a ringtone config and shows KYGuideDialog
 * through DialogHelper. Clicking its video button must dismiss the dialog and start
 * WebViewActivity, which is then built from the captured intent to check the loaded address, the
 * extra header and back handling. The second test shows KuYinDialog with a callback that records
 * calls. It then calls close() on the dialog WebView's JavaScript bridge and checks that the
 * dialog is gone and nothing was reported.
 */
package com.dalritro.pipi.wallpaper.ky

import com.dalritro.pipi.wallpaper.find
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.appconfig.VideoRingtoneConfig
import com.dalritro.pipi.wallpaper.ky.dialog.KYGuideDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KuYinDialog
import com.dalritro.pipi.wallpaper.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DialogHelper
import unnamed.KuYinCallback
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

/** The KuYin ringtone web view. */
@RunWith(RobolectricTestRunner::class)
class KuYinWebViewTest {

    /**
     * Robolectric's paused main looper runs posted work only when drained, so this runs after each
     * show and click, before any assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The guide's video button opens the configured ringtone page in the app's web view; back steps back in it, then closes. */
    @Test
    fun guideOpensTheRingtonePageAndBackStepsThroughIt() {
        val url = "https://ring.example.org/video"
        // The address stored here is what the guide's video button hands on to WebViewActivity.
        MainConfigHelper.setRingtoneConfig(VideoRingtoneConfig(1, url)) // as the launcher keeps the server's config
        val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DialogHelper.DialogBuilder(main).setCancelable(false).setDialog(KYGuideDialog(main)).show() // as MainPopHelper shows it
        idle()
        // The dialog is searched for in the host activity's decor view tree, which also confirms
        // it is attached to that window.
        main.window.decorView.find(KYGuideDialog::class.java)!!.findViewById<View>(R.id.imgVideo).performClick()
        idle()
        assertNull(main.window.decorView.find(KYGuideDialog::class.java))
        // The shadow only records the start, so the web page is built by hand from this intent.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = shadowOf(page.findViewById<WebView>(R.id.mWebView))
        assertEquals(url, web.lastLoadedUrl)
        assertEquals(mapOf(StringDecoderFacade.decodeString("") to url), web.lastAdditionalHttpHeaders) // the page's own address as referer
        // The shadow's back-history flag is set by hand. With history, one back press calls goBack
        // once and keeps the page open. Without it, the next press finishes the page.
        web.setCanGoBack(true)
        page.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(page.isFinishing)
        web.setCanGoBack(false)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    /** The page's JavaScript close() closes the ringtone dialog without reporting any result. */
    @Test
    fun pageCloseClosesTheDialogWithoutAResult() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        // Each callback appends its name, so the final assertion can tell which of fail, success
        // or cancel ran.
        DialogHelper.DialogBuilder(activity).setDialog(KuYinDialog(activity, object : KuYinCallback {
            override fun fail() { calls += "fail" }
            override fun success() { calls += "success" }
            override fun cancel() { calls += "cancel" }
        })).show()
        idle()
        // The bridge is fetched under the same name the dialog registers it with and is called
        // directly, as the page's script would call it.
        val web = activity.window.decorView.find(WebView::class.java)!!
        (shadowOf(web).getJavascriptInterface(StringDecoderFacade.decodeString("")) as KuYinJsInject).close()
        idle()
        assertNull(activity.window.decorView.find(KuYinDialog::class.java))
        // An empty list means close() reported neither success, fail nor cancel.
        assertEquals(emptyList<String>(), calls)
    }
}
