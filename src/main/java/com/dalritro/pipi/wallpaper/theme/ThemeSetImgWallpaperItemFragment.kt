/*
 * Shows one wallpaper from a theme as a preview and reacts when a wallpaper has been set.
 * onInitData takes the first entry of the theme's wps list as wallpaper, and setupViews loads that
 * entry's wpUrl into the preview image. Tapping the set button records a tracking event. A
 * WallpaperSetEvent arriving on the main thread shows a toast and moves the activity's pager to
 * its second page. The fragment subscribes in onInitData and unsubscribes only in onDestroy, so
 * events still arrive while its view is torn down and rebuilt.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade
import unnamed.WallpaperSetEvent

/**
 * 主题图片壁纸设置
 */
class ThemeSetImgWallpaperItemFragment : BaseFragment() {

    /**
     * 内容
     */
    var theme: ThemeBean? = null

    /**
     * JvmName avoids a clash with the setter the theme property already generates, so Java callers
     * see this as applyTheme.
     */
    @JvmName("applyTheme") fun setTheme(theme: ThemeBean?) { this.theme = theme }

    /**
     * 壁纸
     */
    var wallpaper:ThemeWallpaperBean? = null

    var itemTag: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_set_img_wallpaper_item
    }

    override fun setupViews() {
        super.setupViews()

        // If no wallpaper was chosen, nothing is loaded. wpUrl is declared non-null, so an empty
        // address is still passed to the loader.
        wallpaper?.run {
            wpUrl?.let {
                ImageLoader4
                    .with(requireContext())
                    .load(it)
                    .into(requireView().findViewById<ImageView>(R.id.imgPre))
            }
        }
    }

    /**
     * 事件监听绑定
     */
    override fun bindListeners() {
        super.bindListeners()

        requireView().findViewById<TextView>(R.id.tvSetWallpaper).setOnClickListener {

            EventTracker.trackEvent(
                StringDecoderFacade.decode(""),
                EventTracker.createEventData(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )

            theme?.apply {
                wallpaper?.apply {

                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: WallpaperSetEvent) {
        ToastUtils.showShort(StringDecoderFacade.decode(""))
        try {
            // The pager belongs to the host activity. If the fragment is detached or the id is
            // absent, the safe calls skip the page change.
            activity?.findViewById<ViewPager2>(R.id.vpThemeSet)?.apply {
                setCurrentItem(1,true)
            }
        } catch (e: Exception) {

        }
    }

    override fun onInitData() {
        super.onInitData()
        // EventBus rejects a second registration of the same subscriber, so this must run once per
        // instance before the unregister in onDestroy.
        EventBus.getDefault().register(this)
        theme?.apply {
            wps?.run {
                // A null or empty list leaves wallpaper null. A list of three entries yields the
                // entry at index 0.
                if (size > 0) {
                    wallpaper = get(0)
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
