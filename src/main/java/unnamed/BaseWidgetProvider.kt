/*
 * Defines the lifecycle base for each desktop widget instance, plus a factory that picks the
 * concrete subclass from the entity's code. A caller builds an instance with create and then calls
 * start, which may register it on the default EventBus before onStart runs. refresh stores new
 * data and passes it to onUpdate, dispatchReceive forwards broadcasts to onReceive, and stop
 * unregisters before onStop. Subclasses draw with createRemoteViews and push the result with
 * updateWidget, which targets the id given at construction. createPendingIntent builds the tap
 * action from the current widgetData, so the data last stored by refresh is what the detail screen
 * receives.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CalendarRegularAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockKulomiAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockSimpleAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockVitalityAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFanAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFerrisWheelAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFlyingSpacemanAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityRecordAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.DesktopAudioAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.DialViewAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.PictureShakeAvatarAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.QuickStartBarAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.QuickStartGridAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.WoodenFishAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.XPanelAstronautAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.XPanelSmartAdapter

import org.greenrobot.eventbus.EventBus

/**
 * 桌面小组件基类
 * 
 * 定义了所有桌面小组件的基本行为和生命周期管理
 * 每个具体的Widget类型都需要继承此基类并实现相应的抽象方法
 * 
 * @property mAppWidgetId 小组件的系统分配ID
 * @property widgetData 小组件的完整数据实体
 * @property isRegisterEventBus 是否在创建时注册EventBus事件总线
 */
abstract class BaseWidgetProvider(val mAppWidgetId:Int, var widgetData:WidgetEntity,val isRegisterEventBus:Boolean=true) {

    /** The system's id of this widget (the name the styles read it by). */
    val appWidgetId: Int get() = mAppWidgetId
    
    /**
     * 启动小组件
     * 
     * 注册EventBus并调用onStart()生命周期方法
     * 这是小组件初始化的入口方法
     */
    fun start(){
        // With the flag off, the instance is never put on the bus, so its subscriber methods get
        // no events, and stop skips unregistering. With the flag on, EventBus throws if the
        // subclass declares no @Subscribe methods.
        if (isRegisterEventBus){
            // This call is not guarded the way stop is. Calling start twice on one instance makes
            // EventBus throw because the subscriber is already registered, so start must run once
            // per instance.
            EventBus.getDefault().register(this)
        }
        // Runs after registration, so any subscriber methods are already live while the subclass
        // sets itself up.
        onStart()
    }
    
    /**
     * 小组件修改数据后调用此方法刷新小组件所有视图
     * 
     * @param context 应用上下文
     * @param appWidgetManager AppWidget管理器
     * @param info 小组件信息对象
     * @param data 更新后的小组件数据实体
     */
    fun refresh(
        context: Context,
        appWidgetManager: AppWidgetManager,
        info: WidgetInfo,
        data: WidgetEntity
    ) {
        // The field is replaced before onUpdate runs. Helpers that read widgetData during the
        // update, such as createPendingIntent, therefore already see the new entity rather than
        // the old one.
        this.widgetData = data
        // The data is also passed as an argument. A subclass can read either one, and both refer
        // to the same entity at this point.
        onUpdate(context, appWidgetManager, info, data)
    }
    
