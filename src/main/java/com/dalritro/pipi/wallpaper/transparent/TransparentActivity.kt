/*
 * Runs the screen from which the user installs the transparent live wallpaper served by
 * TransparentWallpaperService2. A tap on the setup area stores a preference and logs a tracking
 * event, then applies the three MainConfigHelper VIP checks. Users who pass none of them get a
 * toast and an EventDispatcher2 dispatch. Everyone else goes to a permission request, and a grant
 * either shows the reward ad at once or opens the system wallpaper intent with request code 100.
 * EventBus registration spans onPageStart to onDestroy, and while registered a CloseEvent restarts
 * the permission step.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackPressedEvent
import unnamed.CloseEvent
import unnamed.EventDispatcher2
import unnamed.EventTracker
import unnamed.ForegroundAdTracker
import unnamed.IntegralEntranceHelper
import unnamed.MainConfigHelper
import unnamed.PageTagHelper
import unnamed.StringDecoderFacade

class TransparentActivity : BaseActivity() {
    companion object {
        /**
         * Stores the page tag in the intent through PageTagHelper before launching, so callers
         * that pass no tag produce PageTag.UNKNOWN.
         */
        fun start(context: Context, tag: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, TransparentActivity::class.java)
            PageTagHelper.putPageTag(intent, tag)
            context.startActivity(intent)
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<RelativeLayout>(R.id.transparent_screen_setup).setOnClickListener {
            // The preference write comes before the gating check, so it happens on every tap even
            // when the flow stops there.
            SPUtils.getInstance().put(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            )
            checkLoginAndNavigate()
        }
    }

    private fun checkLoginAndNavigate() {
        // The tracking event is recorded before the VIP checks, so both branches below are logged.
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.copy(
                StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""),
                pageName = pageInfo().info
            )
        )
        // Only when all three checks return false is the user stopped; for example isVipTypeTwo
        // true with the others false goes straight to requestPermissions.
        if (!MainConfigHelper.isVipTypeOne() && !MainConfigHelper.isVipTypeTwo() && !MainConfigHelper.isTypeThreeVip()) {
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            EventDispatcher2.dispatchEvent(this, EventHelper().apply {
                fromPage = PageTag.TRANSPARENT.des
            })
        } else {
            requestPermissions()
        }
    }

    /**
     * The callback is attached before request(), because PermissionUtils reports the outcome only
     * through it.
     */
    private fun requestPermissions() {
        val request = PermissionUtils.permission(StringDecoderFacade.decodeString(""))
        request.callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    setLiveWallpaper()
                }

                override fun onDenied() {
                    // A denial just shows a toast; the flow resumes only on another tap or a
                    // CloseEvent.
                    ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                }
            })
        request.request()
    }

    private fun setLiveWallpaper() {
        // If this app's service is already the live wallpaper, the system intent is skipped and
        // the reward ad is shown directly.
        if (isWallpaperActive()) {
            WallPaperModuleHelper.showRewardAdFrom(
                this@TransparentActivity,
                SetSuccessScene.TRANSPARENT_WALLPAPER, pageInfo = pageInfo()
            )
        } else {
            // The extra carries a ComponentName for TransparentWallpaperService2, and code 100 is
            // the value onActivityResult checks for.
            val wallpaperIntent = Intent(StringDecoderFacade.decodeString(""))
            wallpaperIntent.putExtra(
                StringDecoderFacade.decodeString(""),
                ComponentName(
                    applicationContext,
                    TransparentWallpaperService2::class.java
                )
            )
            ForegroundAdTracker.enableLaunchAd()
            startActivityForResult(wallpaperIntent, 100)
        }
    }

    /**
     * Returns true only when both the active service class name and its package equal this app's
     * values, compared ignoring case. A static wallpaper gives null wallpaperInfo and so false.
     */
    private fun isWallpaperActive(): Boolean {
        val manager = WallpaperManager.getInstance(applicationContext)
        if (manager != null) {
            val wallpaperInfo = manager.wallpaperInfo
            if (wallpaperInfo != null) {
                if (applicationContext != null) {
                    val serviceClassName = TransparentWallpaperService2::class.java.name
                    val serviceName = wallpaperInfo.serviceName
                    return serviceName.equals(serviceClassName, true) && wallpaperInfo.packageName.equals(
                        applicationContext.packageName,
                        true
                    )
                } else {
                    return false
                }
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is ignored, and success is judged by querying the active wallpaper again, so
        // a cancelled picker shows no ad.
        if (requestCode == 100 && this@TransparentActivity.isWallpaperActive()) {
            WallPaperModuleHelper.showRewardAdFrom(
                this@TransparentActivity,
                SetSuccessScene.TRANSPARENT_WALLPAPER, pageInfo = pageInfo()
            )
        }
    }

    override fun onPageStart() {
        super.onPageStart()
        // Subscribers below receive events only between this registration and the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.copy(
                StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""),
                actionName = StringDecoderFacade.decodeString(""),
                pageName = pageInfo().info
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(w: CloseEvent) {
        requestPermissions()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(k: BackPressedEvent) {
        // The entrance shows only for events tagged with this page's des, with
        // IntegralEntranceHelper enabled and isVipTypeOne false.
        if (k.pageDes == PageTag.TRANSPARENT.des
            && IntegralEntranceHelper.isEnabled()
            && !MainConfigHelper.isVipTypeOne()
        ) {
            IntegralEntranceHelper.showEntrance(this@TransparentActivity)
        }
    }

    override fun getLayoutId() = R.layout.activity_transparent
}
