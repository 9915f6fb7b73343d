package unnamed

import androidx.room.Dao
import androidx.room.Query

/** Room DAO of the widget styles and their saved settings (table WidgetEntity). */
@Dao
abstract class RecordDao : BaseDao<WidgetEntity>() {

    @Query("select * from WidgetEntity where id = :id")
    abstract fun findEntityById(id: Int): WidgetEntity?

    @Query("select * from WidgetEntity where code in (:codes)")
    abstract fun findByCodes(codes: List<String>): List<WidgetEntity>

    @Query("select * from WidgetEntity where code = :code")
    abstract fun getWidgetsByCode(code: String): List<WidgetEntity>

    @Query("update WidgetEntity set code = :code where id = :id")
    abstract fun saveCode(id: Int, code: String)
}
