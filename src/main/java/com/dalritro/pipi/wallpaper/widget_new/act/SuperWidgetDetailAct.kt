/*
 * Shows one widget's detail screen, looked up by a code from the launch intent, and lets the user
 * add that widget. loadWidget asks WidgetActPresenter for the bean, and onWidgetInfoLoaded stores
 * it in widgetInfo, draws the background and builds the detail view. For two WidgetType codes it
 * also requests a location and passes it to the view's fetchWeather. The apply button goes through
 * WidgetPresenter, and onSingleWidgetLoaded then either binds the entity to a widget id from the
 * intent or requests a pin with a 5-second fallback to a guide dialog; a MessageEvent from
 * EventBus cancels that fallback. widgetInfo stays null until loading succeeds, and most methods
 * read it null-safely.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.WidgetDetailLocationHelper
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.custom.detail.SuperWidgetDetailView
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.dialog.SuperWidgetGuideDialog
import java.io.File
import kotlinx.android.synthetic.main.activity_super_widget_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DeviceRegistrar
import unnamed.DialogHelper
import unnamed.DownloadCallback
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.MainConfigHelper
import unnamed.MessageEvent
import unnamed.SingleWidgetListener
import unnamed.StoragePaths
import unnamed.StringDecoderFacade
import unnamed.WidgetActPresenter
import unnamed.WidgetEntity
import unnamed.WidgetHelper
import unnamed.WidgetPresenter
import unnamed.WidgetUpdateEvent
import unnamed.WidgetViewFactory

/**
 * Passed to WidgetPresenter through setSingleListener, so the apply flow returns here in
 * onSingleWidgetLoaded.
 */
class SuperWidgetDetailAct : BaseWidgetActivity(), SingleWidgetListener {
    /**
     * Built per loaded bean by WidgetViewFactory; if the factory returns null, the view is never
     * added and no location is requested.
     */
    private var widgetView: SuperWidgetDetailView? = null
    /**
     * Null until onWidgetInfoLoaded runs; event codes fall back to "" and the apply click does
     * nothing while it is null.
     */
    private var widgetInfo: WidgetInfoBean? = null
    private val widgetPresenter by lazy {
        // Created on first use in loadWidget; attach hands it this activity.
        WidgetActPresenter().attach(this@SuperWidgetDetailAct)
    }
    private val myWidgetPresenter by lazy {
        WidgetPresenter().apply { setSingleListener(this@SuperWidgetDetailAct) }
    }
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * A single lazily built instance, so removeCallbacks in onMessageEvent and onDestroy cancel
     * exactly the run posted after a pin request; when it fires, it restores the button and shows
     * the guide dialog.
     */
    private val pinOverTimeRunnable: Runnable by lazy {
        Runnable {
            abApply.showButton()
            showGuideDialog()
        }
    }
    private val widgetDetailLocationHelper by lazy {
        WidgetDetailLocationHelper(this@SuperWidgetDetailAct)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_super_widget_detail
    }

