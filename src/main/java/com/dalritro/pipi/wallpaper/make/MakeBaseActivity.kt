/*
 * Base screen for saving a picked wallpaper file. initData reads the parameters from the launching
 * intent, and bindViews wires the set-wallpaper and close buttons. A tap that passes the usage and
 * size checks shows a loading view and hands the file path to the uploader. The outcome arrives
 * through the ActivityCallback overrides, which hide the loading view and either call the
 * subclass's applyWallpaper or show a toast. Subclasses supply the type, tags, size limit and
 * file-name prefix, while starts, taps, closing and a successful download record tracking events.
 */
package com.dalritro.pipi.wallpaper.make

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import java.io.IOException
import unnamed.ActivityCallback
import unnamed.AppPrefs
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WallpaperStorage
import unnamed.WallpaperUploader

abstract class MakeBaseActivity : BaseActivity(), ActivityCallback {

    /**
     * This is built during construction, so the subclass's getWallpaperType and getSourceTag run
     * before the subclass's own fields are set and must not depend on them.
     */
    private val presenter: WallpaperUploader = WallpaperUploader(getWallpaperType(), getSourceTag(), this)
    var wallpaperParameters: MakeWallpaperParameters? = null

    /**
     * Both counts are read once when the activity is created and are not refreshed while it stays
     * open.
     */
    val wallpaperClickCount: Int = AppPrefs.getPrefs().getInt(StringDecoderFacade.decode(""), 0)
    val liveClickCount: Int = AppPrefs.getPrefs().getInt(StringDecoderFacade.decode(""), 0)

    /**
     * The button handler compares this limit against wallpaperParameters.size before saving
     * starts.
     */
    abstract fun getMaxFileSize(): Long
    abstract fun getWallpaperType(): Int
    abstract fun getSourceTag(): String
    abstract fun getAnalyticsPage(): String
    abstract fun getActionTag(): String
    abstract fun getEventAction(): String
    abstract fun getFileNamePrefix(): String

    /**
     * Called from onDownloadSuccess after the loading view is hidden. An IOException passes on to
     * whoever invoked that callback.
     */
    @Throws(IOException::class)
    abstract fun applyWallpaper()

    /** The video screens start their player here once the picked file is known. */
    open fun setupPlayer() {}

    /**
     * Runs on every start, so returning to the screen records the page event again.
     */
    override fun onStart() {
        super.onStart()
        // 页面展示埋点
        EventTracker.trackEvent(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                eventCategory = StringDecoderFacade.decode(""),
                eventAction = getEventAction(),
                data = StringDecoderFacade.decode(""),
                pageName = getAnalyticsPage()
            )
        )
    }

    override fun bindViews() {
        findViewById<View>(R.id.loadingView)
            .findViewById<TextView>(R.id.loadingName).text = StringDecoderFacade.decode("")
        // 设置壁纸按钮
        findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener { view ->
            if (isVideoType() && wallpaperClickCount >= 50) {
                // 提示限制
                ToastUtils.showShort(StringDecoderFacade.decode(""))
                return@setOnClickListener
            }
            // Video types (1, 3, 4) are blocked by wallpaperClickCount and type 0 by
            // liveClickCount, each at 50 or more. For example, type 3 with a count of 50 shows the
            // toast and stops at the check above.
            if (getWallpaperType() == 0 && liveClickCount >= 50) {
                // 提示限制
                ToastUtils.showShort(StringDecoderFacade.decode(""))
                return@setOnClickListener
            }
            // This is tracked only after both limit checks pass. Blocked taps record nothing,
            // while taps rejected for size below are still recorded.
            EventTracker.trackEvent(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    eventCategory = StringDecoderFacade.decode(""),
                    eventAction = getEventAction(),
                    extra = StringDecoderFacade.decode(""),
                    data = StringDecoderFacade.decode(""),
                    pageName = getAnalyticsPage()
                )
            )
            // 文件超过大小上限时提示
            if (wallpaperParameters?.size!! > getMaxFileSize()) {
                // Files larger than getMaxFileSize stop here, and a size equal to the limit is
                // accepted.
                Toast.makeText(this, StringDecoderFacade.decode(""), Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            startWallpaperSave()
        }

        // 关闭页面
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    eventCategory = StringDecoderFacade.decode(""),
                    eventAction = getEventAction(),
                    extra = StringDecoderFacade.decode(""),
                    data = StringDecoderFacade.decode("")
                )
            )
            finish()
        }
    }

    /**
     * Shows the loading view, then gives the storage path and the parameters to the presenter. The
     * loading view stays up until onDownloadSuccess or onDownloadFailed hides it.
     */
    open fun startWallpaperSave() {
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE // 显示Loading框
        val filePath: String = WallpaperStorage.buildFilePath(
            getSourceTag(),
            this,
            getFileNamePrefix() + wallpaperParameters?.name
        )
        presenter.uploadFile(filePath, wallpaperParameters)
    }

    /**
     * Types 1, 3 and 4 count as video, and every other value, including 0, does not.
     */
    private fun isVideoType() = getWallpaperType() == 1
        || getWallpaperType() == 3
        || getWallpaperType() == 4

    @Throws(IOException::class)
    public override fun onDownloadSuccess() {
        EventTracker.trackEvent(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                eventCategory = StringDecoderFacade.decode(""),
                eventAction = getEventAction(),
                extra = StringDecoderFacade.decode(""),
                data = StringDecoderFacade.decode(""),
                pageName = getAnalyticsPage()
            )
        )
        findViewById<View>(R.id.loadingView).visibility = View.GONE // 隐藏Loading框
        applyWallpaper()
    }

    override fun onDownloadFailed() {
        // Posting to the UI thread lets this callback arrive from any thread.
        runOnUiThread {
            findViewById<View>(R.id.loadingView).visibility = View.GONE // 隐藏Loading框
            Toast.makeText(this@MakeBaseActivity, StringDecoderFacade.decode(""), Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun initData() {
        // Storage is set up here, before any tap can reach startWallpaperSave and build a path.
        WallpaperStorage.initialize(applicationContext)
        val temp = intent.getSerializableExtra(StringDecoderFacade.decode(""))
        // An extra that is missing or of another type leaves the parameters null, and setupPlayer
        // is then not called.
        wallpaperParameters = if (temp is MakeWallpaperParameters) temp else null
        if (wallpaperParameters != null) setupPlayer()
    }
}
