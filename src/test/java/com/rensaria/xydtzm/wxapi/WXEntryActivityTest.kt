package com.rensaria.xydtzm.wxapi

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Login: WeChat's answers to a sign-in and to a pay request come back to the app's wxapi screens, which close. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // MainApplication comes into the build with the start (P6)
class WXEntryActivityTest {

    /** The answer as WeChat hands it: the response written into the launching intent's extras. */
    private fun answer(resp: BaseResp) = Intent().putExtras(Bundle().also { resp.toBundle(it) })

    /** Login job: a sign-in answer closes WXEntryActivity and signs nobody in (no screen is started). */
    @Test
    fun signInAnswerClosesTheEntryScreen() {
        val denied = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_AUTH_DENIED; state = "login" }
        val controller = Robolectric.buildActivity(WXEntryActivity::class.java, answer(denied)).setup()
        val activity = controller.get()
        val handler: IWXAPIEventHandler = activity // the type WeChat's SDK hands the answer to
        handler.onResp(SendAuth.Resp(activity.intent.extras))
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** Login job: a pay answer closes WXPayEntryActivity and leads nowhere further (the purchase stays unpaid). */
    @Test
    fun payAnswerClosesThePayScreenUnpaid() {
        val cancelled = PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL; prepayId = "p1" }
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java, answer(cancelled)).setup().get()
        val resp = PayResp().apply { fromBundle(activity.intent.extras) }
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, resp.errCode)
        activity.onResp(resp)
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