    /**
     * Records two tracking events when the views are set up, then wires the close and apply
     * buttons.
     */
    override fun setupViews() {
        super.setupViews()
        EventTracker.track(StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), getApplyText(), null, 0, getWidgetTypeName(), null, null, getIntentCode())
        )
        EventTracker.track(StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), "", StringDecoderFacade.decodeString(""),
                if(WidgetHelper.isPinWidgetSupported()) StringDecoderFacade.decodeString("") else StringDecoderFacade.decodeString("")
            )
        )
        ivClose.setOnClickListener {
            EventTracker.track(StringDecoderFacade.decodeString(""), EventTracker.buildEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), null,widgetInfo?.widgetCode ?: "", 0, null, StringDecoderFacade.decodeString("")))
            finish()
        }
        // An 800 ms single-click debounce, so a quick double tap starts one apply flow rather than
        // two pin requests.
        ClickUtils.applySingleDebouncing(abApply, 800) {
            widgetInfo?.let {
                EventTracker.track(StringDecoderFacade.decodeString(""), EventTracker.buildEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), getApplyText(), null, 0, getWidgetTypeName(), StringDecoderFacade.decodeString(""), null, it.widgetCode ?: ""))
                // loadType = 2 is passed unchanged to the presenter, which reports back through
                // the SingleWidgetListener callbacks.
                myWidgetPresenter.handleWidgetClick(this@SuperWidgetDetailAct, widgetInfoBean = it, loadType = 2)
            }
        }
    }

    override fun loadWidget() {
        super.loadWidget()
        // Shown before the request; both onWidgetInfoLoaded and onLoadFailed hide it again.
        loadingView.visibility = View.VISIBLE
        widgetPresenter.loadWidgetById(getIntentCode())
    }
    override fun onWidgetInfoLoaded(bean: WidgetInfoBean) {
        loadingView.visibility = View.GONE
        widgetInfo = bean
        // A null background URL is loaded as "" instead.
        ImageLoader4.with(this).load(bean.widgetBackgroundUrl?: "").into(bg)
        widgetView = WidgetViewFactory.createDetailView(this@SuperWidgetDetailAct,bean)
        widgetView?.let {
            widgetContainer.addView(it)
            // Location is requested only after the view is in the container, because the result
            // goes straight to widgetView.fetchWeather.
            requestLocation()
        }
        updateButtonIcon(bean, abApply)
    }

    private fun requestLocation() {
        // Applies to only these two codes, and only while DeviceRegistrar reports no registration;
        // a null widgetInfo fails both comparisons.
        if (widgetInfo?.widgetCode == WidgetType.Super_Smart_Purple_46.code
            ||
            widgetInfo?.widgetCode == WidgetType.Super_Simple_MoonNight_46.code) {
            if (!DeviceRegistrar.isRegistered()) {
                widgetDetailLocationHelper.requestLocation(
                    { onLocationReceived(this@SuperWidgetDetailAct, it) },
                    { onLocationError(it) })
            }
        }
    }

    /**
     * Receives the activity explicitly and reads its widgetView at callback time, so a view that
     * has not been built yet is skipped.
     */
    private fun onLocationReceived(act: SuperWidgetDetailAct, data: LocationBean?){
        act.widgetView?.fetchWeather(data!!)
    }
    private fun onLocationError(data: Int?) {}

    /**
     * Takes one of two paths depending on the launch type. Example: with the matching launch type
     * but no widget id extra, getIntExtra gives 0, so nothing is added and the screen stays open.
     * The tracking event and the optional wallpaper download below still run.
     */
    override fun onSingleWidgetLoaded(widget: WidgetEntity) {
        if (getLaunchType() == StringDecoderFacade.decodeString("")) {
            val widgetId = intent.getIntExtra(StringDecoderFacade.decodeString(""), 0)
            if (widgetId != 0) {
                NewAppWidgetManager.addWidget(this@SuperWidgetDetailAct, widget, widgetId)
                ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                EventBus.getDefault().post(WidgetUpdateEvent(widgetId))
                finish()
            }
        } else {
            EventTracker.track(StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), null, StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), getApplyText(), 0, getWidgetTypeName(), null, null, widgetInfo?.widgetCode ?: ""))
            if (WidgetHelper.isPinWidgetSupported()) {
                // The button shows a spinner before the pin request. If a MessageEvent arrives
                // within 5000 ms, the runnable is removed and the activity finishes; otherwise the
                // runnable resets the button.
                abApply.showLoading()
                NewAppWidgetManager.requestPinWidget(this@SuperWidgetDetailAct, widget)
                //固定请求超时后改为展示引导弹窗
                mainHandler.postDelayed(pinOverTimeRunnable, 5000)
            } else {
                showGuideDialog()
            }
        }
        EventTracker.track(StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), if(cbWallpaper.isChecked) StringDecoderFacade.decodeString("") else "", null, 0, getWidgetTypeName(), null, null, widgetInfo?.widgetCode ?: ""))
        // The wallpaper download depends only on the checkbox and starts whichever branch ran
        // above, without waiting for the pin result.
        if (cbWallpaper.isChecked) {
            downloadBackground()
        }
    }

    /**
     * Downloads the widget's background to a cache path keyed by its code and applies it as the
     * wallpaper; both callbacks remove the progress bar first.
     */
    private fun downloadBackground() {
        // Returns early when nothing is loaded, which also keeps the later widgetInfo!! from being
        // reached with null.
        widgetInfo ?: return
        val savePath = StoragePaths.getCachePath(this, widgetInfo?.widgetCode?: "")
        DownloadHelper.download(widgetInfo!!.widgetBackgroundUrl, savePath,
            object : DownloadCallback<String> {
                override fun onProgress(current: Int, total: Int) {}

                override fun onSuccess(path: String) {
                    MainConfigHelper.removeProgressBar(this@SuperWidgetDetailAct)
                    // The callback's path is checked on disk before it is applied, and a missing
                    // file gets its own toast.
                    if (File(path).exists()) {
                        // The path is wrapped in a WallPaperBean and read back; the ?: "" fallback
                        // would only be used if localPathBean were null.
                        val wallPaperBean = WallPaperBean().apply {
                            localPathBean = LocalPathBean(path)
                        }
                        val isSetSuccess = WallPaperModuleHelper.applyLocalWallpaper(
                            this@SuperWidgetDetailAct,
                            wallPaperBean.localPathBean?.path ?: ""
                        )
                        // applyLocalWallpaper's boolean result picks which toast is shown.
                        if (isSetSuccess) {
                            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                        } else {
                            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                        }
                    } else {
                        ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                    }
                }

                override fun onError() {
                    MainConfigHelper.removeProgressBar(this@SuperWidgetDetailAct)
                    ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                }
            }
        )
    }

    /**
     * Only hides the spinner and shows a toast; widgetInfo stays null, so later apply taps do
     * nothing.
     */
    override fun onLoadFailed(errorCode: Int) {
        loadingView.visibility = View.GONE
        ToastUtils.showShort(StringDecoderFacade.decodeString(""))
    }

    /**
     * Any MessageEvent, whatever its content, ends the pin wait on the main thread: it cancels the
     * timeout, restores the button and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        EventTracker.track(StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), null, null, 0, getWidgetTypeName(), null, null, widgetInfo?.widgetCode ?: ""))
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        abApply.showButton()
        ToastUtils.showShort(StringDecoderFacade.decodeString(""))
        finish()
    }

    /**
     * Removing the runnable here stops a pending timeout from touching views or showing a dialog
     * after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Registers for EventBus here, paired with the unregister in onDestroy.
     */
    override fun onStartListening() {
        super.onStartListening()
        EventBus.getDefault().register(this)
    }

    /**
     * The position is not used; the loaded bean is converted and reloaded through
     * myWidgetPresenter, and nothing happens before loading.
     */
    override fun onNotify(position: Int) {
        widgetInfo?.let {
            myWidgetPresenter.loadDefaultWidget(it.toMyAppWidgetPo())
        }
    }

    /**
     * Picks a label from the VIP state. Example: with no VIP flag and vipStatus 0, the result
     * depends on NewAppWidgetManager.isEnabled(). vipStatus 3 gives "", and a null widgetInfo also
     * gives "".
     */
    private fun getApplyText(): String {
        return widgetInfo?.run {
            if (MainConfigHelper.hasAnyVipFlag() || vipStatus == 2) {
                StringDecoderFacade.decodeString("")
            } else {
                when (vipStatus) {
                    0 -> {
                        if (NewAppWidgetManager.isEnabled()) {
                            StringDecoderFacade.decodeString("")
                        } else {
                            StringDecoderFacade.decodeString("")
                        }
                    }
                    1 -> {
                        StringDecoderFacade.decodeString("")
                    }
                    else -> ""
                }
            }
        } ?: ""
    }

    fun getWidgetTypeName(): String {
        // Branches are compared in order and the first match wins; only the fourth appends
        // getLaunchSource, and an unmatched type gives "".
        return when (getLaunchType()) {
            StringDecoderFacade.decodeString("") -> {
                StringDecoderFacade.decodeString("")
            }
            StringDecoderFacade.decodeString("") -> {
                StringDecoderFacade.decodeString("")
            }
            StringDecoderFacade.decodeString("") -> {
                StringDecoderFacade.decodeString("")
            }
            StringDecoderFacade.decodeString("") -> {
                StringDecoderFacade.decodeString("")+getLaunchSource()
            }
            else -> ""
        }
    }


    /**
     * Reached from the pin timeout or when pinning is unsupported; it records an event and then
     * shows SuperWidgetGuideDialog with the same type name and code.
     */
    private fun showGuideDialog() {
        val code = widgetInfo?.widgetCode ?: ""
        val event = EventTracker.buildEvent(StringDecoderFacade.decodeString(""),StringDecoderFacade.decodeString(""),StringDecoderFacade.decodeString(""),StringDecoderFacade.decodeString(""),
            null,null,0,getWidgetTypeName(),null,null,code)
        EventTracker.track(StringDecoderFacade.decodeString(""), event)
        DialogHelper.DialogBuilder(this)
            .setView(SuperWidgetGuideDialog(this,getWidgetTypeName(),code))
            .show()
    }

    /**
     * Each starter builds an explicit intent with its arguments plus one fixed extra. None adds
     * FLAG_ACTIVITY_NEW_TASK, so the context must be able to start an activity as it is.
     */
    companion object {
        fun startWithPosition(context: Context, position: Int, code: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java)
            intent.putExtra(StringDecoderFacade.decodeString(""), code)
            intent.putExtra(StringDecoderFacade.decodeString(""), position)
            intent.putExtra(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            context.startActivity(intent)
        }

        /**
         * The only starter that passes a source, which getWidgetTypeName's fourth branch appends.
         */
        fun startWithCodeAndSource(context: Context,code: String, source: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java)
            intent.putExtra(StringDecoderFacade.decodeString(""), source)
            intent.putExtra(StringDecoderFacade.decodeString(""), code)
            intent.putExtra(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            context.startActivity(intent)
        }
        /**
         * Puts only the code and the fixed extra; no position or source is set.
         */
        fun startWithCode(context: Context, code: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java)
            intent.putExtra(StringDecoderFacade.decodeString(""), code)
            intent.putExtra(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            context.startActivity(intent)
        }
        /**
         * Passes a type string instead of a widget code.
         */
        fun startWithType(context: Context, type: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java)
            intent.putExtra(StringDecoderFacade.decodeString(""), type)
            intent.putExtra(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            context.startActivity(intent)
        }
    }

}
