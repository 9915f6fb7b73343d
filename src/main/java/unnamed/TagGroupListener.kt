/*
 * Callback that receives tag group lists on first load or on refresh, with an error hook that does
 * nothing by default.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

import java.util.ArrayList

interface TagGroupListener:BaseCallback {
    fun onTagGroupsLoaded(tagGroups: ArrayList<TagGroupBean>)
    fun onTagGroupsRefreshed(tagGroups: ArrayList<TagGroupBean>)

    /** The request failed (its code). */
    fun onError(code: Int) {}

    /**
     * Routes BaseCallback's showState into onError with code 0.
     */
    override fun showState() = onError(0)
}
