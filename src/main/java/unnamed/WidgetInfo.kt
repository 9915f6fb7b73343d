package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A widget placed on the home screen: the app widget id, the WidgetEntity it shows and when it was last saved. */
@Entity(tableName = "DesktopAppWidgetPo")
data class WidgetInfo(
    @PrimaryKey
    var id: Int = 0,
    var myWidgetId: Int = 0,
    var updateTime: Long = 0L
) {
    val widgetId: Int get() = id
    val appWidgetId: Int get() = id
    val entityId: Int get() = myWidgetId
    val time: Long get() = updateTime
}
