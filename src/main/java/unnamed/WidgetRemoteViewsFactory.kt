/*
 * Maps a widget's data bean to the RemoteViews subclass that renders it. createRemoteViews reports
 * the bean's code and widget id, then compares bean.code against a list of decoded keys. It builds
 * the matching renderer from the same context and bean, or EmptyRemoteViews when nothing matches.
 * createDynamicRemoteViews skips the lookup and always returns a DynamicWallpaperRemoteViews.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.DynamicWallpaperRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.IconRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.QuickEntryRemoteViews
import com.dalritro.pipi.wallpaper.widget.rv.WeekRemoteViews

/**
 * 功能: 工厂模式创建 RemoteViews
 */
object WidgetRemoteViewsFactory {

    /**
     * 工厂方法，用于根据小组件编码创建对应的 RemoteViews
     * @param context 上下文对象
     * @param bean 小组件数据模型
     * @return 符合编码要求的 BaseRemoteViews 实例，未匹配的编码返回 [EmptyRemoteViews]
     */
    fun createRemoteViews(context: Context, bean: WidgetBean): BaseRemoteViews {
        // The bean's code and appWidgetId are reported, framed by decoded strings, before any
        // lookup happens.
        Tag.logAndToast("${StringDecoder.decode("")}${bean.code}${StringDecoder.decode("")}${bean.appWidgetId} ")
        // Kotlin's when tests branches from top to bottom and takes the first whose decoded key
        // equals bean.code. Each key is decoded afresh on every call until a match is found. Where
        // two keys decode to the same text, only the earlier branch can be reached, so order
        // matters when adding or moving entries.
        return when (bean.code) {
            StringDecoder.decode("") -> {
                CodeWidgetRemoteViewsA(context, bean)
            }
            StringDecoder.decode("") -> CodeWidgetRemoteViewsB(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsC(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsD(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsE(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsF(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsG(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsH(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsI(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsJ(context, bean)
            // DayRemoteViews, DateTimeRemoteViews and WeekdayColorRemoteViews are named renderers
            // placed among the lettered ones, and they also receive the bean unchanged.
            StringDecoder.decode("") -> DayRemoteViews(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsL(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsM(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsN(context, bean)
            StringDecoder.decode("") -> DateTimeRemoteViews(context, bean)
            StringDecoder.decode("") -> WeekdayColorRemoteViews(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsQ(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsR(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsS(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsT(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsU(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsV(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsW(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsX(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsY(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsZ(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsAa(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsAb(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsAc(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsAd(context, bean)
            StringDecoder.decode("") -> CodeWidgetRemoteViewsAe(context, bean)
            // apply sets name on the caller's own bean and returns that same object, so the bean
            // passed in keeps the decoded name after this call.
            StringDecoder.decode("") -> WeekRemoteViews(context, bean.apply { name = StringDecoder.decode("") })
            // The same pattern applies here: the caller's bean has its name overwritten before
            // QuickEntryRemoteViews is built.
            StringDecoder.decode("") -> QuickEntryRemoteViews(
                context,
                bean.apply { name = StringDecoder.decode("") })

            // IconRemoteViews is the last keyed case. Any code not matched above falls to
            // EmptyRemoteViews, with the bean left untouched.
            StringDecoder.decode("") -> IconRemoteViews(context, bean)
            else -> EmptyRemoteViews(context, bean)
        }
    }

    /**
     * 工厂方法，用于创建动态壁纸小组件的 RemoteViews
     * @param context 上下文对象
     * @param bean 小组件数据模型
     * @return DynamicWallpaperRemoteViews 实例
     */
    fun createDynamicRemoteViews(context: Context, bean: WidgetBean): BaseRemoteViews {
        // No code lookup or reporting happens here, so the bean is passed straight through
        // whatever its code.
        return DynamicWallpaperRemoteViews(context, bean)
    }
}
