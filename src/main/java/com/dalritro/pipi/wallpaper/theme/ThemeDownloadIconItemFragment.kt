/*
 * Shows the chosen theme's apps as a four-column grid of selectable icons and saves the selected
 * ones when the save button is tapped. setTheme must be called before loadAppList runs, or the
 * grid stays empty. A tap on the select-all group flips one flag and copies it onto every item's
 * select field. Saving logs an event, gathers the selected items and asks for storage permission.
 * Once permission is granted, it hands the items and theme to a ThemeDownloadHelper task, which
 * logs a result event and shows a toast when it reports back.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.expand.setOnClickListeners
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import kotlinx.android.synthetic.main.fragment_theme_download_icon_item.*
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class ThemeDownloadIconItemFragment : BaseFragment() {

    private var selectedTheme: ThemeBean? = null
    /**
     * Built on first access and shared by the grid, the select-all toggle and the selection scan,
     * so they all see the same item list.
     */
    private val iconAdapterLazy by lazy { DownLoadIconListAdapter() }
    /** 标记当前是否选择全部     */
    private var isAllSelected = false


    override fun onStart() {
        super.onStart()
    }
    fun getIconAdapter() = iconAdapterLazy

    fun setTheme(themeBean: ThemeBean?) {
        this.selectedTheme = themeBean
    }

    fun getTheme() = selectedTheme

    override fun getLayoutId(): Int =
        R.layout.fragment_theme_download_icon_item

    override fun loadAppList() {
        super.loadAppList()
        // If there is no theme or it has no apps, the adapter is left unchanged rather than
        // cleared.
        selectedTheme?.apps?.let {
            getIconAdapter().setList(it)
        }
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        rcvList.layoutManager = GridLayoutManager(requireContext(), 4)
        rcvList.adapter = getIconAdapter()
    }

    override fun initListeners() {
        super.initListeners()
        tvSave.setOnClickListener {
            // The click is logged before anything is checked, so it is recorded even when nothing
            // is selected or permission is later denied. objectId falls back to an empty string
            // when there is no theme.
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    objectId = (selectedTheme?.id ?: "").toString()
                )
            )
            requestPermissionAndDownload()
        }
        gpAllSelect.setOnClickListeners { toggleSelectAll() }
    }


    /**
     * 切换全选状态
     */
    private fun toggleSelectAll() {
        // With an empty list, neither the flag nor the checkbox image changes.
        if(getIconAdapter().data.size<=0) return
        if (isAllSelected) {
            isAllSelected = false
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_no)
        } else {
            isAllSelected = true
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
        }

        // 设置所有item的选择状态
        getIconAdapter().data.forEach { it.select = isAllSelected }

        // 通知适配器数据发生变化
        getIconAdapter().notifyDataSetChanged()
    }

    /**
     * Returns a new list of items whose select flag is true, in adapter order, for example two of
     * five ticked gives a list of two.
     */
    private fun getSelectedApps(): ArrayList<AppInfoBean> {
        val selectedApps = ArrayList<AppInfoBean>()
        for (iconData in getIconAdapter().data) {
            if (iconData.select) {
                selectedApps.add(iconData)
            }
        }
        return selectedApps
    }

    private fun requestPermissionAndDownload() {
        // 获取选中的应用列表
        val selectedApps = getSelectedApps()

        // With nothing selected, only a toast is shown and permission is never requested.
        if (selectedApps.isEmpty()) {
            ToastUtils.showShort(StringDecoderFacade.decode(""))
            return
        }

        // The list was captured before this request, so selection changes made while the
        // permission prompt is open are not downloaded.
        PermissionHelper.requestStoragePermission(
            requireActivity(),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    // 开始下载
                    val theme = getTheme() ?: return
                    // Gives up silently if the theme was cleared or the fragment lost its context
                    // before permission came back. The callback's argument is ignored, and the
                    // theme id is read again when it fires.
                    ThemeDownloadHelper(
                        ThemeDownloadHelper.createTask(context ?: return, selectedApps, theme)
                    ) { _ ->
                        // 上报图标下载保存结果
                        EventTracker.track(
                            StringDecoderFacade.decode(""),
                            EventTracker.buildParams(
                                StringDecoderFacade.decode(""),
                                StringDecoderFacade.decode(""),
                                StringDecoderFacade.decode(""),
                                StringDecoderFacade.decode(""),
                                objectId = (getTheme()?.id ?: "").toString()
                            )
                        )
                        ToastUtils.showShort(StringDecoderFacade.decode(""))
                    }.startDownload()
                }

                // Denial does nothing, and no message is shown.
                override fun onDenied() {

                }
            })

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
