/*
 * Video-page variant of AuthorPictureFragment. It reuses the parent's list and paging, but loads
 * with type argument 0 and opens details tagged AUTHOR_VIEW with sourceType 0.
 */
package com.dalritro.pipi.wallpaper.author

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.DetailArgs

class AuthorVideoFragment : AuthorPictureFragment {

    /**
     * The system needs this no-argument constructor to re-create the fragment.
     */
    constructor() : super()

    constructor(authorName: String) : super(authorName)

    override fun openDetail(authors: ArrayList<WallPaperBean>, position: Int) {
        DetailPresenter.detailLauncher.launch(
            requireContext(),
            DetailArgs(authors, position),
            pageTag = PageTag.AUTHOR_VIEW,
            sourceType = 0
        )
    }

    override fun loadData() {
        homePresenter.loadWallpaperSearch(page, authorName, 0)
    }

}
