/*
 * Declares the Room queries on the WidgetEntity table: lookups by id, by one or several codes, by
 * category and by a name fragment, plus updating a row's code and deleting a row by id. Inserts
 * and updates come from BaseDao. RecordDaoImpl overrides each query by hand with the same SQL and
 * binds every value as a parameter.
 */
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

    /**
     * Only the code column changes; if no row has the id, nothing is updated.
     */
    @Query("update WidgetEntity set code = :code where id = :id")
    abstract fun saveCode(id: Int, code: String)

    @Query("select * from WidgetEntity where category = :category")
    abstract fun queryByCategory(category: String): List<WidgetEntity>

    /**
     * Matches names containing the text anywhere, so an empty query matches every row with a
     * non-null name.
     */
    @Query("select * from WidgetEntity where name like '%' || :query || '%'")
    abstract fun queryBySearch(query: String): List<WidgetEntity>

    @Query("delete from WidgetEntity where id = :id")
    abstract fun deleteById(id: Int)
}
