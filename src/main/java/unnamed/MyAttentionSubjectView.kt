package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

/** The subjects (tag groups) the user follows, loaded by WallpaperListPresenter, or a failed request's hook. */
interface MyAttentionSubjectView : BaseCallback {
    fun showTagGroups(list: ArrayList<TagGroupBean>?) = onTagListLoaded(list)

    fun onTagListLoaded(tagGroupList: ArrayList<TagGroupBean>?) {}
    fun onLoadFailed(errorCode: Int) {}

    override fun showState() = onLoadFailed(0)
}
