/*
 * Shows community videos as a vertical, one-item-per-page list with playback driven by the
 * adapter. The caller passes the position and list through a static companion field that start
 * sets before launching the activity. initData copies that field, and initViews then builds the
 * paged list, covers it with the chosen item's thumbnail and starts playback after a short delay.
 * Lifecycle callbacks play, pause and release the adapter's player. Each time scrolling settles,
 * tracking events are sent for the current and selected beans, and the newly visible page becomes
 * current and plays.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag

import kotlinx.android.synthetic.main.activity_layout_video_community.*

import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade

class VideoCommunityDetailAct : BaseActivity() {

    companion object {
        /**
         * Static and shared by every instance, so it must be set before the activity is created; a
         * null value makes initData fall back to position 0 and an empty list.
         */
        var dataBean: DataBean? = null

        /**
         * The field is assigned before startActivity because initData reads it when the new
         * activity initialises.
         */
        fun start(context: Context, dataBean: DataBean) {
            VideoCommunityDetailAct.dataBean = dataBean
            context.startActivity(Intent(context, VideoCommunityDetailAct::class.java))
        }
    }

    /**
     * Index into videoList of the page being played; initViews indexes the list with it, so the
     * list must contain this position.
     */
    var currentPosition = 0

    var videoList: ArrayList<VideoCommunityBean> = ArrayList()

    var adapter = VideoCommunityDetailListAdapter(this)

    override fun initOther() {
        super.initOther()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.releasePlayer()
    }

    override fun onStart() {
        super.onStart()
        // onStart resumes playback and onStop pauses it, so returning to the screen continues the
        // video.
        adapter.playVideo()
    }

    override fun onStop() {
        super.onStop()
        adapter.pausePlayback()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_layout_video_community
    }

    override fun initData() {
        super.initData()
        // The elvis defaults keep both fields non-null when no DataBean was supplied.
        currentPosition = dataBean?.pos ?: 0
        videoList = dataBean?.list ?: ArrayList()
    }

    override fun initViews() {
        super.initViews()
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rcvList.layoutManager = linearLayoutManager
        rcvList.adapter = adapter
        val pageSnapHelper = PagerSnapHelper()
        // The snap helper makes every fling settle on exactly one item, so the first fully visible
        // position later identifies the page.
        pageSnapHelper.attachToRecyclerView(rcvList)
        adapter.setList(videoList)
        val bean = videoList[currentPosition]
        // The thumbnail covers the list while it scrolls to the starting page and the player
        // prepares.
        ImageLoader4.with(this).load(bean.thumbUrl).into(imgPreView)
        rcvList?.scrollToPosition(currentPosition)
        // Waiting 300 ms lets the scroll to currentPosition lay out before the preview is hidden
        // and the item at that position starts playing.
        rcvList?.postDelayed({
            imgPreView.visibility = View.GONE
            adapter.playCurrentItem()
        }, 300)
    }

    override fun initListeners() {
        super.initListeners()
        imgClose.setOnClickListener {
            // The event is sent only when the adapter has a current bean, but the activity
            // finishes in either case.
            val data = adapter.getCurrentBean()
            data?.let {
                EventTracker.trackEvent(
                    StringDecoderFacade.decode(""), EventTracker.buildParams(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""), it.videoId ?: "",
                        sourceType = adapter.joinSourceTypes(it),
                        configId = adapter.joinConfigIds(it)
                    )
                )
            }
            finish()
        }
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reporting only on the idle state sends one round of events per settled page
                // rather than several while dragging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleItem()
                }
            }
        })
    }

    @Keep
    data class DataBean(
        var pos: Int = 0, var list: ArrayList<VideoCommunityBean>
    )

    /**
     * Sends a tracking event for the current bean, then a duration event for the selected bean,
     * and finally moves playback to the page that is fully on screen.
     */
    private fun reportVisibleItem() {
        adapter.getCurrentBean()?.let {
            EventTracker.trackEvent(
                StringDecoderFacade.decode(""), EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    action = StringDecoderFacade.decode(""),
                    contentId = it.videoId ?: "",
                    sourceType = adapter.joinSourceTypes(it),
                    configId = adapter.joinConfigIds(it)
                )
            )
        }
        adapter.selectedBean?.let {
            val curTime = System.currentTimeMillis()
            val lastTime = it.startTime
            Tag.logAndToast(
                StringDecoderFacade.decode("") + it.videoId +
                        StringDecoderFacade.decode("") + TimeUtils.millis2String(curTime) +
                        StringDecoderFacade.decode("") + TimeUtils.millis2String(lastTime)
            )
            // A start time of 0 means none was recorded, and a clock that has not advanced would
            // give a non-positive duration; in both cases the duration event is skipped.
            if (lastTime != 0L) {
                if (curTime > lastTime) {
                    // time spent on the video, in seconds
                    val endTime = (curTime - lastTime) / 1000
                    // Whole seconds sent as text: with 10_000 ms recorded and 25_500 ms now, the
                    // difference of 15_500 ms becomes "15".
                    EventTracker.trackEvent(
                        StringDecoderFacade.decode(""), EventTracker.buildParams(
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            it.videoId ?: "",
                            "$endTime",
                            sourceType = adapter.joinSourceTypes(it),
                            configId = adapter.joinConfigIds(it)
                        )
                    )
                }
            }
        }
        val layoutManager = rcvList.layoutManager as LinearLayoutManager
        val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        /**
         * The value is -1 when no item is fully visible; the old position is then kept and
         * playback is left unchanged.
         */
        if (firstCompletelyVisibleItemPosition == -1) {
            return
        }
        currentPosition = firstCompletelyVisibleItemPosition
        Tag.logAndToast(StringDecoderFacade.decode("") + firstCompletelyVisibleItemPosition)
        adapter.playCurrentItem()
    }
}
