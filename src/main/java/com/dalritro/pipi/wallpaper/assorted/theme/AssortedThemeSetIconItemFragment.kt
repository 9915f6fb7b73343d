/*
 * Shows a theme's apps in a four-column grid, lets the user pick those whose package is installed
 * on the device, and hands the picked apps to ShortcutsManager once their icons are loaded.
 * postData marks and sorts the apps, puts them in the adapter, then runs the select-all toggle.
 * The toggle and the row clicks in IconListAdapter both change the select flags on the adapter's
 * items. The install button copies the selected items, loads a drawable for each from its url, and
 * then passes the copies to ShortcutsManager.setPendingBeans.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.expand.runCached
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.base.expand.setOnClickListeners
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.RequestShortcutPermissionDialog
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import kotlinx.android.synthetic.main.fragment_theme_set_icon_item.*
import unnamed.Callback3
import com.bumptech.glide.request.target.CustomTarget
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.ImageLoader4
import com.bumptech.glide.request.transition.Transition
import unnamed.StringDecoderFacade

/**
 * 显示应用图标的 Item
 */
class AssortedThemeSetIconItemFragment : BaseFragment() {
    /**
     * Source of the grid rows through its apps, and of the themeId sent with every tracked click;
     * while null, postData shows an empty list.
     */
    var theme: ThemeBean? = null

    val adapter: IconListAdapter by lazy {
        IconListAdapter()
    }
    /**
     * Starts false, so the toggleSelectAll call in postData turns it true and selects every
     * installable app on first display.
     */
    private var allSelected = false

    /**
     * 安装选中的图标
     */
    private fun installSelectedIcons() {
        val selectedApps = getSelectedApps()
        // An empty selection only shows a toast; it also keeps loadIcons away from an empty list,
        // where its callback could never run.
        if (selectedApps.size > 0) {
            // 加载所有待安装的图标
            loadIcons(selectedApps) {
                // 保存待安装的图标
                ShortcutsManager.setPendingBeans(selectedApps)
            }
        } else {
            ToastUtils.showShort(StringDecoderFacade.decode(""))
        }
    }

    /**
     * Returns installed apps first and the others after, each group in input order, setting
     * enable2Set on every app; for example [A not installed, B installed] becomes [B, A], and a
     * null list gives an empty one.
     */
    private fun markAndSortApps(list: List<AppInfoBean>?): List<AppInfoBean> {
        val enableList = mutableListOf<AppInfoBean>()
        val disableList = mutableListOf<AppInfoBean>()

        val installedAppsPackName = arrayListOf<String>()
        // Package names are collected once so that each theme app is checked by a simple contains
        // lookup.
        ShortcutsManager.getInstalledApps(requireContext()).forEach {
            installedAppsPackName.add(it.packageName)
        }

        list?.forEach {
            if (installedAppsPackName.contains(it.packageName)) {
                it.enable2Set = true
                enableList.add(it)
            } else {
                it.enable2Set = false
                disableList.add(it)
            }
        }

        return arrayListOf<AppInfoBean>().apply {
            addAll(enableList)
            addAll(disableList)
        }
    }

    /**
     * 获取已选中的 app，结果会用作后续的图标的安装
     */
    private fun getSelectedApps(): List<AppInfoBean> {
        val apps = arrayListOf<AppInfoBean>()
        adapter.data.forEach { app ->
            if (app.select) {
                // Serializing and parsing back gives new objects, so the icon written later by
                // loadIcons lands on these copies and not on the adapter's rows.
                val selectItem = GsonUtils.fromJson<AppInfoBean>(
                    GsonUtils.toJson(app),
                    AppInfoBean::class.java
                )
                apps.add(selectItem)
            }
        }

        return apps
    }

    /**
     * 加载图标，根据应用的图标的 url，将其转化成 drawable
     */
    private fun loadIcons(
        list: List<AppInfoBean>,
        onLoadCallback: Callback3<Int>
    ) {
        // Each ready image bumps a shared counter, and the callback runs once the counter reaches
        // the list size; a load that never reaches onResourceReady leaves the callback uncalled.
        var currentIndex = 0
        val count = list.size
        for (item in list) {
            ImageLoader4.with(requireContext())
                .asDrawable()
                .load(item.url)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        currentIndex++
                        item.icon = resource
                        // With three apps, the third ready image makes currentIndex 3, which
                        // equals count, so call(200) runs once, whatever order the loads finish
                        // in.
                        if (currentIndex >= count) {
                            onLoadCallback.call(200)
                        }
                    }

                    // Nothing to release here, because the drawable is kept on the item itself.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    override fun postData() {
        super.postData()
        // The installed-package lookup and sorting run inside runCached, and the adapter is only
        // touched inside runOnMain.
        runCached {
            val data: List<AppInfoBean>? = theme?.apps
            val changeListState = markAndSortApps(data)
            runOnMain {
                adapter.setList(changeListState)
                // 更新全选操作
                toggleSelectAll()
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_set_icon_item
    }

    override fun initView() {
        super.initView()
        // Four icons per row.
        rcvList.layoutManager = GridLayoutManager(requireContext(), 4)
        rcvList.adapter = adapter

        SpanUtils.with(tvGuide)
            .append(StringDecoderFacade.decode(""))
            .setUnderline()
            .create()
    }

    /**
     * 全选操作
     */
    private fun toggleSelectAll() {
        // With no rows, allSelected is left unchanged, so the next toggle still starts from the
        // same state.
        if (adapter.data.size <= 0) {
            return
        }

        // Flips the flag and shows the matching check image, e.g. false becomes true with the
        // "yes" image.
        allSelected = if (allSelected) {
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_no)
            false
        } else {
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
            true
        }

        adapter.data.forEach {
            // Apps that are not installed are always cleared, so select-all can never pick them.
            if (it.enable2Set) {
                it.select = allSelected
            } else {
                it.select = false
            }
        }

        // Needed because the select flags were changed directly on the items, and every row must
        // redraw its check image.
        adapter.notifyDataSetChanged()
    }

    override fun initListener() {
        super.initListener()
        tvInstallIcon.setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    themeId = theme?.id?.toString() ?: ""
                )
            )

            installSelectedIcons()
        }
        gpAllSelect.setOnClickListeners {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    themeId = theme?.id?.toString() ?: ""
                )
            )

            toggleSelectAll()
        }

        tvGuide.setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    themeId = theme?.id?.toString() ?: ""
                )
            )

            // Opens the shortcut permission dialog from the underlined guide text.
            DialogHelper.DialogBuilder(requireContext())
                .setContent(RequestShortcutPermissionDialog(requireContext()))
                .show()
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
