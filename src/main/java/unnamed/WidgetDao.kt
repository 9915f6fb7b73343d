/*
 * Room DAO over the DesktopAppWidgetPo table: lookups by row id or by a list of widget ids, a full
 * listing, deletion and a timestamp update. saveWidgetCode stores a code through the widget config
 * DAO and then stamps updateTime, both inside one transaction.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase

@Dao
abstract class WidgetDao : BaseDao<WidgetInfo>() {

    @Transaction
    open fun saveWidgetCode(widgetId: Int, code: String) {
        // 保存配置后，立即更新时间
        AppWidgetDatabase.getInstance().getWidgetConfigDao().saveCode(widgetId, code)
        updateTime(widgetId)
    }

    @Query("select * from DesktopAppWidgetPo where myWidgetId in (:ids)")
    abstract fun findByWidgetIds(ids: List<Int>): List<WidgetInfo>

    @Query("select * from DesktopAppWidgetPo")
    abstract fun getAll(): List<WidgetInfo>

    /**
     * When the caller omits updateTime, the call stamps the current wall-clock time in
     * milliseconds.
     */
    @Query("update DesktopAppWidgetPo set updateTime=:updateTime where myWidgetId=:myWidgetId")
    abstract fun updateTime(myWidgetId: Int, updateTime: Long = System.currentTimeMillis())


    @Delete
    abstract fun deleteWidget(widget: WidgetInfo)

    /**
     * Matches on the id column rather than myWidgetId, and the returned LiveData re-emits when
     * Room sees the table change.
     */
    @Query("select * from DesktopAppWidgetPo where id = :appWidgetId")
    abstract fun observeById(appWidgetId: Int): LiveData<WidgetInfo>

    @Query("select * from DesktopAppWidgetPo where id = :appWidgetId")
    abstract fun findById(appWidgetId: Int): WidgetInfo?
}
