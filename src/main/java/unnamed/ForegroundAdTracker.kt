/*
 * Counts started activities to tell when the whole app leaves the foreground, then arms a
 * main-looper timer that marks a full-screen ad as due once the app has stayed away for
 * backgroundTimeoutMillis. When an activity starts while the timer is armed, handleAppForeground
 * cancels it and runs a chain of checks that either clears the flags or shows the ad over that
 * activity's decor view. Once the ad ends, the listener posts EventBus events unless the app has
 * left again.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.jpush.android.api.JPushInterface

import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.recommend.popular.PopularRecommendActivity

import org.greenrobot.eventbus.EventBus

/**
 * Application 级广告状态跟踪器
 *
 * 跟踪 App 生命周期，在后台超时后回到前台时展示全屏广告
 */
public object ForegroundAdTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Set by enableLaunchAd; while true, the timer does not mark an ad as due, and the next return
     * resets both flags instead of showing one.
     */
    private var launchAdAllowed: Boolean = false
    /**
     * Set only by the timer message; the next return reads it to choose between showing the ad and
     * just posting the dismiss event.
     */
    public var interstitialPending: Boolean = false
    /**
     * Goes up on each start and down on each stop; zero or below is taken as the whole app being
     * in the background.
     */
    public var startedActivityCount: Int = 0
    /**
     * True from the background stop until an activity starts again; the ad listener posts
     * AdDismissEvent only while it is false.
     */
    public var backgroundTimeoutPending: Boolean = false
    /**
     * For example, a stop at 0 s followed by a start at 3 s cancels the message, while a start at
     * 7 s finds interstitialPending already set.
     */
    public var backgroundTimeoutMillis: Long = 5000L

    private const val backgroundCheckMessage = 0x10001

    /**
     * Bound to the main looper, so the check runs on the same thread as the lifecycle callbacks
     * that read these flags.
     */
    private val mainHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == backgroundCheckMessage && !launchAdAllowed) {
                interstitialPending = true
                Tag.logAndToast(StringDecoder.decode(""))
            }
        }
    }

    public fun enableLaunchAd() {
        launchAdAllowed = true
    }

    /**
     * Clearing queued messages first restarts the countdown, so repeated stops leave one check,
     * timed from the latest stop.
     */
    private fun scheduleBackgroundCheck(activity: Activity?) {
        backgroundTimeoutPending = true
        Tag.logAndToast(StringDecoder.decode(""))
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.sendEmptyMessageDelayed(backgroundCheckMessage, backgroundTimeoutMillis)
    }

    private fun isEligibleActivity(activity: Activity?): Boolean {
        return activity?.javaClass?.name == StringDecoder.decode("") &&
                ConfigManager2.getInstance().isHotStartEnable
    }

    private fun resetAdFlags() {
        interstitialPending = false
        launchAdAllowed = false
    }

    private fun isMainActivity(activity: Activity): Boolean {
        return activity.javaClass.name == MainActivity::class.java.name
    }

    /**
     * Matches by localClassName, so any instance of the same class in BaseActivity.activities()
     * counts.
     */
    private fun isInActivityStack(activity: Activity): Boolean {
        for (item in BaseActivity.activities()) {
            if (item.localClassName == activity.localClassName) {
                return true
            }
        }
        return false
    }

    /**
     * The armed flag and timer are cleared first so a late message cannot fire after the return.
     * Each early exit that calls resetAdFlags drops a due ad, while the stack check returns
     * without touching the flags.
     */
    private fun handleAppForeground(activity: Activity) {
        val tag = Tag
        backgroundTimeoutPending = false
        tag.logAndToast(StringDecoder.decode("") + activity.localClassName)
        mainHandler.removeCallbacksAndMessages(null)
        if (launchAdAllowed) {
            resetAdFlags()
            return
        }
        if (!isInActivityStack(activity)) {
            return
        }
        if (!supportsAds(activity)) {
            resetAdFlags()
            return
        }
        if (isMainActivity(activity)) {
            tag.logAndToast(StringDecoder.decode(""))
            MainActivityAdManage.setAllowAD(false)
        }
        val bridge = PopularRecommendActivity
        if (bridge.isPopularFlag() && bridge.isWallpaperSetPending()) {
            resetAdFlags()
            return
        }
        JPushInterface.setBadgeNumber(activity.applicationContext, 0)
        if (interstitialPending) {
            resetAdFlags()
            tag.logAndToast(StringDecoder.decode(""))
            showFullScreenAd(activity)
        } else {
            publishMainActivityEvent()
        }
    }

    private fun publishMainActivityEvent() {
        if (BaseActivity.topActivity() is MainActivity) {
            EventBus.getDefault().post(DismissEvent())
        }
    }

    private fun supportsAds(activity: Activity): Boolean {
        return if (activity is BaseActivity) activity.isAdSupported else false
    }

    /**
     * The container and overlay are kept in captured locals so the closing callbacks can remove
     * what onAdLoaded added.
     */
    private fun showFullScreenAd(activity: Activity) {
        var container: ViewGroup? = null
        var adView: View? = null

        val slot = AdSlot2.AdSlotBuilder(
            StringDecoder.decode(""), StringDecoder.decode(""),
            AdType.FULL
        )
            .setListener(object : AdEventListener() {
                override fun onAdClosed(slot: AdSlot2) {
                    container?.removeView(adView)
                    if (!backgroundTimeoutPending) {
                        EventBus.getDefault().post(AdDismissEvent())
                    }
                    publishMainActivityEvent()
                }

                override fun onAdSkipped(slot: AdSlot2) {
                    container?.removeView(adView)
                    if (!backgroundTimeoutPending) {
                        EventBus.getDefault().post(AdDismissEvent())
                    }
                }

                override fun onAdDismissed(slot: AdSlot2) {
                    container?.removeView(adView)
                    if (!backgroundTimeoutPending) {
                        EventBus.getDefault().post(AdDismissEvent())
                    }
                }

                // Adds the full-screen layout to the decor view, hands its flAdRoot frame to
                // AdSlotState and shows the ad there; any exception is caught and ignored.
                override fun onAdLoaded(slot: AdSlot2) {
                    try {
                        val root = activity.window.decorView as ViewGroup
                        container = root
                        val inflater = LayoutInflater.from(activity)
                        val inflated = inflater.inflate(R.layout.layout_ad_full_screen, null)
                        adView = inflated
                        val layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        container?.addView(inflated, layoutParams)

                        val slotState = AdSlotState()
                        slotState.setContainer(adView?.findViewById<FrameLayout>(com.dalritro.pipi.wallpaper.R.id.flAdRoot))
                        slot.showAd(activity, slotState)
                    } catch (e: Exception) {
                    }
                }

                override fun onAdFinished(slot: AdSlot2) {
                    if (!backgroundTimeoutPending) {
                        EventBus.getDefault().post(AdDismissEvent())
                    }
                    publishMainActivityEvent()
                }

                override fun onAdRequested(slot: AdSlot2) {
                    AdDisplayManager.prepare()
                }
            })
            .build()

        slot.loadAd(activity)
    }

    /**
     * Moving between activities inside the app starts the next one before the old one stops, so
     * the count never reaches zero and only a real return finds the timer armed.
     */
    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
        Tag.logAndToast(StringDecoder.decode("") + activity.localClassName)
        if (backgroundTimeoutPending) {
            handleAppForeground(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        Tag.logAndToast(StringDecoder.decode("") + activity.localClassName)
        // Using <= rather than == still arms the timer if the count has drifted below zero.
        if (startedActivityCount <= 0) {
            scheduleBackgroundCheck(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // nothing
    }

    override fun onActivityResumed(activity: Activity) {
        // nothing
    }

    override fun onActivityPaused(activity: Activity) {
        // nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (isEligibleActivity(activity)) {
            MainConfigHelper.requestUserInfo()
        }
    }
}
