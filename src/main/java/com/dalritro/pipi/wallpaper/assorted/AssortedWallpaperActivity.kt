/*
 * Shows a horizontal pager of three assorted video wallpapers with a matching index strip, and
 * lets the user apply the wallpaper that is on screen. The companion's launch stores the chosen
 * bean before it starts the screen, and the manage helper is built from that stored value when the
 * activity instance is created. loadData fills both adapters with the same list, so a position in
 * the video pager is the same position in the index strip. When the pager settles on a page, the
 * setup button, the index selection, playback and the type analytics are all refreshed. Pause
 * events from EventBus are passed on to the manage helper.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.adapter.IndexAdapter
import com.dalritro.pipi.wallpaper.assorted.adapter.VideoPreviewAdapter
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager

import kotlinx.android.synthetic.main.activity_assorted_wallpaper.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppNavigator
import unnamed.EventTracker
import unnamed.ExecInfoProvider
import unnamed.PauseEvent
import unnamed.StringDecoderFacade

class AssortedWallpaperActivity : BaseActivity() {
    private val indexAdapter = IndexAdapter()
    private val videoAdapter = VideoPreviewAdapter(this)
    /**
     * Reads selectedBean when the activity instance is created, so launch must set it before
     * startActivity; a later launch does not change the manage of an instance that already exists.
     */
    private val manage = AssortedWallpaperManage(this, selectedBean)

    companion object {
        // Kept in the companion so it outlives the launching call; each launch overwrites it.
        private var selectedBean: WallPaperBean? = null

        // True when the config's exec id matches the configured assorted video id
        fun isAssortedAd(adConfig: ExecInfoProvider?): Boolean {
            // With no ad config loaded the id falls back to 0, so in that case only an execId of
            // "0" matches; a null adConfig argument never matches, because its execId is then
            // null.
            val assortedVideoId: Int = AdManager.adConfig?.assortedVideoId ?: 0
            Tag.log(StringDecoderFacade.decodeString("") + adConfig?.execId)
            return if (adConfig?.execId == assortedVideoId.toString()) {
                true
            } else {
                false
            }

        }

        fun launch(context: Context, mAadConfig: ExecInfoProvider?) {
            // Stored before the activity starts so that the new instance's manage field can read
            // it.
            selectedBean = mAadConfig as WallPaperBean

            selectedBean?.let {
                val intent = Intent(context, AssortedWallpaperActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Sends a click event in which the button name is the only part the caller supplies.
     */
    private fun reportEvent(name: String) {
        EventTracker.track(
            StringDecoderFacade.decodeString(
                ""
            ),
            EventTracker.buildEvent(
                eventName = StringDecoderFacade.decodeString(""),
                eventSourceName = StringDecoderFacade.decodeString(""),
                buttonName = name,
                eventSourcePosName = StringDecoderFacade.decodeString(""),
            )
        )
    }

    fun reportWallpaperType(bean: AssortedWallpaperBean) {
        // Theme and Charge types get their own labels; every other type, such as the
        // DecorateWallpaper entry from loadData, shares the else label.
        val type = when (bean.wallpaperType) {
            WallpaperEnumType.ThemeWallpaper -> StringDecoderFacade.decodeString(
                ""
            )

            WallpaperEnumType.ChargeWallpaper -> StringDecoderFacade.decodeString(
                ""
            )

            else -> StringDecoderFacade.decodeString(
                ""
            )
        }

        EventTracker.track(
            StringDecoderFacade.decodeString(
                ""
            ),
            EventTracker.buildEvent(
                eventName = StringDecoderFacade.decodeString(""),
                eventSourceName = StringDecoderFacade.decodeString(""),
                eventSourcePosName = StringDecoderFacade.decodeString(""),
                contentPosName = type
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        videoAdapter?.release()
        // Reverses both registrations made in registerListeners.
        EventBus.getDefault().unregister(this)
        ShortcutsManager.unregisterReceiver(this)
    }

    /**
     * Delivered on the main thread; each PauseEvent posted while this activity is registered
     * pauses through the manage helper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(pauseEvent: PauseEvent) {
        manage.onPause()
    }

    override fun initRecyclerViews() {
        // The snap helper settles the pager on one whole item after a fling, which lets the idle
        // handler in bindListeners find a fully visible page.
        PagerSnapHelper().attachToRecyclerView(videoRecyclerView)
        videoRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        videoRecyclerView.adapter = videoAdapter
        videoAdapter.loadMoreModule.preLoadNumber = 3

        rcvIndex.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rcvIndex.adapter = indexAdapter
    }

    override fun bindListeners() {
        close.setOnClickListener {
            reportEvent(StringDecoderFacade.decodeString(""))
            finish()
        }

        tutorial.setOnClickListener {
            reportEvent(StringDecoderFacade.decodeString(""))
            AppNavigator.openTutorial(this)
        }

        setup.setOnClickListener {
            (setup?.tag as AssortedWallpaperBean?)?.let {
                reportEvent(setup.text.toString())
                manage.onWallpaperClicked(it)
            }
        }

        videoRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstCompletelyVisibleItemPosition =
                        (videoRecyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    // -1 means no item is fully visible, for example while a page is still partly
                    // off screen, so nothing is updated.
                    if (firstCompletelyVisibleItemPosition == -1) {
                        return
                    }

                    manage.showWallpaperInfo(
                        setup,
                        swipeRightGroup,
                        videoAdapter.data[firstCompletelyVisibleItemPosition] as AssortedWallpaperBean
                    )
                    reportWallpaperType(videoAdapter.data[firstCompletelyVisibleItemPosition] as AssortedWallpaperBean)
                    // The same position works for the strip because both adapters hold the same
                    // list; notifyDataSetChanged rebinds every indicator against the new
                    // selection.
                    indexAdapter.setSelectedPosition(firstCompletelyVisibleItemPosition)
                    indexAdapter.notifyDataSetChanged()
                    videoAdapter.startPlayback(firstCompletelyVisibleItemPosition)
                }
            }
        })
    }

    override fun loadData() {
        // Three fixed entries, one for each wallpaper type, each with its own ad tag; list order
        // is page order, so position 1 is the ChargeWallpaper entry.
        val data = arrayListOf<AssortedWallpaperBean>()
        data.add(AssortedWallpaperBean().apply {
            imgUrl = StringDecoderFacade.decodeString("")
            videoUrl =
                StringDecoderFacade.decodeString("")
            wallpaperType = WallpaperEnumType.ThemeWallpaper
            ad = AdTag.AD_44021
        })

        data.add(AssortedWallpaperBean().apply {
            imgUrl = StringDecoderFacade.decodeString("")
            videoUrl =
                StringDecoderFacade.decodeString("")
            wallpaperType = WallpaperEnumType.ChargeWallpaper
            ad = AdTag.AD_44022
        })

        data.add(AssortedWallpaperBean().apply {
            imgUrl = StringDecoderFacade.decodeString("")
            videoUrl =
                StringDecoderFacade.decodeString("")
            wallpaperType = WallpaperEnumType.DecorateWallpaper
            ad = AdTag.AD_44023
        })

        videoAdapter.setList(data)
        indexAdapter.setList(data)

        // data.first() cannot fail here because three items were just added; the first page
        // appears without any scroll, so its info and type report are sent here rather than by the
        // scroll listener.
        manage.showWallpaperInfo(
            setup,
            swipeRightGroup,
            data.first()
        )

        manage.onResume()

        reportWallpaperType(data.first())
    }

    override fun getLayoutId() = R.layout.activity_assorted_wallpaper

    override fun registerListeners() {
        ShortcutsManager.registerReceiver(this)
        EventBus.getDefault().register(this)
    }
}
