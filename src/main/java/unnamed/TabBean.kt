package unnamed

import androidx.fragment.app.Fragment

/** One tab of the main screen: its title, its page and its icons (normal and selected). */
class TabBean {
    var title: String = ""
    var fragment: Fragment? = null
    var normalIconRes: Int = 0
    var selectedIconRes: Int = 0

    /** The title as the tab shows it. */
    var name: String
        get() = title
        set(value) { title = value }

    /** The normal icon, as the nature tabs set it. */
    var iconRes: Int
        get() = normalIconRes
        set(value) { normalIconRes = value }
}
