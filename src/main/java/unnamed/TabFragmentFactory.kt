/*
 * Builds the list of tabs for the main screen, each a TabBean holding a title, a fragment and
 * selected and normal icons. buildTabs picks one of four layouts from the build flag, the app key
 * and the login state. The private helpers supply fragments either directly or through ARouter
 * path lookup, falling back to an empty Fragment. A class name stored by setTargetClassName is
 * used once by findTabIndex to pick the starting tab.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.fingertip.zjbz.nature.page.FingerTipFTFragment
import com.fingertip.zjbz.nature.page.FingerTipWallpaperFragment
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.home.fragment.InteractFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureAvatarFragment
import com.dalritro.pipi.wallpaper.nature.NatureHomeFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import com.dalritro.pipi.wallpaper.theme.ThemeFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment

object TabFragmentFactory {

    /**
     * Holds the requested class name until findTabIndex clears it; an empty value matches no tab.
     */
    private var targetClassName: String = ""

    /**
     * The app key chooses between a locally built fragment and a router lookup; a navigation()
     * result that is null or not a Fragment yields an empty Fragment.
     */
    private fun createMineFragment(): Fragment {
        if (AppHelper.appKey == StringDecoder.decode("")) {
            return NatureMineFragment()
        }
        val any = ARouter.getInstance().build(StringDecoder.decode("")).navigation()
        if (any is Fragment) return any
        return Fragment()
    }

    /**
     * Same lookup as createMineFragment, but the local fragment starts at index 0.
     */
    private fun createHomeFragment(): Fragment {
        if (AppHelper.appKey == StringDecoder.decode("")) {
            return NatureHomeFragment().withCurrentIndex(0)
        }
        val any = ARouter.getInstance().build(StringDecoder.decode("")).navigation()
        if (any is Fragment) return any
        return Fragment()
    }

    /**
     * Fixed three-tab list; each tab tries a router path first, and a null result falls back to a
     * local fragment, or an empty Fragment for the third tab.
     */
    private fun buildFingerTipTabs(): ArrayList<TabBean> {
        val list = arrayListOf<TabBean>()
        TabBean().let {
            it.title = StringDecoder.decode("")
            it.fragment = ARouter.getInstance().build(StringDecoder.decode("")).navigation() as Fragment?
                ?: FingerTipWallpaperFragment()
            it.selectedIconRes = R.mipmap.nl2u6e
            it.normalIconRes = R.mipmap.nlqrll
            list.add(it)
        }
        TabBean().let {
            it.title = StringDecoder.decode("")
            it.fragment = ARouter.getInstance().build(StringDecoder.decode("")).navigation() as Fragment?
                ?: FingerTipFTFragment()
            it.selectedIconRes = R.mipmap.nl2uyt
            it.normalIconRes = R.mipmap.nl2uf_
            list.add(it)
        }
        TabBean().let {
            it.title = StringDecoder.decode("")
            it.fragment = ARouter.getInstance().build(StringDecoder.decode("")).navigation() as Fragment?
                ?: Fragment()
            it.selectedIconRes = R.mipmap.nl2u74
            it.normalIconRes = R.mipmap.nl2uh1
            list.add(it)
        }
        return list
    }

    private fun createAvatarFragment(): Fragment {
        if (AppHelper.appKey == StringDecoder.decode("")) {
            return NatureAvatarFragment()
        }
        val any = ARouter.getInstance().build(StringDecoder.decode("")).navigation()
        if (any is Fragment) return any
        return Fragment()
    }

    /**
     * With no helper located the result is empty, so buildTabs then returns no tabs.
     */
    private fun getNatureTabs(): ArrayList<TabBean> {
        val helper = NatureTabHelperLocator.getHelper()
        if (helper == null) {
            return arrayListOf()
        }
        return helper.getTabs()
    }

    private fun resolveFragment(): Fragment {
        val any = ARouter.getInstance().build(StringDecoder.decode("")).navigation()
        if (any is Fragment) return any
        return Fragment()
    }

    /**
     * Branches are tested in order and the first true one wins, so the app key and login checks
     * apply only when the nature flag is on. Only the first branch reaches the final return.
     */
    fun buildTabs(): ArrayList<TabBean> {
        val list = arrayListOf<TabBean>()
        when {
            // Five fixed tabs whose fragments are created directly, without router lookup.
            !BuildInfo.isNatureEnabled() -> {
                TabBean().let {
                    it.title = StringDecoder.decode("")
                    it.fragment = MainFragment()
                    it.selectedIconRes = R.mipmap.bupt
                    it.normalIconRes = R.mipmap.buut
                    list.add(it)
                }
                TabBean().let {
                    it.title = StringDecoder.decode("")
                    it.fragment = InteractFragment()
                    it.selectedIconRes = R.mipmap.bu5d
                    it.normalIconRes = R.mipmap.bu2u
                    list.add(it)
                }
                TabBean().let {
                    it.title = StringDecoder.decode("")
                    it.fragment = WidgetFragment()
                    it.selectedIconRes = R.mipmap.dvh1
                    it.normalIconRes = R.mipmap.dvyt
                    list.add(it)
                }
                TabBean().let {
                    it.title = StringDecoder.decode("")
                    it.fragment = ThemeFragment()
                    it.selectedIconRes = R.mipmap.buwr
                    it.normalIconRes = R.mipmap.bukk
                    list.add(it)
                }
                TabBean().let {
                    it.title = StringDecoder.decode("")
                    it.fragment = MineFragment()
                    it.selectedIconRes = R.mipmap.bu0t
                    it.normalIconRes = R.mipmap.bujk
                    list.add(it)
                }
            }
            StringDecoder.decode("") == AppHelper.appKey -> {
                return buildFingerTipTabs()
            }
            // Checked after the app key, so a matching key takes priority over login state.
            MainConfigHelper.isLoggedIn() -> {
                return getNatureTabs()
            }
            else -> {
                // Fallback layout: home, an optional middle tab, then mine, giving two or three
                // tabs.
                TabBean().let {
                    it.title = StringDecoder.decode("")
                    it.fragment = createHomeFragment()
                    it.selectedIconRes = R.mipmap.nl2u6e
                    it.normalIconRes = R.mipmap.nlqrll
                    list.add(it)
                }
                // The middle tab depends on the app variant; other variants have none
                when (AppHelper.appKey) {
                    // Each condition is compared with appKey by equals, in order.
                    StringDecoder.decode("") -> {
                        TabBean().let {
                            it.title = StringDecoder.decode("")
                            it.fragment = resolveFragment()
                            it.selectedIconRes = R.mipmap.nl2uyt
                            it.normalIconRes = R.mipmap.nl2uf_
                            list.add(it)
                        }
                    }
                    StringDecoder.decode(""), StringDecoder.decode("") -> {
                        TabBean().let {
                            it.title = StringDecoder.decode("")
                            it.fragment = createAvatarFragment()
                            it.selectedIconRes = R.mipmap.nl2uyt
                            it.normalIconRes = R.mipmap.nl2uf_
                            list.add(it)
                        }
                    }
                }
                TabBean().let {
                    it.title = StringDecoder.decode("")
                    it.fragment = createMineFragment()
                    it.selectedIconRes = R.mipmap.nl2u74
                    it.normalIconRes = R.mipmap.nl2uh1
                    list.add(it)
                }
                return list
            }
        }
        // Reached only from the first branch, holding its five tabs.
        return list
    }

    /**
     * Only the next findTabIndex call sees this value.
     */
    fun setTargetClassName(name: String) {
        targetClassName = name
    }

    // Consumes the pending target class name and returns the index of the tab
    // whose fragment has that class, or 0 if none matches
    fun findTabIndex(tabs: List<TabBean>): Int {
        val name = targetClassName
        // Cleared before the search, so a second call without a new name searches for an empty
        // name and gets 0.
        targetClassName = ""
        // Compares the exact runtime class name, so a subclass instance does not match its
        // parent's name, and tabs with a null fragment never match; e.g. tabs Main, Interact,
        // Widget with WidgetFragment's name give idx 2.
        var idx = tabs.indexOfFirst { it.fragment?.javaClass?.name == name }
        // indexOfFirst gives -1 when nothing matches, which maps to the first tab.
        return if (idx < 0) 0 else idx
    }
}
