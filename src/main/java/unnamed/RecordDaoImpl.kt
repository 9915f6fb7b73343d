/*
 * Implements RecordDao directly on the Room database's SQLite connection instead of generated
 * code. Reads go through query, which takes a fixed where fragment with ? placeholders and the
 * values to bind, and through read, which maps each cursor row to a WidgetEntity. Writes use
 * writableDatabase, and values builds the column set for insert and update.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase

/** RecordDao on the Room database's SQLite connection; every value goes in as a query parameter. */
class RecordDaoImpl(private val database: RoomDatabase) : RecordDao() {

    /**
     * Prefixes the fixed select, binds args to the placeholders in order and collects every row
     * into a list.
     */
    private fun query(where: String, args: Array<Any?>): List<WidgetEntity> {
        val cursor = database.query("select * from WidgetEntity where $where", args)
        // use closes the cursor even when reading a row throws.
        cursor.use {
            val list = ArrayList<WidgetEntity>(it.count)
            while (it.moveToNext()) list.add(read(it))
            return list
        }
    }

    /**
     * getColumnIndexOrThrow throws if a column is missing. The argument order here must match
     * WidgetEntity's constructor.
     */
    private fun read(c: Cursor) = WidgetEntity(
        c.getInt(c.getColumnIndexOrThrow("id")),
        c.getString(c.getColumnIndexOrThrow("code")),
        c.getString(c.getColumnIndexOrThrow("name")),
        c.getString(c.getColumnIndexOrThrow("category")),
        c.getString(c.getColumnIndexOrThrow("config")),
        c.getInt(c.getColumnIndexOrThrow("vipStatus")),
        c.getInt(c.getColumnIndexOrThrow("status"))
    )

    private fun values(item: WidgetEntity) = ContentValues().apply {
        // An id of 0 is not written, so an insert gets whatever id the table gives it.
        if (item.id != 0) put("id", item.id)
        put("code", item.code); put("name", item.name); put("category", item.category)
        put("config", item.config); put("vipStatus", item.vipStatus); put("status", item.status)
    }

    /**
     * With CONFLICT_REPLACE, a row that clashes on a unique key is replaced. The result is the row
     * id, or -1 on error.
     */
    override fun insert(item: WidgetEntity): Long =
        database.openHelper.writableDatabase.insert("WidgetEntity", SQLiteDatabase.CONFLICT_REPLACE, values(item))

    /**
     * Updates each item by its own id and adds up the affected rows; two items that each match a
     * row give 2.
     */
    override fun update(vararg items: WidgetEntity): Int = items.sumOf {
        database.openHelper.writableDatabase.update("WidgetEntity", SQLiteDatabase.CONFLICT_REPLACE, values(it), "id = ?", arrayOf<Any?>(it.id))
    }

    override fun findEntityById(id: Int): WidgetEntity? = query("id = ?", arrayOf(id)).firstOrNull()

    /**
     * An empty list returns early because "in ()" is not valid SQL; ["a","b"] becomes "code in
     * (?,?)" with both values bound.
     */
    override fun findByCodes(codes: List<String>): List<WidgetEntity> =
        if (codes.isEmpty()) emptyList() else query("code in (" + codes.joinToString(",") { "?" } + ")", codes.toTypedArray())

    override fun getWidgetsByCode(code: String): List<WidgetEntity> = query("code = ?", arrayOf(code))

    override fun saveCode(id: Int, code: String) {
        database.openHelper.writableDatabase.execSQL("update WidgetEntity set code = ? where id = ?", arrayOf<Any?>(code, id))
    }

    override fun queryByCategory(category: String): List<WidgetEntity> = query("category = ?", arrayOf(category))

    /**
     * SQLite's LIKE ignores case for ASCII letters, and % or _ typed in the query act as
     * wildcards.
     */
    override fun queryBySearch(query: String): List<WidgetEntity> = query("name like '%' || ? || '%'", arrayOf(query))

    override fun deleteById(id: Int) {
        // The id is bound rather than spliced into the SQL text.
        database.openHelper.writableDatabase.execSQL("delete from WidgetEntity where id = ?", arrayOf<Any?>(id))
    }
}
