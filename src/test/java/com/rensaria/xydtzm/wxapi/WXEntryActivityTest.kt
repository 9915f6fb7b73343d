package com.rensaria.xydtzm.wxapi

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.channel.MMessageActV2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Login: WeChat's answers to a sign-in and to a pay request come back to the app's wxapi screens, which hand them to
 * WeChat's SDK (IWXAPI.handleIntent) and close.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WXEntryActivityTest {

    /**
     * The answer as WeChat sends it, through the SDK's own channel (MMessageActV2): the response, its checksum and
     * WeChat's token (the one IWXAPI.handleIntent checks) in the extras of the Intent that starts the app's screen.
     */
    private fun answer(resp: BaseResp, screen: Class<*>): Intent {
        val app = RuntimeEnvironment.getApplication()
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = screen.name
            content = "weixin://sendresp"
            bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        return shadowOf(app).nextStartedActivity
    }

    /** Login job: a sign-in answer closes WXEntryActivity and signs nobody in (no screen is started). */
    @Test
    fun signInAnswerClosesTheEntryScreen() {
        val denied = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_AUTH_DENIED; state = "login" }
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, answer(denied, WXEntryActivity::class.java)).setup().get()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * Login job: the pay screen (single top) stays open over an Intent that is no answer of WeChat's; WeChat's pay
     * answer comes as a new Intent, closes it and leads nowhere further (the purchase stays unpaid).
     */
    @Test
    fun payAnswerOnANewIntentClosesThePayScreenUnpaid() {
        val controller = Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()).setup()
        assertFalse(controller.get().isFinishing)
        val cancelled = PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL; prepayId = "p1" }
        controller.newIntent(answer(cancelled, WXPayEntryActivity::class.java))
        assertTrue(controller.get().isFinishing)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