    /**
     * 停止小组件
     * 
     * 取消EventBus注册并调用onStop()生命周期方法
     */
    fun stop() {
        // The flag check mirrors start. An instance created with the flag off is never touched on
        // the bus here.
        if (isRegisterEventBus) {
            // The isRegistered check means calling stop twice, or without a prior start, does not
            // reach unregister for an object that is not on the bus.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
        // onStop runs whether or not unregistering happened. Subclass cleanup therefore runs even
        // for instances that never registered.
        onStop()
    }
    
    /**
     * 工厂方法，根据Widget类型创建对应的具体实现类
     * 
     * 根据不同的Widget代码创建相应的adapter实例
     * 
     * @param context 应用上下文
     * @param widgetInfo 小组件信息对象
     * @param data 小组件数据实体
     * @return 返回对应类型的BaseWidgetProvider实现
     */
    companion object {
        /**
         * Only constructs the provider; it does not call start or refresh, so the caller must do
         * both. Only widgetInfo.appWidgetId and data.code are read here, and context is not used.
         * An unmatched code falls to FallbackWidgetAdapter, so the result is never null.
         */
        fun create(
            context: Context,
            widgetInfo: WidgetInfo,
            data: WidgetEntity
        ): BaseWidgetProvider {
            // Kotlin's when tests branches from top to bottom and takes the first match. If one
            // code value appeared in two branches, the earlier branch would win. For example, a
            // code equal to WidgetType.Clock_Simple_42.code skips every branch above it and
            // returns ClockSimpleAdapter.
            when(data.code){

                StringDecoderFacade.decode("") -> {
                    return DefaultWidgetAdapter(widgetInfo.appWidgetId, data)
                }
                StringDecoderFacade.decode("") -> {
                    return DefaultWidgetAdapter(widgetInfo.appWidgetId, data)
                }
                StringDecoderFacade.decode("") -> {
                    return DefaultWidgetAdapter(widgetInfo.appWidgetId, data)
                }
                // Most branches list the size variants of one style (the 22, 42 and 44 suffixes)
                // and send them to a single class. That class receives the entity unchanged and
                // must handle each size itself.
                WidgetType.XPanel_Astronaut_22.code,WidgetType.XPanel_Astronaut_42.code,WidgetType.XPanel_Astronaut_44.code -> {
                    return XPanelAstronautAdapter(widgetInfo.appWidgetId,data)
                }
                WidgetType.XPanel_Cool_22.code,WidgetType.XPanel_Cool_42.code,WidgetType.XPanel_Cool_44.code -> {
                    return CoolXPanelAdapter(widgetInfo.appWidgetId,data)
                }
                // 胶囊钟表特殊
                WidgetType.XPanel_Pill.code,WidgetType.XPanel_Panda.code,WidgetType.XPanel_Strange_Face.code,
                WidgetType.XPanel_Expression_12.code,WidgetType.XPanel_Expression_21.code,
                WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> {
                    // Six styles with different names share one class here. Adding another style
                    // of this kind means adding its code to this list, not writing a new branch.
                    return CharacterXPanelAdapter(widgetInfo.appWidgetId,data)
                }

                // Clock_Dial_Simple is grouped with the dial styles and so gets DialViewAdapter,
                // not the ClockSimpleAdapter used by the Clock_Simple codes further down.
                WidgetType.XPanel_Dial_Macaron.code,WidgetType.XPanel_Dial_Taikongren.code,
                WidgetType.Clock_Dial_Simple.code,WidgetType.XPanel_Dial_Vintage.code,
                WidgetType.XPanel_Dial_Broken_Screen.code -> {
                    return DialViewAdapter(widgetInfo.appWidgetId,data)
                }

                WidgetType.XPanel_Smart_42.code -> {
                    return XPanelSmartAdapter(widgetInfo.appWidgetId,data)
                }
                // 恐龙钟表
                WidgetType.XPanel_Dinosaur_22.code,WidgetType.XPanel_Dinosaur_42.code,WidgetType.XPanel_Dinosaur_44.code -> {
                    return DinosaurXPanelAdapter(widgetInfo.appWidgetId,data)
                }
                WidgetType.XPanel_Fat_Shark_22.code,WidgetType.XPanel_Fat_Shark_42.code,WidgetType.XPanel_Fat_Shark_44.code -> {
                    return FatSharkXPanelAdapter(widgetInfo.appWidgetId,data)
                }
                // 苹果钟表
                WidgetType.XPanel_Apple_Color_42.code,WidgetType.XPanel_Dial_AppleWatch.code -> {
                    // Two codes from different size families share one provider. Matching is by
                    // code value alone, whatever the name suggests.
                    return XPanelAppleWidgetProvider(widgetInfo.appWidgetId,data)
                }
                // 天气小组件
                WidgetType.XPanel_Simple_Weather_22.code,WidgetType.XPanel_Simple_Weather_42.code -> {
                    return SimpleWeatherAdapter(widgetInfo.appWidgetId,data)
                }
                // 日历 - 学习小组件
                WidgetType.Calender_Student_22.code,WidgetType.Calender_Student_42.code -> {
                    return CalendarStudentWidget(widgetInfo.appWidgetId,data)
                }
                // Calendar Widget - Worker (工作小组件)
                WidgetType.Calendar_Worker_22.code,WidgetType.Calendar_Worker_42.code -> {
                    return CalendarWorkerWidgetProvider(widgetInfo.appWidgetId,data)
                }
                WidgetType.Calendar_Regular_1.code,WidgetType.Calendar_Regular_2.code -> {
                    // The regular calendar codes end in 1 and 2 rather than a size suffix, but
                    // they are routed the same way.
                    return CalendarRegularAdapter(widgetInfo.appWidgetId,data)
                }

                // 时间小组件
                WidgetType.Clock_Kulomi_22.code,WidgetType.Clock_Kulomi_42.code -> {
                    return ClockKulomiAdapter(widgetInfo.appWidgetId,data)
                }
                WidgetType.Clock_Simple_22.code,WidgetType.Clock_Simple_42.code,WidgetType.Clock_Simple_44.code -> {
                    return ClockSimpleAdapter(widgetInfo.appWidgetId,data)
                }
                WidgetType.Clock_Vitality_22.code,WidgetType.Clock_Vitality_42.code -> {
                    return ClockVitalityAdapter(widgetInfo.appWidgetId,data)
                }

                // 快捷启动
                WidgetType.Quick_Start_Alipay_42.code,WidgetType.Quick_Start_WeChat_42.code,
                WidgetType.Quick_Start_Alipay_44.code,WidgetType.Quick_Start_WeChat_44.code,
                WidgetType.Quick_Start_WeChat_22.code,WidgetType.Quick_Start_Alipay_22.code -> {
                    // The six Alipay and WeChat codes, in every size, share one class. The
                    // entity's code is the only thing that tells it which app and size it is
                    // drawing.
                    return QuickStartAppAdapter(widgetInfo.appWidgetId,data)
                }

                WidgetType.Quick_Start_Bar_12.code,WidgetType.Quick_Start_Bar_21.code,
                WidgetType.Quick_Start_Bar_22.code,WidgetType.Quick_Start_Bar_42.code,
                WidgetType.Quick_Start_Bar_44.code-> {
                    // The bar style has 12 and 21 variants besides the usual sizes, and all five
                    // go to the same adapter.
                    return QuickStartBarAdapter(widgetInfo.appWidgetId,data)
                }

                WidgetType.Quick_Start_Grid_22.code,WidgetType.Quick_Start_Grid_42.code,
                WidgetType.Quick_Start_Grid_44.code-> {
                    return QuickStartGridAdapter(widgetInfo.appWidgetId,data)
                }

                // Creativity. 风扇
                WidgetType.Creativity_Fan1_22.code,WidgetType.Creativity_Fan2_22.code,WidgetType.Creativity_Fan3_22.code -> {
                    return CreativityFanAdapter(widgetInfo.appWidgetId, data)
                }

                // Creativity. 唱片机
                WidgetType.Creativity_Record1_22.code -> {
                    return CreativityRecordAdapter(widgetInfo.appWidgetId, data)
                }

                // Creativity. 电子木鱼
                WidgetType.Creativity_WoodenFish_22.code,WidgetType.Creativity_WoodenFish_42.code,
                WidgetType.Creativity_WoodenFish2_22.code,WidgetType.Creativity_WoodenFish2_42.code -> {
                    return WoodenFishAdapter(widgetInfo.appWidgetId, data)
                }

                WidgetType.Creativity_Spell_Rich_22.code,WidgetType.Creativity_Spell_Taohua_22.code,
                WidgetType.Creativity_Spell_Pingan_22.code,WidgetType.Creativity_Spell_Haoyun_22.code,
                WidgetType.Creativity_Spell_Haoyun2_22.code,WidgetType.Picture_Christmas_Cake_22.code,
                WidgetType.Picture_Christmas_Atmosphere_22.code,WidgetType.Picture_Christmas_Tree_22.code -> {
                    // Three Picture_Christmas codes are routed to the spell adapter, not to the
                    // photo carousel below. Moving them between branches changes which class draws
                    // them.
                    return SpellCreativityAdapter(widgetInfo.appWidgetId, data)
                }

                // Creativity. 桌面音频
                WidgetType.Creativity_DesktopAudio_22.code,WidgetType.Creativity_DesktopAudio_42.code -> {
                    return DesktopAudioAdapter(widgetInfo.appWidgetId, data)
                }

                // Creativity. 宇航员飞空
                WidgetType.Creativity_FlyingSpaceman_22.code -> {
                    return CreativityFlyingSpacemanAdapter(widgetInfo.appWidgetId, data)
                }

                // Creativity. 摩天轮环绕
                WidgetType.Creativity_FerrisWheel_22.code -> {
                    return CreativityFerrisWheelAdapter(widgetInfo.appWidgetId, data)
                }

                // Creativity. 空调
                WidgetType.Creativity_AirConditioner_22.code -> {
                    // The small air conditioner size gets its own class. The 42 size in the next
                    // branch goes to a different one, so the two sizes share no drawing code.
                    return SmallAirConditionerAdapter(widgetInfo.appWidgetId, data)
                }

                // Creativity. 空调-大组件
                WidgetType.Creativity_AirConditioner_42.code -> {
                    return AirConditionerWidget(widgetInfo.appWidgetId, data)
                }


                //照片 pictureView
                // 轮播
                WidgetType.Picture_Carousel_Normal_22.code,WidgetType.Picture_Carousel_Normal_42.code,
                WidgetType.Picture_Carousel_Normal_44.code,WidgetType.Picture_Loving_Couple_22.code,
                WidgetType.Picture_Loving_Couple_44.code,WidgetType.Picture_Polaroid_44.code,
                WidgetType.Picture_Film_44.code,WidgetType.Picture_Simple_Tv_44.code,
                WidgetType.Picture_MidAutumn_Day_44.code,WidgetType.Picture_National_Day_44.code,
                WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code,WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code,
                WidgetType.Picture_Christmas_Tassel_22.code,WidgetType.Picture_Christmas_Tassel_44.code,
                WidgetType.Picture_Christmas_Cute_22.code,WidgetType.Picture_Christmas_Cute_44.code,
                WidgetType.Picture_Christmas_Boy_22.code,WidgetType.Picture_Christmas_Boy_44.code,
                WidgetType.Picture_Christmas_Photos_Frame_22.code,WidgetType.Picture_Christmas_Photos_Frame_44.code-> {
                    // The largest branch: twenty codes across carousel, couple, frame and holiday
                    // photo styles all go to one updater, in both 22 and 44 sizes.
                    return PhotoCarouselWidgetUpdater(widgetInfo.appWidgetId,data)
                }

                // 照片墙
                WidgetType.Picture_Wall_Simple_42.code-> {
                    return PictureWallAdapter(widgetInfo.appWidgetId,data)
                }
                // 摇一摇头像
                WidgetType.Picture_Shake_Avatar_22.code-> {
                    return PictureShakeAvatarAdapter(widgetInfo.appWidgetId,data)
                }
                // 垂直相册
                WidgetType.Picture_Vertail_Album_44.code-> {
                    return VerticalAlbumWidget(widgetInfo.appWidgetId,data)
                }
                // 滚动照片
                WidgetType.Picture_Scroll_42.code-> {
                    return PictureScrollWidget(widgetInfo.appWidgetId,data)
                }
                // 纪念日
                WidgetType.Memorial_Love_22.code,WidgetType.Memorial_Love_42.code,WidgetType.Memorial_Cute_Rabbit_22.code,WidgetType.Memorial_Cute_Rabbit_42.code,
                WidgetType.Memorial_Birthday_42.code-> {
                    // Love, rabbit and birthday memorial styles share one adapter, mixing 22 and
                    // 42 sizes.
                    return MemorialDayAdapter(widgetInfo.appWidgetId,data)
                }

                // 超级组件
                WidgetType.Super_Robot_46.code-> {
                    // Each Super style from here down has exactly one code and one class, so every
                    // new Super style needs its own branch.
                    return SuperRobotAdapter(widgetInfo.appWidgetId,data)
                }
                WidgetType.Super_Weiniwu_46.code-> {
                    return DayCountWidget(widgetInfo.appWidgetId,data)
                }

                WidgetType.Super_Colorful_46.code-> {
                    return SuperColorfulAdapter(widgetInfo.appWidgetId,data)
                }
                WidgetType.Super_Mianchaodahai_46.code-> {
                    return DaysLeftWidget(widgetInfo.appWidgetId,data)
                }
                WidgetType.Super_Cartoonbear_46.code-> {
                    return CartoonBearWidgetProvider(widgetInfo.appWidgetId,data)
                }
                WidgetType.Super_Yangyangyang_46.code-> {
                    return SuperYangyangyangAdapter(widgetInfo.appWidgetId,data)
                }
                WidgetType.Super_Caihui_46.code-> {
                    return SuperCaihuiAdapter(widgetInfo.appWidgetId,data)
                }

                WidgetType.Super_Taikongren_46.code-> {
                    return SuperTaikongrenAdapter(widgetInfo.appWidgetId,data)
                }

                WidgetType.Super_iOS_46.code-> {
                    return SuperIosAdapter(widgetInfo.appWidgetId,data)
                }

                WidgetType.Super_QuasiObject_46.code-> {
                    return SuperQuasiObjectAdapter(widgetInfo.appWidgetId,data)
                }

                WidgetType.Super_Kulomi_46.code-> {
                    return SuperKulomiAdapter(widgetInfo.appWidgetId,data)
                }
                WidgetType.Super_ComicStyle_46.code-> {
                    return ComicWidgetProvider(widgetInfo.appWidgetId,data)
                }

                WidgetType.Super_Marquee_46.code-> {
                    return SuperMarqueeAdapter(widgetInfo.appWidgetId,data)
                }

                WidgetType.Super_iOS_QuasiObject_46.code-> {
                    return IosStyleWidget(widgetInfo.appWidgetId,data)
                }

                WidgetType.Super_Smart_Purple_46.code-> {
                    return SuperSmartPurpleAdapter(widgetInfo.appWidgetId,data)
                }

                WidgetType.Super_Gossip_46.code-> {
                    return SuperGossipAdapter(widgetInfo.appWidgetId,data)
                }
                WidgetType.Super_Simple_MoonNight_46.code-> {
                    // The last explicit branch. Any code not listed above, including one added to
                    // WidgetType without a branch here, reaches the fallback adapter.
                    return WeatherWidget(widgetInfo.appWidgetId,data)
                }

                else -> {
                    // 对于未知的Widget类型，返回默认的适配器
                    return FallbackWidgetAdapter(widgetInfo.appWidgetId, data)
                }

            }
        }
    }
    
    /**
     * 分发接收到的广播事件到具体的小组件实现
     * 
     * @param context 应用上下文
     * @param intent 接收到的广播Intent
     */
    fun dispatchReceive(context: Context, intent: Intent) {
        // Forwards the broadcast unchanged with no filtering by action or widget id. Any check on
        // which widget the intent is for must happen in the subclass's onReceive.
        onReceive(context, intent)
    }
    
    /**
     * 启动时的回调方法，由子类实现
     * 
     * 在start()方法被调用后执行，用于小组件的初始化操作
     */
    open fun onStart() {

    }
    
    /**
     * 接收事件回调方法，由子类实现
     * 
     * @param context 应用上下文
     * @param intent 接收到的广播Intent
     */
    open fun onReceive(context: Context, intent: Intent) {

    }
    
    /**
     * 更新小组件视图时的回调方法，由子类实现
     * 
     * 这是子类必须实现的方法，负责具体的视图更新逻辑
     * 
     * @param context 应用上下文
     * @param appWidgetManager AppWidget管理器
     * @param info 小组件信息对象
     * @param data 小组件数据实体
     */
    abstract fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        info: WidgetInfo,
        data: WidgetEntity
    )
    
