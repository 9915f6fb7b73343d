package unnamed

import com.dalritro.pipi.wallpaper.assorted.theme.AssortedThemeSetIconAndWidgetDialog
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.theme.ThemeBean

/**
 * The theme step of the assorted wallpaper: loads the theme the config names (assortedThemeId) and offers its icons
 * and widgets in the set dialog. A theme that arrives while the page is paused shows once it resumes.
 */
class ThemeManager(private val activity: BaseActivity) {
    private val presenter = ThemePresenter()
    private var theme: ThemeBean? = null
    private var resumed = false
    private var pending = false

    fun showTheme() {
        theme?.let {
            show(it)
            return
        }
        val themeId = AdManager.adConfig?.assortedThemeId ?: 0
        presenter.loadThemeDetail(themeId.toString()) { bean ->
            activity.runOnUiThread {
                theme = bean ?: return@runOnUiThread
                if (resumed) show(bean) else pending = true
            }
        }
    }

    private fun show(bean: ThemeBean) {
        if (activity.isFinishing) return
        pending = false
        DialogHelper.DialogBuilder(activity).setView(AssortedThemeSetIconAndWidgetDialog(activity, bean)).show()
    }

    fun resume() {
        resumed = true
        val bean = theme
        if (pending && bean != null) show(bean)
    }

    fun pause() {
        resumed = false
    }
}
