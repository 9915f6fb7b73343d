/*
 * Shows a two-column grid of QR code wallpapers, loads pages of QRCodeWpBean through a POST
 * request, and opens a detail screen when a cover is tapped. The page refresh layout drives
 * loading. afterCreate starts a refresh, and the onRefresh handler posts the current page index
 * with PAGE_SIZE, then appends the results. A hasMore flag is set by each load and read by the
 * scroll listener, which reports an event when the grid is scrolled to its end. Screen views,
 * taps, idle scrolls and back presses are reported through reportEvent.
 */
package com.dalritro.pipi.wallpaper.qrcode.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.layoutmanager.HoverGridLayoutManager
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scope
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityQrcodeWpListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityQrcodeWpListBinding
import com.dalritro.pipi.wallpaper.qrcode.detail.QRCodeWpDetailActivity
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import unnamed.EventTracker
import unnamed.ParamsBody
import unnamed.StringDecoderFacade
import unnamed.intDpToPx
import unnamed.load

class QRCodeWpListActivity : BaseVBActivity<ActivityQrcodeWpListBinding, ViewModel>() {

    companion object {
        /**
         * Page size sent with each request and compared with the returned item count.
         */
        private const val PAGE_SIZE = 20

        fun start(context: Context) {
            val starter = Intent(context, QRCodeWpListActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Written after every page load and read by the scroll listener in initList; it stays false
     * until the first page arrives.
     */
    private var hasMore = false

    /**
     * Builds one event from the given id and page name and hands it to EventTracker; param
     * defaults to empty for events without an extra value.
     */
    private fun reportEvent(eventId: String, pageName: String, param: String = "") {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.createEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                eventId,
                pageName,
                extra = param
            )
        )
    }

    private fun initList() {
        // grid(2) installs the layout manager that the scroll listener later casts, and the two
        // dividers add 8dp spacing in both directions.
        binding.recyclerView
            .grid(2)
            .divider {
                orientation = DividerOrientation.VERTICAL
                setDivider(intDpToPx(8, this@QRCodeWpListActivity))
            }
            .divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(intDpToPx(8, this@QRCodeWpListActivity))
            }
            .setup {
                addType<QRCodeWpBean>(R.layout.item_activity_qrcode_wp_list)
                onClick(R.id.iv_cover) {
                    // The model is the bean bound to the tapped row; its id goes into the event
                    // and the whole bean is passed to the detail screen.
                    val item = getModel<QRCodeWpBean>()
                    reportEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), item.id.toString())
                    QRCodeWpDetailActivity.start(context, item)
                }
                onBind {
                    val item = getModel<QRCodeWpBean>()
                    val vb = getBinding<ItemActivityQrcodeWpListBinding>()
                    // Trimming removes whitespace around the preview address before it is loaded.
                    vb.ivCover.load(item.previewImage.trim(), intDpToPx(8, context))
                    vb.tvName.text = item.wallpaperName
                }
            }
        // Runs for both pull-to-refresh and load-more; the layout's index supplies the page
        // number, so one request serves every page.
        binding.pageRefreshLayout.onRefresh {
            scope {
                val list = Post<List<QRCodeWpBean>>(StringDecoderFacade.decode("")) {
                            setBody(
                                ParamsBody(
                                    StringDecoderFacade.decode("") to StringDecoderFacade.decode(""),
                                    StringDecoderFacade.decode("") to binding.pageRefreshLayout.index,
                                    StringDecoderFacade.decode("") to PAGE_SIZE,
                                    StringDecoderFacade.decode("") to 11
                                )
                            )
                        }.await()
                addData(list) {
                    hasMore = list.size < PAGE_SIZE
                    // Returning true lets the layout offer another page: a full page of 20 items
                    // means more may exist, while 13 items ends loading.
                    list.size >= PAGE_SIZE
                }
            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportEvent("", StringDecoderFacade.decode(""))
                    // The cast relies on grid(2) having set a HoverGridLayoutManager; another
                    // manager type would throw ClassCastException.
                    val linearManager = binding.recyclerView.layoutManager as HoverGridLayoutManager
                    //屏幕中最后一个可见子项的position
                    val lastVisibleItemPosition: Int =
                        linearManager.findLastCompletelyVisibleItemPosition()
                    //列表中子项的总个数
                    val visibleItemCount = linearManager.itemCount
                    // Fires only when the last fully visible item is the adapter's final item and
                    // the flag from the latest load is set.
                    if (lastVisibleItemPosition == visibleItemCount - 1 && hasMore) {
                        reportEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
                    }
                }
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        reportEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        reportEvent("", StringDecoderFacade.decode(""))
        // Routing the toolbar back button through onBackPressed makes it report the same event as
        // the system back.
        binding.ivBack.setOnClickListener { onBackPressed() }
        initList()
    }

    override fun afterCreate() {
        // Starts the first load by triggering the onRefresh handler set up in initList.
        binding.pageRefreshLayout.autoRefresh()
    }
}