    /**
     * 停止时的回调方法，由子类实现
     * 
     * 在stop()方法被调用后执行
     */
    open fun onStop() {
        
    }
    
    /**
     * 更新指定的RemoteViews到AppWidgetManager
     * 
     * @param context 应用上下文
     * @param remoteViews 要更新的RemoteViews对象
     */
    fun updateWidget(context: Context, remoteViews: RemoteViews) {
        // The manager is looked up on every call rather than stored. The instance therefore holds
        // no reference to it between updates.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Always writes to the id given at construction. A RemoteViews meant for another widget
        // cannot be sent through this method.
        appWidgetManager.updateAppWidget(mAppWidgetId, remoteViews)
    }
    
    /**
     * 创建PendingIntent用于打开小组件详细页面
     * 
     * @param context 应用上下文
     * @param appWidgetId 小组件ID
     * @return 返回用于启动详细页面的PendingIntent
     */
    fun createPendingIntent(context: Context, appWidgetId:Int):PendingIntent{
        // Reads the widgetData field at call time. Calling this before refresh on new data puts
        // the older entity into the detail screen's intent.
        val intent = WidgetDetailAct.newIntent(context, appWidgetId, widgetData)
        // Adding 1000 gives each widget id its own request code, so two widgets do not share one
        // PendingIntent. FLAG_UPDATE_CURRENT then replaces the extras of an existing one with this
        // intent's data. For example, widget 5 uses request code 1005.
        val pendingIntent = PendingIntent.getActivity(context, appWidgetId+1000, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        return pendingIntent
    }
    
    /**
     * 创建RemoteViews对象的便利方法
     * 
     * @param context 应用上下文
     * @param layoutId 布局资源ID
     * @return 返回创建的RemoteViews对象
     */
    fun createRemoteViews(context: Context, layoutId: Int): RemoteViews {
        // The layout is looked up in the package named by the context, so layoutId must be a
        // layout resource from that package.
        return RemoteViews(context.packageName, layoutId)
    }
}
