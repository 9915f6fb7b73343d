/*
 * Base activity for widget detail pages. It copies category, title and subtitle from the launching
 * intent into fields and re-reads them on each new intent, while the id, type and source extras
 * are read directly from getIntent() on every call. BaseActivity's registerEvents and loadData are
 * routed to the open hooks onStartListening and loadWidget, which subclasses fill in.
 * updateButtonIcon decides whether an add button shows a VIP or a play icon, using the VIP flags,
 * the widget manager's state and the bean's vipStatus.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Intent
import android.view.View

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton

import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

abstract class BaseWidgetActivity : BaseActivity() {

    // 分类名
    private var category: String = ""
    private var title: String = "" // Title of the specific item
    private var subtitle: String = ""

    companion object {
        // Keys for Intent extras
        @JvmField
        val EXTRA_TITLE = StringDecoderFacade.decodeString("")
        @JvmField
        val EXTRA_CATEGORY = StringDecoderFacade.decodeString("")
        @JvmField
        val EXTRA_SUBTITLE = StringDecoderFacade.decodeString("")
        @JvmField
        val EXTRA_WIDGET_ID = StringDecoderFacade.decodeString("")
        @JvmField
        val EXTRA_POSITION = StringDecoderFacade.decodeString("")

        @JvmField
        val EXTRA_SOURCE = StringDecoderFacade.decodeString("")

        @JvmField
        val EXTRA_TYPE = StringDecoderFacade.decodeString("")

        @JvmField
        val EXTRA_FROM = StringDecoderFacade.decodeString("")

        @JvmField
        val EXTRA_ID= StringDecoderFacade.decodeString("")
    }
    /**
     * Used only when the intent has no category extra; subclasses override it to supply their own
     * fallback.
     */
    open fun getDefaultCategory(): String {
        return ""
    }

    override fun initData() {
        super.initData()
        intent.let {
           parseIntent(it)
        }
    }

    override fun registerEvents() {
        super.registerEvents()
        onStartListening()
    }

    override fun loadData() {
        super.loadData()
        loadWidget()
    }

    /** Starts the page's event subscriptions, once, after its views are bound. */
    open fun onStartListening() {}

    /** Loads the widget the page shows (its code is [getIntentCode]). */
    open fun loadWidget() {}

    /** The widget the page shows has been loaded. */
    open fun onWidgetInfoLoaded(bean: WidgetInfoBean) {}

    /** Loading the widget failed with [errorCode]. */
    open fun onLoadFailed(errorCode: Int) {}

    /**
     * These getters read getIntent(). Because onNewIntent does not call setIntent, they keep
     * returning the first intent's values even after parseIntent has updated the fields from a
     * newer intent.
     */
    fun getIntentCode(): String = intent.getStringExtra(EXTRA_ID) ?: ""

    fun getLaunchType(): String = intent.getStringExtra(EXTRA_TYPE) ?: ""

    fun getLaunchSource(): String = intent.getStringExtra(EXTRA_SOURCE) ?: ""

    /**
     * A new intent refreshes only the three text fields; the widget is not reloaded here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        parseIntent(intent)
    }

     /**
      * A missing extra resets the field: a new intent without a title clears the previous title,
      * and a missing category falls back to getDefaultCategory.
      */
     fun parseIntent(intent: Intent) {
        category = intent.getStringExtra(EXTRA_CATEGORY) ?: getDefaultCategory()
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        subtitle = intent.getStringExtra(EXTRA_SUBTITLE) ?: ""
    }

    /**
     * Any VIP flag hides the icon outright. Otherwise the icon shows for vipStatus 0 when
     * NewAppWidgetManager is enabled, or for vipStatus 1 outside a restricted channel. For
     * example, vipStatus 1 on a restricted channel fails both branches and is hidden, and so does
     * any other vipStatus value.
     */
    fun updateButtonIcon(wallpaperInfo: WidgetInfoBean, button: AddWidgetButton) {
        if(MainConfigHelper.hasAnyVipFlag()) {
            button.setIconVisible(View.GONE)
            return
        }

        val showIcon = if(NewAppWidgetManager.isEnabled() && wallpaperInfo.vipStatus == 0) {
            View.VISIBLE
        } else if(wallpaperInfo.vipStatus == 1 && !MainConfigHelper.isRestrictedChannel()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (showIcon == View.GONE) {
            button.setIconVisible(View.GONE)
        } else {
            button.setIconVisible(View.VISIBLE)
            // This line is reached only with vipStatus 0 or 1, so 1 gets the VIP icon and 0 gets
            // the play icon.
            button.setIcon(if (wallpaperInfo.vipStatus == 1) R.mipmap.icon_vip_widget_detail else R.mipmap.icon_play_widget_detail)
        }

    }
    /**
     * The setters change only the in-memory fields, and the next parseIntent overwrites them.
     */
    fun getSubtitle(): String {
        return subtitle
    }

    fun setSubtitle(subtitle: String) {
        this.subtitle = subtitle
    }

    fun getCategory(): String {
        return category
    }

    fun setCategory(categoryName: String) {
        this.category = categoryName
    }

   fun getPageTitle(): String {
        return title
    }

    fun setPageTitle(title: String) {
        this.title = title
    }

}
