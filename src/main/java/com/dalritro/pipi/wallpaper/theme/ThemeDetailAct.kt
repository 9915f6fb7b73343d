/*
 * Shows one theme after fetching it by the id from its intent, and drives preview, download and
 * set from it. getIntentData reads the id and page tag, loadData asks ThemePresenter, and back on
 * the UI thread showTheme stores the bean, builds the header and puts the wallpaper list fragment
 * in place. selectedWallpaper is shared by the header, the fragment's selection callback and the
 * preview launch. Until themeBean is set, only the close button does anything.
 */
package com.dalritro.pipi.wallpaper.theme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.theme.guide.ThemeDetailsHintDialog
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.v.ThemeDetailHeaderView
import unnamed.CommonHelper
import unnamed.DialogHelper
import unnamed.StringDecoderFacade
import unnamed.ThemeHintHelper
import unnamed.ThemePresenter

/**
 * A theme's detail page: loads the theme by its id, shows its preview pictures and wallpaper in the header and
 * the wallpapers to choose from below; from here the theme is previewed, downloaded or set (a VIP theme asks a
 * user without VIP to open it first).
 */
class ThemeDetailAct : BaseActivity() {

    /**
     * Fetches the theme in loadData; its result goes through runOnUiThread before any view is
     * touched.
     */
    private val presenter = ThemePresenter()
    private var themeId = ""
    /**
     * Falls back to UNKNOWN when the extra is missing or not a PageTag; getPageTag reports it.
     */
    private var pageTag = PageTag.UNKNOWN
    /**
     * Null until showTheme runs, so the preview, download and set buttons do nothing while it is
     * null.
     */
    var themeBean: ThemeBean? = null
    /**
     * Shown in the header and passed to the preview page; replaced whenever the fragment reports a
     * non-null choice.
     */
    private var selectedWallpaper: ThemeWallpaperBean? = null
    private var headerView: ThemeDetailHeaderView? = null

    override fun getLayoutId(): Int = R.layout.activity_theme_detail

    override fun getPageTag(): PageTag = pageTag

    override fun getIntentData() {
        themeId = intent.getStringExtra(themeIdKey) ?: ""
        pageTag = (intent.getSerializableExtra(EXTRA_PAGE_TAG) as? PageTag) ?: PageTag.UNKNOWN
    }

    override fun bindListeners() {
        findViewById<View>(R.id.imgClose).setOnClickListener { finish() }
        findViewById<View>(R.id.tvPreview).setOnClickListener { openPreview() }
        findViewById<View>(R.id.tvDownload).setOnClickListener {
            // Unlike set, no VIP check is made before the download dialog opens.
            themeBean?.let { DialogHelper.DialogBuilder(this).asCustom(ThemeDownloadDialog(this, it)).show() }
        }
        findViewById<View>(R.id.tvSetTheme).setOnClickListener { themeBean?.let { setTheme(it) } }
    }

    // the icons of the set dialog are pinned through ShortcutsManager, which hears the launcher's answers here
    override fun registerListeners() = ShortcutsManager.registerReceiver(this)

    override fun loadData() {
        presenter.loadThemeDetail(themeId) { bean ->
            runOnUiThread {
                // A null result only shows a toast, and the page stays open with its buttons
                // inert.
                if (bean == null) {
                    ToastUtils.showShort(StringDecoderFacade.decode(""))
                } else if (!isFinishing) {
                    showTheme(bean)
                }
            }
        }
    }

    private fun showTheme(bean: ThemeBean) {
        themeBean = bean
        findViewById<TextView>(R.id.tvTitle).text = bean.themeTitle ?: ""
        headerView = ThemeDetailHeaderView(this, findViewById(R.id.clThemeDetailHeader), bean)
        // A theme with any dynamic wallpaper lists the dynamic ones. Only when dynamicWps is null
        // or empty are the static wps used, and the header starts on the first of that list, or on
        // none if it is empty too.
        val dynamic = !bean.dynamicWps.isNullOrEmpty()
        selectedWallpaper = (if (dynamic) bean.dynamicWps else bean.wps)?.firstOrNull()
        selectedWallpaper?.let { headerView?.bindWallpaper(it) }
        supportFragmentManager.beginTransaction().replace(R.id.flThemeBg, ThemeBgItemFragment().apply {
            // 0 makes ThemeBgItemFragment list dynamic wallpapers and 1 static ones, matching the
            // choice above.
            type = if (dynamic) 0 else 1
            themeBean = bean
            selectListener = unnamed.Callback3 { wallpaper ->
                wallpaper ?: return@Callback3
                selectedWallpaper = wallpaper
                headerView?.bindWallpaper(wallpaper)
            }
        }).commitAllowingStateLoss()
        // The hint dialog shows only when ThemeHintHelper allows it, and its callback does
        // nothing.
        if (ThemeHintHelper.canShowThemeDetails()) {
            DialogHelper.DialogBuilder(this).asCustom(ThemeDetailsHintDialog(this) { }).show()
        }
    }

    private fun openPreview() {
        val bean = themeBean ?: return
        startActivity(Intent(this, ThemePreViewAct::class.java)
            .putExtra(ThemePreViewAct.EXTRA_WALLPAPER, selectedWallpaper)
            .putExtra(themeIdKey, bean))
    }

    private fun setTheme(bean: ThemeBean) {
        // Only vipFeatures == 1 counts as a VIP theme; any other value goes straight to the set
        // dialog.
        if (bean.vipFeatures == 1 && !CommonHelper.isVip()) {
            DialogHelper.DialogBuilder(this).asCustom(OpenVip4ThemeDialog(this, bean)).show()
            return
        }
        DialogHelper.DialogBuilder(this).asCustom(ThemeSetDialog(this, bean) { code ->
            // 100: the wallpaper is chosen on the set page, whose first tab is the wallpaper
            if (code == 100) startActivity(Intent(this, ThemeSetAct::class.java).putExtra(themeIdKey, bean))
        }).show()
    }

    override fun onDestroy() {
        // Releases the header's player and undoes the receiver from registerListeners before the
        // base class tears down.
        headerView?.releasePlayer()
        ShortcutsManager.unregisterReceiver(this)
        super.onDestroy()
    }

    companion object {
        /** The extra of the theme: its id to this page, the ThemeBean itself to the preview, set and download pages. */
        const val themeIdKey = "theme_id"
        /**
         * Another name for the same key string.
         */
        const val EXTRA = themeIdKey
        private const val EXTRA_PAGE_TAG = "page_tag"

        @JvmStatic
        fun getExtraKey(): String = themeIdKey

        @JvmStatic
        fun launch(context: Context, themeId: String, newTask: Boolean = false, pageTag: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, ThemeDetailAct::class.java)
                .putExtra(themeIdKey, themeId)
                .putExtra(EXTRA_PAGE_TAG, pageTag)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added then even when newTask is false.
            if (newTask || context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
