/*
 * Reuses the picture history grid but pages through HomePresenter's wallpaper feed instead of hot
 * wallpapers, and opens details as type 0 rather than 1.
 */
package com.dalritro.pipi.wallpaper.make.history

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailArgs

class MakeHistoryVideoFragment : MakeHistoryPictureFragment() {
    override fun openDetail(list: ArrayList<WallPaperBean>, position: Int) {
        val args = DetailArgs(list, position)
        DetailPresenter.launch(requireContext(), args,
            pageTag = PageTag.MAKE_FOR_MINE,
            type = 0
        )
    }

    override fun loadData() {
        // Paging, refresh and result handling are inherited unchanged from the parent.
        homePresenter.loadWallpaperFeed(page)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
