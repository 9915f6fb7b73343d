/*
 * Builds a widget by taking its layout from EmptyRemoteViews for the same bean, then on refresh
 * loads the bean's cover picture into imgSet and makes a tap on imgSet fire a pending intent built
 * from the bean's grid numbers. createRemoteViews supplies the layout, bindViews binds nothing,
 * and onRefresh fills both the picture and the tap. The width and update-interval getters hand on
 * colNum and rowNum under the base class's names, while the height is fixed at 0. The lettered
 * subclasses override nothing, so each behaves exactly like this class.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

/**
 * A server-configured widget of the older widget family: its cover picture ([WidgetBean.coverUrl]) in the default
 * layout of its size (as [EmptyRemoteViews] picks it), a tap opening MyWidgetAct to set it.
 */
open class CodeWidgetRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {
    /**
     * A new EmptyRemoteViews is made here only for its layout. Its RemoteViews becomes this
     * widget's own, so any change to EmptyRemoteViews' layout choice changes this widget too.
     */
    override fun createRemoteViews(): RemoteViews = EmptyRemoteViews(context, widgetBean).createRemoteViews()

    /**
     * Nothing is bound at this step, since the picture and the click are both set in onRefresh.
     */
    override fun bindViews() = Unit

    override fun onRefresh() {
        loadImageIntoView(widgetBean.coverUrl, R.id.imgSet)
        // The two numbers passed come from the overrides below, so they are the bean's rowNum then
        // its colNum. For example, a bean with colNum 4 and rowNum 2 passes 2 and then 4.
        remoteViews.setOnClickPendingIntent(R.id.imgSet, createPendingIntent(getUpdateInterval(), getDefaultWidth()))
    }

    /**
     * The width is the bean's column count, the height is always 0, and the update interval is the
     * bean's row count.
     */
    override fun getDefaultWidth(): Int = widgetBean.colNum
    override fun getDefaultHeight(): Int = 0
    override fun getUpdateInterval(): Int = widgetBean.rowNum
}

/**
 * These subclasses add no members. Each one differs from CodeWidgetRemoteViews only as a separate
 * class name.
 */
class CodeWidgetRemoteViewsA(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsB(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsC(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsD(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsE(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsF(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsG(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsH(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsI(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsJ(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsL(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsM(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsN(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsQ(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsR(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsS(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsT(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsU(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsV(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsW(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsX(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsY(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsZ(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsAa(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsAb(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsAc(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
class CodeWidgetRemoteViewsAd(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
/**
 * Like the others above, this class only inherits.
 */
class CodeWidgetRemoteViewsAe(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
