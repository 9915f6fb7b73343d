/*
 * Maps activities and numeric ids to PageTag values and stores a tag's id in an Intent extra,
 * falling back to PageTag.UNKNOWN when nothing matches.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag

object PageTagHelper {

    /**
     * 获取 Activity 的 PageTag
     */
    fun getPageTag(activity: Activity?): PageTag {
        return if (activity is BaseActivity) {
            activity.getPageTag()
        } else {
            PageTag.UNKNOWN
        }
    }

    /**
     * 通过 id 获取 PageTag
     */
    fun pageTagFromId(id: Int): PageTag {
        // Negative ids never match; otherwise a linear scan returns the first tag with an equal
        // id, so duplicate ids resolve to the earlier constant.
        if (id < 0) {
            return PageTag.UNKNOWN
        }
        PageTag.values().forEach { tag ->
            if (tag.id == id) {
                return tag
            }
        }
        return PageTag.UNKNOWN
    }

    fun putPageTag(intent: Intent, tag: PageTag) {
        intent.putExtra(StringEncryptFacade.decrypt(""), tag.id)
    }
}
