package unnamed

import com.blankj.utilcode.util.SPUtils

/** Which theme hints the user has seen: each shows until it was marked shown once. */
object ThemeHintHelper {
    private const val TAB = "theme_tab_hint"
    private const val LIST = "theme_list_hint"
    private const val DETAILS = "theme_details_hint"
    private const val CUSTOMIZE_ICON = "theme_customize_icon_hint"

    private val prefs: SPUtils get() = SPUtils.getInstance("theme_hints")

    /** The hint on the theme tab was seen. */
    @JvmStatic fun markShown() = prefs.put(TAB, true)

    /** Whether the hint over the theme list is still to show. */
    @JvmStatic fun canShow(): Boolean = !prefs.getBoolean(LIST, false)
    @JvmStatic fun markThemeListShown() = prefs.put(LIST, true)

    /** Whether the hint over a theme's detail page is still to show. */
    @JvmStatic fun canShowThemeDetails(): Boolean = !prefs.getBoolean(DETAILS, false)
    @JvmStatic fun markThemeDetailsShown() = prefs.put(DETAILS, true)

    /** Whether the tutorial of the customize-icon page is still to show. */
    @JvmStatic fun shouldShowTutorial(): Boolean = !prefs.getBoolean(CUSTOMIZE_ICON, false)
    @JvmStatic fun markCustomizeIconShown() = prefs.put(CUSTOMIZE_ICON, true)
}
