/*
 * Renders an air-conditioner remote as a home-screen widget and turns its button taps into state
 * changes. renderWidget takes the current AirConditionerWidgetState and the widget's colour and
 * alpha, draws them with an AirConditionerControlView, and captures the result as a rounded
 * bitmap. That bitmap becomes the background of a RemoteViews whose buttons carry broadcast
 * intents. A tap comes back through onReceive, whose command branches only call
 * AirConditionerWidgetManager methods and do not call renderWidget. onUpdate must run before any
 * render, since it stores the Context that rendering needs.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetTransitAct
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerControlView
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.utils.AirConditionerWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 空调小部件
 */
class AirConditionerWidget : BaseWidgetProvider {

    companion object {
        // 动作类
        @JvmField
        val actionUpdate = StringDecoderFacade.decodeString("")
        // 补充信息
        @JvmField
        val extraCommand = StringDecoderFacade.decodeString("")
        // 开关空调
        @JvmField
        val powerToggle = StringDecoderFacade.decodeString("")
        // 开关模式
        @JvmField
        val modeToggle = StringDecoderFacade.decodeString("")
        // 开关风速
        @JvmField
        val speedToggle = StringDecoderFacade.decodeString("")
        // 开关定风向
        @JvmField
        val sweepToggle = StringDecoderFacade.decodeString("")
        // 加大温度
        @JvmField
        val addTemperature = StringDecoderFacade.decodeString("")
        // 降低温度
        @JvmField
        val reduceTemperature = StringDecoderFacade.decodeString("")
    }

    //----------------------------------------------------------------------------------------------

    private var context: Context? = null

    /**
     * Reads the state after togglePower has run, so it acts only when the power is now on. It
     * shows an effect only if some widget of the Creativity_AirConditioner_42 type, this one or
     * another, has effect enabled in its AirConditionerConfig.
     */
    private fun playSoundEffect(context: Context) {
        val airConditionerWidgetState = AirConditionerWidgetManager.INSTANCE.loadState()
        if (airConditionerWidgetState.state.not()) {
            // 空调未开启
            return
        }
        val widgetEntities = AppWidgetDatabase.instance.getWidgetConfigDao()
            .getWidgetsByCode(WidgetType.Creativity_AirConditioner_42.code)
        val creativityConfig = widgetEntities.find { widgetEntity ->
            widgetEntity.parseConfig(AirConditionerConfig::class.java)?.effect == true
        }
        if (creativityConfig != null) {
            // 添加特效
            val effect = if (airConditionerWidgetState.mode == 1) {
                SpecialEffects.Cold.effectName
            } else {
                SpecialEffects.Hot.effectName
            }
            DesktopOverlayManager.instance.showEffectOrRequestPermission(context, effect)
        }
    }

