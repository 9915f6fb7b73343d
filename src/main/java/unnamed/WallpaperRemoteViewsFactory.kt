/*
 * Supplies a fixed list of ten text rows to a collection widget through RemoteViewsService. Each
 * row carries its position as a fill-in extra, so the widget's click template can tell which row
 * was tapped. Rows are built in onCreate and cleared in onDestroy.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.rensaria.xydtzm.R

class WallpaperRemoteViewsFactory(mContext: Context, intent: Intent) :
    RemoteViewsService.RemoteViewsFactory {

    private val context: Context = mContext

    // 小部件数据列表
    private val items: MutableList<WidgetItem> = ArrayList()

    private val appWidgetId: Int

    init {
        // Falls back to 0 when the intent lacks this extra.
        appWidgetId =
            intent.getIntExtra(StringDecoder.decodeString(""), 0)
    }

    override fun onCreate() {
        // Row text is the index plus "!", for example "3!".
        for(i in 0 until ITEM_COUNT) items.add(WidgetItem(i.toString() + "!"))
        try {
            java.lang.Thread.sleep(3000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    override fun onDataSetChanged() {
    }

    override fun onDestroy() {
        items.clear()
    }

    /**
     * Reports the constant rather than items.size, so getViewAt relies on onCreate having filled
     * every row.
     */
    override fun getCount(): Int {
        return ITEM_COUNT
    }

    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewAt(position: Int): RemoteViews {
        val item = RemoteViews(context.packageName, R.layout.test_widget_item)
        val textView = R.id.widget_item
        val text = items[position].text
        item.setTextViewText(textView, text)
        val extras = Bundle()
        extras.putInt(StringDecoder.decodeString(""), position)
        val fillInIntent = Intent()
        fillInIntent.putExtras(extras)
        item.setOnClickFillInIntent(R.id.widget_item, fillInIntent)
        return item
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun
            getItemId(position: Int): Long {
        // The position doubles as the id, which fits hasStableIds because the rows are never
        // reordered.
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    companion object {
        private const val ITEM_COUNT = 10
    }
}
