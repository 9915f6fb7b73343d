/*
 * Drives the editable preview of a quick-start bar widget with up to four app slots. It loads the
 * bar config from the widget entity, binds each stored item to a slot view and tracks which slot
 * the user tapped. Editor actions (app, icon path, text color, alpha, background) change either
 * the selected slot or the shared views, and each is also written into one lazily parsed config
 * object. saveConfigJson serializes that object after copying the slots' current apps into it.
 * saveIconOnSaveMyWidget writes slot bitmaps to storage and reports before and after app lists to
 * the event tracker. initBars must run first, because it fills appBars and wires the clicks that
 * change the selection.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import android.util.Size
import android.widget.ImageView
import android.widget.TextClock
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartBarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.QuickStartAppBar
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import java.io.File
import java.io.FileOutputStream
import kotlin.properties.Delegates
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidget
import unnamed.EventTracker
import unnamed.StoragePaths
import unnamed.TextColorApplier
import unnamed.TextMatcher
import unnamed.TimeFormat
import unnamed.WidgetEntity

class QuickStartBarEditProvider(fn: WidgetEntity) : BaseWidget(fn) {

    /**
     * Parsed once from the entity; if parsing gives null, a fresh config for the widget code is
     * used, so getBarConfig never returns null. Every setter below mutates this one instance.
     */
    private val configLazy: QuickStartBarConfig by lazy {
        entity.parseConfig(QuickStartBarConfig::class.java) ?: QuickStartBarConfig.create(entity.code)
    }

    private fun getBarConfig(): QuickStartBarConfig =
        configLazy

    /**
     * A separate default config that this class never mutates; updateBackgroundColor reads its
     * background color for the lambda it passes to the updater.
     */
    private val initialConfig: QuickStartBarConfig = QuickStartBarConfig.create(entity.code)

    var callback: TimeFormat? = null


    /**
     * Filled by initBars in slot order 1 to 4, skipping slots the layout lacks. It stays empty
     * before that, so the per-slot loops in saveConfigJson and saveIconOnSaveMyWidget do nothing.
     */
    private val appBars: MutableList<QuickStartAppBar> = mutableListOf()

    // Marks the chosen bar as selected and reports its app to the callback
    private var selectedId: Int by Delegates.observable(R.id.appBar1) { _, _, newValue ->
        appBars.forEach {
            // Only the slot whose view id equals the new value stays selected. Observable runs
            // this block on every assignment, even when the same id is set again.
            it.isSelected = it.id == newValue
        }
        // No callback fires when the chosen slot has no bound app or its view is not in rootView.
        findSelectedBean()?.let {
            callback?.onAppSelected(it)
        }
    }


    /**
     * Looks the slot up by id in rootView rather than in appBars, so it also works before
     * initBars. It returns null if the id is absent or the slot is unbound.
     */
    private fun findSelectedBean(): QuickStartAppBean? {
        return rootView.findViewById<QuickStartAppBar>(selectedId)?.quickStartAppBean
    }

    /**
     * Empty slots are skipped, so the saved list has no gaps. For example, apps in slots 1 and 3
     * are saved as two items, and initBars binds them back by position to slots 1 and 2.
     */
    override fun saveConfigJson(): String {
        val arr = mutableListOf<QuickStartApp4DbBean>()
        appBars.forEach {
            val bean = it.quickStartAppBean ?: return@forEach
            val quickStartApp4DbBean = QuickStartApp4DbBean(
                bean.appPackName,
                bean.appName,
                bean.fileUrl
            )
            arr.add(quickStartApp4DbBean)
        }

        // Stored on the shared config so later getEditConfigs calls and the returned JSON see the
        // same list.
        getBarConfig().barItems = arr

        return GsonUtils.toJson(getBarConfig())
    }


    /**
     * Resource ids come from the default widget list, matched by package name. The slot's earlier
     * custom icon path carries over to the new app; with no earlier bean the path is cleared.
     */
    override fun bindAppBean(bean: QuickStartAppBean) {
        super.bindAppBean(bean)
        rootView.findViewById<QuickStartAppBar>(selectedId)?.run {
            val appCache = QuickStartWidgetHelper.getDefaultBarWidgetList().firstOrNull {
                it.appPackName == bean.appPackName
            }

            val dbCache = quickStartAppBean
            // When the package is not in the default list, the bean keeps the resource ids it
            // arrived with.
            appCache?.run {
                bean.resId = appCache.resId
                bean.horizontalResId = appCache.horizontalResId
                bean.verticalResId = appCache.verticalResId
            }
            bean.fileUrl = dbCache?.fileUrl ?: ""

            this.bindBean(bean)
        }
    }

    /**
     * A selected slot with direction 0 gives 3 by 4; any other direction gives 4 by 3.
     */
    override fun getPreviewSize(): Size {
        rootView.findViewById<QuickStartAppBar>(
            selectedId
        ).run {
            if (getDirection() == 0) {
                return Size(3, 4)
            }
            return Size(4, 3)
        }
    }

    /**
     * Beans without a bitmap are skipped. Any existing file at the path derived from the package
     * name is deleted first, then the bitmap is written as a quality-100 PNG. If the file cannot
     * be created, only a debug log line is written.
     */
    private fun saveBitmap(bean: QuickStartAppBean) {
        val bitmap = bean.bitmap ?: return
        val path = StoragePaths.getDownloadPath(
            rootView.context,
            bean.appPackName.replace("", "", false)
        )
        if (FileUtils.isFileExists(path)) {
            FileUtils.delete(path)
        }
        if (FileUtils.createOrExistsFile(path)) {
            val file = File(path)
            FileOutputStream(file).use { fileOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            }

        } else {
            Log.d("", "" + path)
        }
    }


    /**
     * Writes icons for every bound slot, then builds three concatenated name strings for tracking.
     * An empty slot's null name is joined as the text null, so slots A, empty, B give AnullB.
     */
    fun saveIconOnSaveMyWidget() {
        appBars.forEach {
            val bean = it.quickStartAppBean ?: return@forEach

            saveBitmap(bean)
        }

        // Names of the default bar apps, joined with no separator, are the baseline for
        // comparison.
        val beforeChangeAppList = QuickStartWidgetHelper.getDefaultBarAppList().joinToString("") {
            it.appName
        }

        val afterChangeAppList = appBars.map {
            it.quickStartAppBean?.appName
        }.joinToString("")


        // Only slots whose bean has a non-empty custom icon path are named. Two slots with photos,
        // A and C, give AC.
        val afterChangeIconList = appBars.filter { it.quickStartAppBean?.fileUrl.isNullOrEmpty().not() }.map {
            it.quickStartAppBean?.appName
        }.joinToString("")

        EventTracker.track(
            "", EventTracker.buildEvent(
                eventName = "",
                pagePath = "",
                triggerElement = "",
                beforeChangeAppList = beforeChangeAppList,
                afterChangeAppList = afterChangeAppList,
                afterChangeAppIconList = afterChangeIconList,
                widgetCode = entity.code,
            )
        )

    }


    /**
     * The color is stored in the config for every code. The Quick_Start_Bar_42, _12 and _21 codes
     * return right after that, so only other layouts recolor their clocks.
     */
    override fun updateTextColor(bean: ColorBean) {

        getBarConfig().textColor = bean

        if (entity.code == WidgetType.Quick_Start_Bar_42.code ||
            entity.code == WidgetType.Quick_Start_Bar_12.code ||
            entity.code == WidgetType.Quick_Start_Bar_21.code
        ) {
            return
        }

        // Each of the four clocks is recolored only if the layout contains it. The lambda passed
        // to the applier sets a fixed color on that clock.
        rootView.findViewById<TextClock>(R.id.textClock1)?.let {
            TextColorApplier.applyTextColor(it, bean) {
                it.setTextColor(Color.parseColor(""))
            }
        }
        rootView.findViewById<TextClock>(R.id.textClock2)?.let {
            TextColorApplier.applyTextColor(it, bean) {
                it.setTextColor(Color.parseColor(""))
            }
        }
        rootView.findViewById<TextClock>(R.id.textClock3)?.let {
            TextColorApplier.applyTextColor(it, bean) {
                it.setTextColor(Color.parseColor(""))
            }
        }
        rootView.findViewById<TextClock>(R.id.textClock4)?.let {
            TextColorApplier.applyTextColor(it, bean) {
                it.setTextColor(Color.parseColor(""))
            }
        }
    }

    /**
     * Base handling runs first. The value is then stored in the config and applied to the
     * background image only when the layout has one.
     */
    override fun updateAlpha(i: Int) {
        super.updateAlpha(i)
        getBarConfig().alpha = i
        rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)?.let {
            AlphaApplier.applyAlpha(it, i)
        }
    }


    override fun getDefaultAppList(): ArrayList<QuickStartAppBean> {
        return QuickStartWidgetHelper.getDefaultBarAppList()
    }

    /**
     * Quick_Start_Bar_42 offers app, photo, background and alpha; _12 and _21 offer only app and
     * photo; any other code also offers text color. This matches updateTextColor's early return.
     * AppSelect receives null when the selected slot is unbound.
     */
    override fun getEditConfigs(): List<EditConfig> {
        val bean = findSelectedBean()
        return if (entity.code == WidgetType.Quick_Start_Bar_42.code) {
            listOf(
                EditConfig.AppSelect(bean),
                EditConfig.PhotoSelect(),
                EditConfig.BackgroundColor(getBarConfig().backgroundColor),
                EditConfig.Alpha(getBarConfig().alpha)
            )

        } else if (entity.code == WidgetType.Quick_Start_Bar_12.code || entity.code == WidgetType.Quick_Start_Bar_21.code) {
            listOf(
                EditConfig.AppSelect(bean),
                EditConfig.PhotoSelect()
            )
        } else {
            listOf(
                EditConfig.AppSelect(bean),
                EditConfig.PhotoSelect(),
                EditConfig.BackgroundColor(getBarConfig().backgroundColor),
                EditConfig.Alpha(getBarConfig().alpha),
                EditConfig.TextColor(getBarConfig().textColor)
            )
        }
    }

    /**
     * The stored background is applied before the slots are bound.
     */
    override fun initBars(context: Context) {
        updateBackgroundColor(getBarConfig().backgroundColor)

        val appBar1 = rootView.findViewById<QuickStartAppBar>(R.id.appBar1)
        val appBar2 = rootView.findViewById<QuickStartAppBar>(R.id.appBar2)
        val appBar3 = rootView.findViewById<QuickStartAppBar>(R.id.appBar3)
        val appBar4 = rootView.findViewById<QuickStartAppBar>(R.id.appBar4)

        val widgetList = QuickStartWidgetHelper.getDefaultBarWidgetList()

        // Each item's bitmap is decoded from its path only when that file exists, and its resource
        // ids default to 0 when the package is not in the default list. Items past index 3 are
        // ignored.
        getBarConfig().barItems.forEachIndexed { index, dbBean ->
            val appCache: QuickStartApp4DbBean? = widgetList.firstOrNull {
                it.appPackName == dbBean.appPackName
            }
            val item = QuickStartAppBean(
                appPackName = dbBean.appPackName,
                appName = dbBean.appName,
                bitmap = if (FileUtils.isFileExists(dbBean.path)) BitmapFactory.decodeFile(dbBean.path) else null,
                fileUrl = dbBean.fileUrl,
                resId = appCache?.resId ?: 0,
                horizontalResId = appCache?.horizontalResId ?: 0,
                verticalResId = appCache?.verticalResId ?: 0
            )
            when (index) {
                0 -> {
                    appBar1?.bindBean(item)
                }

                1 -> {
                    appBar2?.bindBean(item)
                }

                2 -> {
                    appBar3?.bindBean(item)
                }

                3 -> {
                    appBar4?.bindBean(item)
                }
            }

        }

        // The order of adding fixes the order in which saveConfigJson writes barItems.
        appBar1?.run {
            appBars.add(this)
        }
        appBar2?.run {
            appBars.add(this)
        }
        appBar3?.run {
            appBars.add(this)
        }
        appBar4?.run {
            appBars.add(this)
        }

        // Taps only assign selectedId; its observer does the highlighting and the callback.
        appBar1?.setOnClickListener {
            selectedId = it.id
        }
        appBar2?.setOnClickListener {
            selectedId = it.id
        }
        appBar3?.setOnClickListener {
            selectedId = it.id
        }
        appBar4?.setOnClickListener {
            selectedId = it.id
        }

        // In the detail scene slot 1 is assigned explicitly so the observer marks it and reports
        // it. Elsewhere the initial value stands without running the observer, so no slot shows as
        // selected.
        if (scene == WidgetProviderScene.WIDGET_DETAIL) {
            selectedId = R.id.appBar1
        }
    }

    /**
     * Set this before initBars so the detail scene's first selection reaches the callback.
     */
    override fun setTimeCallback(tm: TimeFormat) {
        callback = tm
    }


    /**
     * Any code not matched here falls back to the last layout.
     */
    override fun getLayoutRes(code: String): Int {
        return if (code == WidgetType.Quick_Start_Bar_12.code) R.layout.view_widget_quick_start_bar_12_1_preview
        else if (code == WidgetType.Quick_Start_Bar_21.code) R.layout.view_widget_quick_start_bar_21_1_preview
        else if (code == WidgetType.Quick_Start_Bar_42.code) R.layout.view_widget_quick_start_bar_42_1
        else if (code == WidgetType.Quick_Start_Bar_44.code) R.layout.layout_widget_quick_start_bar_44_1_preview
        else R.layout.layout_widget_quick_start_bar_22_1_preview
    }

    /**
     * Stores the new path on the selected slot's bean and rebinds it. Nothing happens if that slot
     * has no bean; saveConfigJson later copies the path from fileUrl.
     */
    override fun setIconPath(path: String) {
        rootView.findViewById<QuickStartAppBar>(
            selectedId
        )?.run {
            this.quickStartAppBean?.let {
                it.fileUrl = path
                this.bindBean(it)
            }
        }
    }

    /**
     * The config is updated only when the layout has the background view. The lambda sets the
     * default config's color on that view.
     */
    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)?.let {
            getBarConfig().backgroundColor = choose
            BackgroundColorUpdater.applyBackgroundColor(rootView.context, it, choose) {
                it.setBackgroundColor(Color.parseColor(initialConfig.backgroundColor.color))
            }
        }
    }
}