    /**
     * Attaches a broadcast to one button that carries this widget's id and the command cmd under
     * actionUpdate, which onReceive later matches. The view id is used as the request code, so
     * each button keeps its own PendingIntent instead of FLAG_UPDATE_CURRENT overwriting the
     * extras of one shared intent.
     */
    private fun bindClickIntent(views: RemoteViews, viewId: Int, cmd: String) {
        val context = this.context
        val clickIntentPower = Intent(context, AppWidget22Provider::class.java).apply {
            putExtra(StringDecoderFacade.decodeString(""), appWidgetId)
            putExtra(extraCommand, cmd)
            action = actionUpdate
        }
        views.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(context, viewId, clickIntentPower, PendingIntent.FLAG_UPDATE_CURRENT))
    }

    /**
     * Rebuilds the whole widget on each call and returns silently if onUpdate has not yet stored a
     * context. The control view is inflated without a parent and captured into the bg image. The
     * six buttons and the root then get their intents before the RemoteViews replaces the widget's
     * content.
     */
    private fun renderWidget(airConditionerWidgetState: AirConditionerWidgetState) {
        val context = this.context ?: return
        // 控件预览
        val rvPreview: View = LayoutInflater.from(context).inflate(R.layout.view_widget_creativity_air_conditioner_control_preview, null)
        // A stored config that cannot be parsed as CreativityConfig falls back to the default
        // config for the widget's code.
        var config = widgetData.parseConfig(CreativityConfig::class.java)
        if (config == null) {
            config = CreativityConfig.forWidgetCode(widgetData.code)
        }
        val controlView = rvPreview.findViewById<AirConditionerControlView>(R.id.controlView)
        controlView.setState(airConditionerWidgetState)
        controlView.bgColor = config.backgroundColor // 设置背景颜色
        controlView.controlAlpha = config.alpha // 设置控件透明度
        // 输入布局
        val views: RemoteViews = createRemoteViews(context, R.layout.view_widget_creativity_air_conditioner_control_input)
        views.setImageViewBitmap(R.id.bg, WidgetHelper.captureRoundedWidget(rvPreview, widgetData))
        // 开关空调事件
        bindClickIntent(views, R.id.ivState, powerToggle)
        // 开关模式事件
        bindClickIntent(views, R.id.ivMode, modeToggle)
        // 加大温度事件
        bindClickIntent(views, R.id.ivAdd, addTemperature)
        // 降低温度事件
        bindClickIntent(views, R.id.ivReduce, reduceTemperature)
        // 开关风速事件
        bindClickIntent(views, R.id.ivSpeed, speedToggle)
        // 开关定风向事件
        bindClickIntent(views, R.id.ivSweep, sweepToggle)
        // 设置点击事件
        views.setOnClickPendingIntent(
            R.id.rootView,
            PendingIntent.getActivity(
                context,
                appWidgetId + 1000,
                WidgetTransitAct.createIntent(context, appWidgetId, widgetData),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    //----------------------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAirConditionerWidgetStateChange(airConditionerWidgetState: AirConditionerWidgetState) {
        // Redraws with the state carried by the event instead of reloading it, and ThreadMode.MAIN
        // delivers it on the main thread.
        renderWidget(airConditionerWidgetState)
    }

    //----------------------------------------------------------------------------------------------

    constructor(appWidgetId: Int, widgetEntity: WidgetEntity) : super(appWidgetId, widgetEntity)

    //----------------------------------------------------------------------------------------------

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetInfo: WidgetInfo, widgetEntity: WidgetEntity) {
        // Keeps the context for later renders, including the EventBus path, which has no context
        // of its own.
        this.context = context
        renderWidget(AirConditionerWidgetManager.INSTANCE.loadState())
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Every broadcast reaches the base class first. Only those whose widget-id extra equals
        // this instance's id go on, and an intent lacking that extra reads as -1.
        if (intent.getIntExtra(StringDecoderFacade.decodeString(""), -1) != appWidgetId) {
            // 非本小部件触发的信息
            return
        }
        if (intent.action == actionUpdate) {
            // 更新小部件
            val wallCardUpdateCmd = intent.getStringExtra(extraCommand) ?: return
            when (wallCardUpdateCmd) {
                addTemperature -> {
                    // 加大温度
                    AirConditionerWidgetManager.INSTANCE.increaseTemperature()
                }
                reduceTemperature -> {
                    // 降低温度
                    AirConditionerWidgetManager.INSTANCE.decreaseTemperature()
                }
                powerToggle -> {
                    // 开关空调
                    AirConditionerWidgetManager.INSTANCE.togglePower()
                    playSoundEffect(context)
                }
                modeToggle -> {
                    // 开关模式
                    AirConditionerWidgetManager.INSTANCE.toggleMode()
                }
                speedToggle -> {
                    // 开关风速
                    AirConditionerWidgetManager.INSTANCE.increaseWindSpeed()
                }
                sweepToggle -> {
                    // 开关定风向
                    AirConditionerWidgetManager.INSTANCE.toggleWindDirection()
                }
            }
        }
    }
}
