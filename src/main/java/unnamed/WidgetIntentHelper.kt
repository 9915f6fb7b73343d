/*
 * Routes launches that come from a home-screen widget, and passes widget data to the widget
 * manager. openFromIntent reads a JSON extra and picks the target page. It then starts that page
 * in a new task tagged with extraFromWidget, which isFromWidget later reads. addWidgetFromJson
 * parses the same kind of JSON into a WidgetBean and updates every widget.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.push.WidgetCustomBean
import com.dalritro.pipi.wallpaper.widget.Widget4DynamicWallpaperManager
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/**
 * Widget点击跳转辅助工具
 * Widget相关数据增加、更新
 */
object WidgetIntentHelper {
    @JvmField
    val extraFromWidget: String = StringDecoder.decode("")

    /**
     * 是否从widget点击进入
     */
    fun isFromWidget(intent: Intent): Boolean {
         // Intents without this extra count as not coming from a widget.
         return intent.getBooleanExtra(extraFromWidget, false)
    }

    /**
     * 根据启动Intent进入相关页面
     * @param intent 启动intent
     */
    fun openFromIntent(activity: Activity, intent: Intent){
        //获取透传数据
        val customExtra = intent.getStringExtra(StringDecoder.decode(""))

        //尝试解析透传数据
        var tmpBean: WidgetCustomBean? = null
        // Any exception while parsing is swallowed and tmpBean stays null, so targetPage falls
        // back to PageTag.MAIN.
        try {
            tmpBean = GsonUtils.fromJson<WidgetCustomBean>(customExtra, WidgetCustomBean::class.java)
        } catch (e: Exception) {
        }

        //从透传数据中获取跳转页面，若为空则直接进入首页
        val targetPage = tmpBean?.targetPage ?: PageTag.MAIN

        //进入首页时根据首页状态先做处理
        if (targetPage == PageTag.MAIN && MainActivity.isAlive()) {
            MainPageHelper.onReturnToMain()
        }

        val targetIntent = PageIntentFactory.createPageIntent(activity, targetPage.id)
        targetIntent.putExtra(extraFromWidget, true)
        targetIntent.putExtra(StringDecoder.decode(""), true)
        // Assigning flags replaces any flags the factory set, leaving only NEW_TASK.
        targetIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(targetIntent)
    }

    /**
     * 根据透传数据更新widget
     * @param customExtra 透传数据
     */
    fun addWidgetFromJson(context: Context, customExtra: String){
        //解析透传数据
        val tmpBean = GsonUtils.fromJson<WidgetCustomBean>(customExtra, WidgetCustomBean::class.java)

        //构建widget数据并交给管理器
        val widgetBean = WidgetBean().also { it.customBean = tmpBean }
        // Unlike openFromIntent, a parse failure above is not caught and reaches the caller.
        Widget4DynamicWallpaperManager.updateAllWidgets(context, widgetBean)
    }
}
