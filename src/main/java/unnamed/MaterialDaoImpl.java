/*
 * Implements MaterialDao on a Room database, moving MaterialInfo objects to and from rows of seven
 * columns. Each read acquires a pooled RoomSQLiteQuery, binds at most one argument and runs it
 * through DBUtil.query. It then counts or maps the cursor, closing the cursor and releasing the
 * query in a finally block. Writes go through an insertion adapter or a shared delete statement
 * built once in the constructor, each inside a transaction that commits only when
 * setTransactionSuccessful is reached. All SQL text and column names come from
 * StringDecoder.decodeString.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MaterialDaoImpl implements MaterialDao {
  /**
   * Database that every query and transaction runs against; it is passed in, not created here.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert; its bind method fills the insert SQL's seven
   * placeholders in a fixed order.
   */
  private final EntityInsertionAdapter<MaterialInfo> __insertionAdapterOfMaterialInfo;

  /**
   * Reusable compiled delete statement; each acquire must be paired with a release so the cached
   * statement is free for the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public MaterialDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMaterialInfo = new EntityInsertionAdapter<MaterialInfo>(__db) {
      @Override
      public String createQuery() {
                long TimingLogger;
                TimingLogger = System.currentTimeMillis();
        String result = StringDecoder.decodeString("");
                long elapsed = System.currentTimeMillis() - TimingLogger;
                if (elapsed > 1752222043304L)
                  System.out.println(elapsed + "");
                return result;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialInfo value) {
                long TimingLogger;
                TimingLogger = System.currentTimeMillis();
        stmt.bindLong(1, value.id);
        if (value.sessionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sessionId);
        }
        if (value.sourceId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sourceId);
        }
        // requestId is read through its getter here, while the query methods below assign the
        // field directly.
        if (value.getRequestId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRequestId());
        }
        if (value.placementId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.placementId);
        }
        stmt.bindLong(6, value.insertTime);
        stmt.bindLong(7, value.insertDayInYear);
        long elapsed = System.currentTimeMillis() - TimingLogger;
        if (elapsed > 1752222043304L)
          System.out.println(elapsed + "");
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
                long TimingLogger;
                TimingLogger = System.currentTimeMillis();
        StringDecoder.decodeString("");
        String _query =  StringDecoder.decodeString("");
                long elapsed = System.currentTimeMillis() - TimingLogger;
                if (elapsed > 1752222043305L)
                  System.out.println(elapsed + "");
                return _query;
      }
    };
  }

  /**
   * Returns an immutable empty list, so callers must not add to it.
   */
  public static List<Class<?>> getDependencies() {
        long TimingLogger;
        TimingLogger = System.currentTimeMillis();
    List<Class<?>> result = Collections.emptyList();
                long elapsed = System.currentTimeMillis() - TimingLogger;
                if (elapsed > 1752222043305L)
                  System.out.println(elapsed + "");
                return result;
  }

  @Override
  public int countBySessionId(final String sessionId) {
    // Starts a wall-clock measurement that the outer finally takes on both normal return and
    // exception.
    final long TimingLogger;
    TimingLogger = System.currentTimeMillis();
    try {
    StringDecoder.decodeString("");
    final String _sql = StringDecoder.decodeString("");
    // Takes a pooled query sized for one argument; the inner finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sessionId is bound as SQL NULL rather than rejected.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    // Room's guard that throws if this blocking call runs while a suspending transaction is open
    // on another thread.
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when reading throws.
      _cursor.close();
      _statement.release();
    }
    } finally {
      long elapsed = System.currentTimeMillis() - TimingLogger;
      if (elapsed > 1752222043305L)
        System.out.println(elapsed + "");
    }
  }

  @Override
  public List<MaterialInfo> getBySessionId(final String sessionId) {
    final long TimingLogger;
    TimingLogger = System.currentTimeMillis();
    try {
    StringDecoder.decodeString("");
    final String _sql = StringDecoder.decodeString("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // IllegalArgumentException instead of reading from a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      // Presized to the cursor's row count so the list need not grow while it is filled.
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      // The cursor starts before the first row, so each pass handles exactly one row, including
      // the first.
      while (_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        // id is read as an int, although bind writes it with bindLong.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Each nullable string column is checked with isNull first, so a SQL NULL becomes a Java
        // null.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
    } finally {
      long elapsed = System.currentTimeMillis() - TimingLogger;
      if (elapsed > 1752222043305L)
        System.out.println(elapsed + "");
    }
  }

  @Override
  public int countByPlacementId(final String placementId) {
    final long TimingLogger;
    TimingLogger = System.currentTimeMillis();
    try {
    StringDecoder.decodeString("");
    final String _sql = StringDecoder.decodeString("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (placementId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placementId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
    } finally {
      long elapsed = System.currentTimeMillis() - TimingLogger;
      if (elapsed > 1752222043305L)
        System.out.println(elapsed + "");
    }
  }

  @Override
  public List<MaterialInfo> getByInsertDayInYear(final int days) {
    final long TimingLogger;
    TimingLogger = System.currentTimeMillis();
    try {
    StringDecoder.decodeString("");
    final String _sql = StringDecoder.decodeString("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is a primitive int, so no null branch is needed here.
    _statement.bindLong(_argIndex, days);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
    } finally {
      long elapsed = System.currentTimeMillis() - TimingLogger;
      if (elapsed > 1752222043305L)
        System.out.println(elapsed + "");
    }
  }

  @Override
  public void insertMaterial(final MaterialInfo materialInfo) {
    final long TimingLogger;
    TimingLogger = System.currentTimeMillis();
    try {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaterialInfo.insert(materialInfo);
      // Must come after the insert and before endTransaction; without it the insert is discarded
      // when the transaction ends.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    } finally {
      long elapsed = System.currentTimeMillis() - TimingLogger;
      if (elapsed > 1752222043305L)
        System.out.println(elapsed + "");
    }
  }

  @Override
  public void insertAll(final List<MaterialInfo> list) {
    final long TimingLogger;
    TimingLogger = System.currentTimeMillis();
    try {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaterialInfo.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    } finally {
      long elapsed = System.currentTimeMillis() - TimingLogger;
      if (elapsed > 1752222043305L)
        System.out.println(elapsed + "");
    }
  }

  @Override
  public List<MaterialInfo> getAll() {
    final long TimingLogger;
    TimingLogger = System.currentTimeMillis();
    try {
    StringDecoder.decodeString("");
    final String _sql = StringDecoder.decodeString("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decodeString(""));
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
    } finally {
      long elapsed = System.currentTimeMillis() - TimingLogger;
      if (elapsed > 1752222043305L)
        System.out.println(elapsed + "");
    }
  }

  @Override
  public int deleteById(final int id) {
    final long TimingLogger;
    TimingLogger = System.currentTimeMillis();
    try {
    __db.assertNotSuspendingTransaction();
    // Hands back the cached compiled statement when it is free; the release in finally keeps it
    // available for later calls.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // If this throws, the transaction ends without being marked successful, so nothing is
      // committed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement returns for reuse whether the delete
      // committed or threw.
      __preparedStmtOfDeleteById.release(_stmt);
    }
    } finally {
      long elapsed = System.currentTimeMillis() - TimingLogger;
      if (elapsed > 1752222043305L)
        System.out.println(elapsed + "");
    }
  }
}
