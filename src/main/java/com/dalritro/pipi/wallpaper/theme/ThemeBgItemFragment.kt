/*
 * Shows one theme's dynamic (type 0) or static wallpapers as a horizontal strip, with a custom
 * tile at index 0 that lets the user pick their own video or image. Tapping a regular tile
 * highlights it and reports its bean to selectListener. Tapping the custom tile first asks for
 * storage permission, then opens the media picker and reports a new bean built from the picked
 * file's path. type and themeBean must be set before the view is created, because the lazy adapter
 * copies type on first access and loadData reads themeBean.
 */
package com.dalritro.pipi.wallpaper.theme

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper

import kotlinx.android.synthetic.main.fragment_theme_bg_item.*

import unnamed.Callback3
import unnamed.GlideImageLoader
import unnamed.MediaPicker
import unnamed.MediaRequestCodes
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import unnamed.StringDecoderFacade

class ThemeBgItemFragment : BaseFragment() {

    // 0 动态壁纸  1 静态壁纸
    var type = 0

    companion object {
        private fun onItemClick(
            fragment: ThemeBgItemFragment,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Reads the item from the fragment's own adapter by position, so row 0 is the custom
            // tile whenever the list is non-empty.
            val item = fragment.adapter.data[position]
            if (item.isCustom) {
                PermissionHelper.requestStoragePermission(
                    fragment.requireActivity(),
                    object : PermissionHelper.PermissionCallback {
                        override fun onGranted() {
                            // The custom tile's wpType, set in loadData, chooses the picker: 0
                            // opens video selection and any other value opens image selection.
                            if (item.wpType == 0) {
                                launchVideoPicker(fragment, position)
                            } else {
                                launchImagePicker(fragment, position)
                            }
                        }

                        // Denial leaves the selection unchanged.
                        override fun onDenied() {
                        }
                    })
            } else {
                // A regular tile is highlighted at once; the selection is moved before notifying
                // so that the rebind draws the border on the new row.
                fragment.adapter.selectedPosition = position
                fragment.adapter.notifyDataSetChanged()
                fragment.selectListener?.call(item)
            }
        }

        /**
         * Picks exactly one video, with camera and cropping on and compression off; the size cap
         * of 10 * 1024 is half the image picker's.
         */
        fun launchVideoPicker(fragment: ThemeBgItemFragment, position: Int) {
            MediaPicker.with(fragment)
                .mediaType(MediaRequestCodes.videoType())
                .maxSelectNum(1)
                .isCompress(false)
                .isCamera(true)
                .enableVideoCrop(true)
                .minSelectNum(1)
                .maxFileSize(10 * 1024L)
                .imageLoader(GlideImageLoader.getInstance())
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        val path = result?.get(0)?.path
                        Tag.logAndToast(StringDecoderFacade.decode("") + path)
                        // A null path or a cancel changes nothing. Otherwise the picked file
                        // becomes a new custom bean that goes only to the listener, not into the
                        // list, and the custom tile becomes highlighted.
                        if (path != null) {
                            val sourceData = ThemeWallpaperBean(0, 0, path)
                            sourceData.isCustom = true
                            fragment.adapter.selectedPosition = position
                            fragment.adapter.notifyDataSetChanged()
                            fragment.selectListener?.call(sourceData)
                        }
                    }

                    override fun onCancel() {
                    }
                })
        }

        /**
         * Same flow as launchVideoPicker but for one image, with a crop frame and a 20 * 1024 size
         * cap.
         */
        fun launchImagePicker(fragment: ThemeBgItemFragment, position: Int) {
            MediaPicker.with(fragment)
                .mediaType(MediaRequestCodes.imageType())
                .maxSelectNum(1)
                .isCompress(false)
                .isCamera(true)
                .isEnableCrop(true)
                .showCropFrame(true)
                .maxFileSize(20 * 1024L)
                .minSelectNum(1)
                .imageLoader(GlideImageLoader.getInstance())
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        val path = result?.get(0)?.path
                        Tag.logAndToast(StringDecoderFacade.decode("") + path)
                        if (path != null) {
                            val sourceData = ThemeWallpaperBean(0, 1, path)
                            sourceData.isCustom = true
                            fragment.adapter.selectedPosition = position
                            fragment.adapter.notifyDataSetChanged()
                            fragment.selectListener?.call(sourceData)
                        }
                    }

                    override fun onCancel() {
                    }
                })
        }

    }

    /**
     * Lazy, so it captures whatever type holds on first use; a later change to type does not reach
     * the adapter.
     */
    val adapter by lazy { ThemeBgAdapter(type) }
    var themeBean: ThemeBean? = null
    var selectListener: Callback3<ThemeWallpaperBean?>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_bg_item
    }

    override fun initView() {
        super.initView()
        rcvList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rcvList.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(this, adapter, view, position)
        }
    }

    /**
     * Removes the highlight from every row, since -1 matches no layout position.
     */
    fun clearSelection() {
        adapter.selectedPosition = -1
        adapter.notifyDataSetChanged()
    }

    override fun loadData() {
        super.loadData()
        val dataList = mutableListOf<ThemeWallpaperBean>()
        // type 0 lists dynamicWps and any other value lists wps. When the chosen list is null
        // nothing is added, and the adapter is set to an empty list with no custom tile.
        when (type) {
            0 -> {
                if (themeBean?.dynamicWps != null) {
                    // The custom tile is prepended with isCustom set and a wpType matching this
                    // tab, so onItemClick knows which picker to open.
                    val custom = ThemeWallpaperBean()
                    custom.wpType = 0
                    custom.isCustom = true
                    dataList.add(custom)
                    dataList.addAll(themeBean?.dynamicWps!!)
                }
            }

            else -> {
                if (themeBean?.wps != null) {
                    val custom = ThemeWallpaperBean()
                    custom.wpType = 1
                    custom.isCustom = true
                    dataList.add(custom)
                    dataList.addAll(themeBean?.wps!!)
                }
            }
        }
        adapter.setList(dataList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
