/*
 * Implements WidgetDao on a Room database, mapping rows of three values (id, widget id, time) to
 * and from WidgetInfo objects. Writes use insert, delete and update adapters and one shared
 * statement, all built once in the constructor. Each write runs between beginTransaction and
 * endTransaction, so an exception skips setTransactionSuccessful and the work is rolled back.
 * Reads take a pooled RoomSQLiteQuery, bind arguments from position 1, run it through DBUtil.query
 * and turn cursor columns into WidgetInfo objects, closing the cursor in finally. observeById
 * instead hands its query to the invalidation tracker, which reruns it for a LiveData when the
 * watched table changes.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RoomEntityDao extends WidgetDao {
  /**
   * Shared by every method for transactions, queries and invalidation tracking.
   */
  private final RoomDatabase database;

  /**
   * Binds id, widget id and time to positions 1 to 3, so the query text must list its placeholders
   * in that order.
   */
  private final EntityInsertionAdapter<WidgetInfo> insertAdapter;

  /**
   * Binds only the id, at position 1, so a row is matched by id alone.
   */
  private final EntityDeletionOrUpdateAdapter<WidgetInfo> deleteAdapter;

  /**
   * Binds the three values at positions 1 to 3 and the id again at position 4, so its query text
   * needs four placeholders in that order.
   */
  private final EntityDeletionOrUpdateAdapter<WidgetInfo> updateAdapter;

  /**
   * Reused by updateTime through acquire and release instead of a new statement being compiled on
   * each call.
   */
  private final SharedSQLiteStatement updateValueStatement;

  public RoomEntityDao(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<WidgetInfo>(database) {
      @Override
      public String createQuery() {
        return StringDecoderFacade.decodeString("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WidgetInfo value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getMyWidgetId());
        statement.bindLong(3, value.getTime());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<WidgetInfo>(database) {
      @Override
      public String createQuery() {
        return StringDecoderFacade.decodeString("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WidgetInfo value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<WidgetInfo>(database) {
      @Override
      public String createQuery() {
        return StringDecoderFacade.decodeString("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WidgetInfo value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getMyWidgetId());
        statement.bindLong(3, value.getTime());
        // The id is bound a second time, after the three values.
        statement.bindLong(4, value.getId());
      }
    };
    this.updateValueStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = StringDecoderFacade.decodeString("");
        return StringDecoderFacade.decodeString("");
      }
    };
  }

  @Override
  public long insert(final WidgetInfo widgetInfo) {
    // Room throws here if the thread is inside a suspending transaction, before any transaction is
    // opened.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The returned value is the row id reported by the insert statement.
      final long _result = insertAdapter.insertAndReturnId(widgetInfo);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int update(final WidgetInfo... widgetInfos) {
    database.assertNotSuspendingTransaction();
    int _total = 0;
    database.beginTransaction();
    try {
      _total += updateAdapter.handleMultiple(widgetInfos);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteWidget(final WidgetInfo widget) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The affected-row count from handle is discarded.
      deleteAdapter.handle(widget);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateTime(final int widgetId, final long time) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateValueStatement.acquire();
    int _argIndex = 1;
    // Time goes to position 1 and widget id to position 2; swapping them would write the widget id
    // into the time value.
    _stmt.bindLong(_argIndex, time);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, widgetId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Release comes after endTransaction in finally, so the shared statement goes back even when
      // executeUpdateDelete throws.
      updateValueStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<WidgetInfo> observeById(final int widgetId) {
    final String _sql = StringDecoderFacade.decodeString("");
    // One argument slot is reserved for the bound widget id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoderFacade.decodeString(""), 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    // The callable runs on each invalidation while the LiveData is observed, so the bound query
    // has to outlive single calls and is not released after each run.
    return database.getInvalidationTracker().createLiveData(new String[]{StringDecoderFacade.decodeString("")}, false, new Callable<WidgetInfo>() {
      // Returns the pooled query once the LiveData callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public WidgetInfo call() throws Exception {
        // No copy of the cursor is made and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
          final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
          final WidgetInfo _result;
          // Only the first row is read; with no row the observers get null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpWidgetId;
            _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _result = new WidgetInfo(_tmpId,_tmpWidgetId,_tmpTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public WidgetInfo findById(final int widgetId) {
    final String _sql = StringDecoderFacade.decodeString("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoderFacade.decodeString(""), 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    // The query is acquired and bound before this check runs.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      final WidgetInfo _result;
      // Extra rows are ignored, and a missing row returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpWidgetId;
        _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result = new WidgetInfo(_tmpId,_tmpWidgetId,_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WidgetInfo> findByWidgetIds(final List<Integer> widgetIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoderFacade.decodeString(""));
    _stringBuilder.append(StringDecoderFacade.decodeString(""));
    _stringBuilder.append(StringDecoderFacade.decodeString(""));
    final int _inputSize = widgetIds.size();
    // Adds one comma-separated placeholder per list element, so [4, 7] gives "?,?" and an argument
    // count of 2; an empty list adds none and the count is 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(StringDecoderFacade.decodeString(""));
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : widgetIds) {
      // A null element is bound as SQL NULL, which keeps every later element at its own position.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      // The list is sized to the cursor's row count, and rows are added in cursor order.
      final List<WidgetInfo> _result = new ArrayList<WidgetInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WidgetInfo _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpWidgetId;
        _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item_1 = new WidgetInfo(_tmpId,_tmpWidgetId,_tmpTime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WidgetInfo> getAll() {
    final String _sql = StringDecoderFacade.decodeString("");
    // Zero argument slots, since nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoderFacade.decodeString(""), 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      final List<WidgetInfo> _result = new ArrayList<WidgetInfo>(_cursor.getCount());
      // Each row becomes one WidgetInfo, so an empty table gives an empty list, not null.
      while(_cursor.moveToNext()) {
        final WidgetInfo _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpWidgetId;
        _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new WidgetInfo(_tmpId,_tmpWidgetId,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveWidgetCode(final int widgetId, final String code) {
    // The superclass body runs inside this transaction; if it throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back its database work.
    database.beginTransaction();
    try {
      super.saveWidgetCode(widgetId, code);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
