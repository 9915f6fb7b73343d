/*
 * Shows a list of widget entries in one of two tab modes and reacts to taps by reporting tracking
 * events and then applying a widget to a slot, opening its preview, deleting it, pinning it to the
 * home screen, or leaving for the main screen. The presenter loads data and calls back into
 * onWidgetsLoaded, which toggles the empty state and fills the adapter. setupListeners reads the
 * mode once to decide on the exposure scroll listener, so switchToAddMode has to run before it.
 * EventBus, registered in registerEventBus and released in onDestroy, delivers Category events
 * that trigger a reload and WidgetPinnedEvent events that cancel the pin timeout.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.dialog.CustomDialog
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.adapter.MyWidgetAdapter
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener
import kotlinx.android.synthetic.main.layout_fragment_my_widget.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppNavigator
import unnamed.Callback3
import unnamed.DataListener
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.WidgetPinnedEvent
import unnamed.WidgetEntity
import unnamed.WidgetHelper
import unnamed.WidgetPresenter
import unnamed.WidgetSizeResolver
import unnamed.StringDecoderFacade
import unnamed.Category

class MyWidgetFragment : BaseFragment(), DataListener {

    /**
     * Target slot passed to refreshWidget; while it is 0, tapping a row in add mode does nothing.
     */
    var slotIndex = 0
    /**
     * Read when the adapter is first created and on every presenter call, ratio lookup and
     * Category match, so it should be set before the fragment touches the adapter.
     */
    var pageSource = StringDecoderFacade.decodeString("")
    /**
     * Compared against MODE_ADD and MODE_INSTALLED throughout; only switchToAddMode changes it.
     */
    private var tabMode = StringDecoderFacade.decodeString("")

    /**
     * Registers this fragment as the listener on creation so load results arrive in
     * onWidgetsLoaded.
     */
    private val presenter by lazy { WidgetPresenter().also { it.setDataListener(this) } }
    /**
     * pageSource is captured at first access; later changes to pageSource do not reach the
     * adapter.
     */
    private val adapter by lazy { MyWidgetAdapter(pageSource) }
    /**
     * Main-looper handler that schedules and cancels the pin timeout on the UI thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    // 添加小组件后超时未收到结果时的兜底提示
    private val pinOverTimeRunnable by lazy {
        Runnable {
            // The fallback dialog appears only when the mode matches this decoded value at the
            // moment the timer fires.
            if (tabMode == StringDecoderFacade.decodeString("")) {
                AppNavigator.showPinDialog(requireContext())
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_my_widget

    override fun initRecyclerView() {
        super.initRecyclerView()
        rvWidget.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvWidget.adapter = adapter
    }

    override fun setupListeners() {
        // Only views registered here are routed to handleItemChildClick.
        adapter.addChildClickViewIds(R.id.tvInstallation, R.id.ivDelete, R.id.tvWatchMore)
        adapter.setOnItemClickListener { a, _, p -> handleItemClick(a, p) }
        adapter.setOnItemChildClickListener { a, v, p -> handleItemChildClick(a, v, p) }
        tvGoToAdd.setOnClickListener { handleGoToAddClick(it) }
        // Exposure tracking is attached only if the fragment is already in add mode when listeners
        // are wired.
        if (tabMode == MODE_ADD) {
            rvWidget.addOnScrollListener(object : ItemExposureOnScrollListener<Int>() {
                override fun onItemExposed(a: Int, p: Int) {
                    // Bounds check keeps a stale position from indexing past data that was
                    // replaced after the scroll.
                    if (a >= 0 && a < adapter.data.size) {
                        val widget = adapter.data[a] as WidgetEntity
                        EventTracker.report(event = StringDecoderFacade.decodeString(""), type = EventTracker.copy(pageName = StringDecoderFacade.decodeString(""), pageSource = StringDecoderFacade.decodeString(""), frameName = StringDecoderFacade.decodeString(""), actionName = StringDecoderFacade.decodeString(""), positionName = widget.code,
                            sizeType = WidgetSizeResolver.getRatioKey(pageSource)
                        ))
                    }
                }

                // Rows whose code matches the decoded value are excluded from exposure; every
                // other row is keyed by its id.
                override fun getExposureInfo(p: Int): Pair<Boolean, Int?> {
                    if (p < 0 || p >= adapter.data.size) return Pair(false, null)
                    var widgetEntity = adapter.data[p] as WidgetEntity
                    if (widgetEntity.code == StringDecoderFacade.decodeString("")) {
                        return Pair(false, null)
                    } else {
                        return Pair(true, widgetEntity.id)
                    }
                }

                // The threshold follows the current item count, so it grows and shrinks with each
                // setNewData.
                override fun getExposureThreshold(): Int {
                    return adapter.data.size
                }
            })
        }
    }

    private fun handleItemClick(a: BaseQuickAdapter<*, *>?, p: Int) {
        // Throws if the adapter reference is null.
        var dataList = a!!.data
        // Applying a widget needs both add mode and a nonzero slot; in installed mode a tap opens
        // the preview instead.
        if (tabMode == MODE_ADD && slotIndex != 0) {
            if (p>=dataList.size){
                return
            }
            // Rows that are not WidgetEntity are ignored.
            var widget = dataList[p] as? WidgetEntity?:return
            EventTracker.report(event = StringDecoderFacade.decodeString(""), type = EventTracker.copy(pageName = StringDecoderFacade.decodeString(""), pageSource = StringDecoderFacade.decodeString(""), frameName = StringDecoderFacade.decodeString(""), actionName = StringDecoderFacade.decodeString(""), positionName = widget.code,
                sizeType = WidgetSizeResolver.getRatioKey(pageSource)
            ))
            // The slot is refreshed before the activity is replaced, so the new page starts after
            // the widget update has been requested.
            NewAppWidgetManager.refreshWidget(requireContext(), widget.code, slotIndex, widget.id)
            switchToInstalledAndClose()

        } else if (tabMode == MODE_INSTALLED) {
            if (p>=dataList.size){
                return
            }
            var widget = dataList[p] as? WidgetEntity?:return
            EventTracker.report(event = StringDecoderFacade.decodeString(""), type = EventTracker.copy(pageName = StringDecoderFacade.decodeString(""), pageSource = StringDecoderFacade.decodeString(""), frameName = StringDecoderFacade.decodeString(""), actionName = StringDecoderFacade.decodeString(""), positionName = widget.code
            ))
            WidgetDetailAct.startPreview(requireContext(),widget)
        }
        //单击item的处理逻辑
    }

    private fun handleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        var dataList = adapter.data
        // Rows that are not WidgetEntity end the handler before any child view is checked.
        var widget = dataList[position] as? WidgetEntity?:return

        when (view.id) {
            R.id.ivDelete -> {
                if (tabMode == MODE_INSTALLED) {
                    EventTracker.report(event = StringDecoderFacade.decodeString(""), type = EventTracker.copy(pageName = StringDecoderFacade.decodeString(""), pageSource = StringDecoderFacade.decodeString(""), frameName = StringDecoderFacade.decodeString(""), actionName = StringDecoderFacade.decodeString(""), positionName = widget.code,
                        positionType = widget.category
                    ))
                    val dialog = CustomDialog(
                        requireActivity(), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""),
                        object : Callback3<Int> {
                            override fun call(result: Int) {
                                // A result of 0 reports the confirm event and asks the presenter
                                // to process the widget for pageSource; any other result only
                                // reports.
                                if (result == 0) {
                                    EventTracker.report(event = StringDecoderFacade.decodeString(""), type = EventTracker.copy(pageName = StringDecoderFacade.decodeString(""), pageSource = StringDecoderFacade.decodeString(""), frameName = StringDecoderFacade.decodeString(""), actionName = StringDecoderFacade.decodeString(""), positionName = widget.code,
                                        positionType = widget.category
                                    ))
                                    presenter.loadWidgetsForCategory(widget, pageSource);
                                } else {
                                    EventTracker.report(event = StringDecoderFacade.decodeString(""), type = EventTracker.copy(pageName = StringDecoderFacade.decodeString(""), pageSource = StringDecoderFacade.decodeString(""), frameName = StringDecoderFacade.decodeString(""), actionName = StringDecoderFacade.decodeString(""), positionName = widget.code,
                                        positionType = widget.category
                                    ))
                                }
                            }
                        }
                    )
                    DialogHelper.DialogBuilder(requireContext()).setDialog(dialog).show()
                }
            }

            R.id.tvInstallation -> {
                if (tabMode == MODE_INSTALLED) {
                    EventTracker.report(event = StringDecoderFacade.decodeString(""), type = EventTracker.copy(pageName = StringDecoderFacade.decodeString(""), pageSource = StringDecoderFacade.decodeString(""), frameName = StringDecoderFacade.decodeString(""), actionName = StringDecoderFacade.decodeString(""), positionName = widget.code,
                        positionType = widget.category
                    ))
                    // When pinning is supported, the request goes out and a 5000 ms timer starts;
                    // a WidgetPinnedEvent or onDestroyView cancels it, otherwise the fallback
                    // runnable runs. Without support the pin dialog is shown at once.
                    if (WidgetHelper.isPinWidgetSupported()) {
                        NewAppWidgetManager.requestPinWidget(requireContext(), widget)
                        mainHandler.postDelayed(pinOverTimeRunnable, 5000)
                    } else {
                        AppNavigator.showPinDialog(requireContext())
                    }
                }
            }

            R.id.tvWatchMore -> {
                if (tabMode == MODE_ADD) {
                    EventTracker.report(event = StringDecoderFacade.decodeString(""), type = EventTracker.copy(pageName = StringDecoderFacade.decodeString(""), pageSource = StringDecoderFacade.decodeString(""), frameName = StringDecoderFacade.decodeString(""), actionName = StringDecoderFacade.decodeString("")
                    ))
                    // CLEAR_TOP brings a running MainActivity forward and drops the activities
                    // above it; otherwise the launcher activity is started with CLEAR_TASK.
                    if (MainActivity.isAlive()) {
                        val intent = Intent(requireContext(), MainActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                        startActivity(intent)
                    } else {
                        val intent = Intent(requireContext(), MyLauncherActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        }
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the pending timeout so the runnable cannot call requireContext after the view is
        // gone.
        mainHandler.removeCallbacks(pinOverTimeRunnable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(y: WidgetPinnedEvent) {
        mainHandler.removeCallbacks(pinOverTimeRunnable)
    }

    override fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    /**
     * In add mode an extra entity is appended before the empty check, so that mode never shows the
     * empty layout: zero results become one row and the list stays visible. Only installed mode
     * can show llEmpty.
     */
    override fun onWidgetsLoaded(widgets: ArrayList<WidgetEntity>) {
        if (tabMode == MODE_ADD) {
            widgets.add(WidgetEntity(0, StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), "", "", 0, 0));
        }
        if (widgets.isEmpty()) {
            llEmpty.visibility = View.VISIBLE
            rvWidget.visibility = View.GONE
        } else {
            llEmpty.visibility = View.GONE
            rvWidget.visibility = View.VISIBLE
        }
        adapter.setNewData(widgets)
    }

    /**
     * Add mode searches by pageSource, while every other mode queries by it; both end in
     * onWidgetsLoaded.
     */
    override fun loadWidgets() {
        if (tabMode == MODE_ADD) {
            presenter.searchWidgets(pageSource)
        } else {
            presenter.queryWidgets(pageSource)
        }
    }

    /**
     * Also touches the adapter, creating it with the current pageSource if it does not exist yet.
     */
    fun switchToAddMode() {
        tabMode = MODE_ADD
        adapter.editMode = true
    }

    companion object {
        /**
         * Exposed as static fields so Java callers can read the mode constants directly.
         */
        @JvmField
        val MODE_ADD = StringDecoderFacade.decodeString("")
        @JvmField
        val MODE_INSTALLED = StringDecoderFacade.decodeString("")
    }

    /**
     * Tab selection has no effect on this fragment.
     */
    override fun onTabSelected(position: Int) {
    }

    /**
     * 以新任务启动页面并关闭当前 Activity
     */
    private fun switchToInstalledAndClose() {
        // Implicit intent built from a decoded action and category; assigning flags replaces any
        // others with NEW_TASK alone.
        val intent = Intent(StringDecoderFacade.decodeString("")).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addCategory(StringDecoderFacade.decodeString(""))
        }
        startActivity(intent)
        requireActivity().finish()
    }

    private fun handleGoToAddClick(view: View) {
        // The tracking event fires only in installed mode, but every mode goes back.
        if (tabMode == MODE_INSTALLED) {
            EventTracker.report(event = StringDecoderFacade.decodeString(""), type = EventTracker.copy(pageName = StringDecoderFacade.decodeString(""), pageSource = StringDecoderFacade.decodeString(""), frameName = StringDecoderFacade.decodeString(""), actionName = StringDecoderFacade.decodeString(""),
                sizeType = WidgetSizeResolver.getRatioKey(pageSource)
            ))
        }
        requireActivity().onBackPressed()
    }


    /**
     * Reloads the list only for Category events that WidgetSizeResolver matches to this page's
     * source.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(pa: Category) {
        if (WidgetSizeResolver.matchesApp(pa, pageSource)) {
            loadWidgets()
        }
    }

}
