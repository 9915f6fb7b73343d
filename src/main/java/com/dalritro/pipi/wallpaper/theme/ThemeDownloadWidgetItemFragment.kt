/*
 * Shows a theme's wallpapers and widget covers as one vertical image list, and on a tap of the
 * save button records a tracking event and downloads the theme. Both the list and the download
 * read the theme field, so setTheme must be called before loadData runs. With no theme, the list
 * stays empty and the download shows a toast and stops. The download first asks for storage
 * permission, then runs a ThemeDownloadHelper task whose callback records a second event and shows
 * a toast.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.Callback3
import unnamed.EventTracker
import unnamed.ImageItem
import unnamed.StringDecoderFacade

class ThemeDownloadWidgetItemFragment : BaseFragment() {

    /**
     * A single adapter per fragment, attached to the RecyclerView in initRecyclerView and filled
     * in loadData.
     */
    private val adapter = ThemeDownloadWidgetAdapter()
    /**
     * Null until setTheme is called, so every read uses a safe call.
     */
    private var theme: ThemeBean? = null

    fun setTheme(theme: ThemeBean?) {
        this.theme = theme
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_download_widget_item
    }

    override fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.widgetDownloadRecyclerView).run {
            layoutManager = LinearLayoutManager(this@ThemeDownloadWidgetItemFragment.context, RecyclerView.VERTICAL, false)
            adapter = this@ThemeDownloadWidgetItemFragment.adapter
        }
    }

    override fun loadData() {
        // Wallpapers come first, then widget covers, and widgets with a null cover URL are
        // skipped: 2 wallpapers and 3 widgets, one without a cover, give 4 items.
        val data = mutableListOf<ImageItem>()
        theme?.wps?.forEach {
            data.add(ImageItem(it.wpUrl))
        }
        theme?.widgets?.forEach { wg ->
            wg.coverUrl?.let {
                data.add(ImageItem(it))
            }
        }
        adapter.setList(data)
    }

    override fun setListeners() {
        requireView().findViewById<TextView>(R.id.tvSave).setOnClickListener {
            // The event is tracked before startDownload, so it is recorded even when nothing is
            // downloaded or permission is denied.
            EventTracker.track(
            StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(
                    category = StringDecoderFacade.decodeString(""),
                    action = StringDecoderFacade.decodeString(""),
                    label = StringDecoderFacade.decodeString(""),
                    extra = StringDecoderFacade.decodeString(""),
                    themeId = (theme?.id ?: "").toString()
                )
            )

            startDownload()
        }
    }

    fun getTheme(): ThemeBean? {
        return theme
    }

    override fun onStart() {
        super.onStart()
    }

    private fun startDownload() {
        val wps = theme?.wps
        val widgets = theme?.widgets
        val wpsSz = wps?.size ?: 0
        val widgetsSz = widgets?.size ?: 0
        // Null lists count as zero, so a missing theme, or one with no wallpapers and no widgets,
        // stops here without asking for permission.
        if (wpsSz + widgetsSz <= 0) {
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            return
        }

        PermissionHelper.requestStoragePermission(requireActivity(), object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                // The theme is read again when permission is granted, and the context is null once
                // the fragment has detached. If either is null, nothing is downloaded and no
                // message is shown.
                getTheme()?.let { theme ->
                    context?.let { ctx ->
                        val task = ThemeDownloadHelper.createTask(ctx, theme)
                        ThemeDownloadHelper(task, object : Callback3<Int> {
                            // The Int result is never inspected, so the event and toast follow any
                            // value the helper reports.
                            override fun call(result: Int) {
                                EventTracker.track(
                                    StringDecoderFacade.decodeString(""),
                                    EventTracker.buildParams(
                                        category = StringDecoderFacade.decodeString(""),
                                        action = StringDecoderFacade.decodeString(""),
                                        label = StringDecoderFacade.decodeString(""),
                                        extra = StringDecoderFacade.decodeString(""),
                                        themeId = (getTheme()?.id ?: "").toString()
                                    )
                                )
                                ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                            }
                        }).startDownload()
                    }
                }
            }

            override fun onDenied() {
                // Nothing happens when the permission is denied
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
