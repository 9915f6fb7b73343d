/*
 * Stores and updates Stat rows through Room. An insertion adapter binds each Stat's seven fields
 * to a prepared insert, and two shared statements run fixed write queries. The three mark methods
 * compile a new statement on each call, with one placeholder per session id. Every write runs
 * inside a transaction that commits only if the statement finishes without throwing. The two reads
 * run a query, map the cursor and release their resources in a finally block. All SQL and column
 * text comes from StringDecoderFacade.decodeString, and the constructor must have built the
 * adapter and statements before any method runs.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatDaoImpl implements StatDao {
  private final RoomDatabase __db;

  /**
   * Reuses one compiled insert statement across calls, so insert and insertAll only bind values
   * and execute.
   */
  private final EntityInsertionAdapter<Stat> __insertionAdapterOfStat;

  /**
   * Shared statements are compiled lazily by Room and handed out through acquire/release, so each
   * caller must release what it acquires.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUploaded;

  private final SharedSQLiteStatement __preparedStmtOfResetPendingUploads;

  public StatDaoImpl(RoomDatabase __db1) {
    this.__db = __db1;
    // The query text from createQuery and the placeholder order in bindValues must agree, because
    // binding is by position, not by column name.
    this.__insertionAdapterOfStat = new EntityInsertionAdapter<Stat>(__db1) {
      @Override
      public String createQuery() {
        long start = System.currentTimeMillis();
        final String _query = StringDecoderFacade.decodeString("");
        long duration = System.currentTimeMillis() - start;
        if (duration > 1752222042001L) {
          System.out.println(duration + "");
        }
        return _query;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stat value) {
        long start = System.currentTimeMillis();
        // Binding is split into bindValues so the timing wrapper stays separate from the column
        // mapping.
        bindValues(stmt, value);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1752222042001L) {
          System.out.println(duration + "");
        }
      }

      public void bindValues(SupportSQLiteStatement stmt, Stat value) {
        long start = System.currentTimeMillis();
        // SQLite placeholders are 1-based: index 1 is id, then sessionId, eventName, content,
        // statCacheTime, uploadEnable and uploadSuccess as 2 to 7.
        stmt.bindLong(1, value.id);
        // Null strings are bound as SQL NULL instead of being passed to bindString.
        if (value.sessionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sessionId);
        }
        if (value.eventName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.eventName);
        }
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        stmt.bindLong(5, value.statCacheTime);
        // SQLite has no boolean type, so flags are stored as 1 or 0; getPendingStats turns them
        // back with != 0.
        final int _tmp = value.uploadEnable ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1 = value.uploadSuccess ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1752222042001L) {
          System.out.println(duration + "");
        }
      }
    };
    // This statement takes no bound arguments, so acquiring and executing it is all deleteUploaded
    // needs.
    this.__preparedStmtOfDeleteUploaded = new SharedSQLiteStatement(__db1) {
      @Override
      public String createQuery() {
        long start = System.currentTimeMillis();
        StringDecoderFacade.decodeString("");
        final String _query = StringDecoderFacade.decodeString("");
        long duration = System.currentTimeMillis() - start;
        if (duration > 1752222042001L) {
          System.out.println(duration + "");
        }
        return _query;
      }
    };
    this.__preparedStmtOfResetPendingUploads = new SharedSQLiteStatement(__db1) {
      @Override
      public String createQuery() {
        long start = System.currentTimeMillis();
        StringDecoderFacade.decodeString("");
        final String _query = StringDecoderFacade.decodeString("");
        long duration = System.currentTimeMillis() - start;
        if (duration > 1752222042002L) {
          System.out.println(duration + "");
        }
        return _query;
      }
    };
  }

  /**
   * Returns an immutable empty list; any attempt to add to it throws
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClasses() {
    long start = System.currentTimeMillis();
    List<Class<?>> result = Collections.<Class<?>>emptyList();
    long duration = System.currentTimeMillis() - start;
    if (duration > 1752222042002L) {
      System.out.println(duration + "");
    }
    return result;
  }

  @Override
  public void insert(final Stat stat) {
    long start = System.currentTimeMillis();
    // Room throws here if this is called from a thread running a suspending transaction, rather
    // than letting the write deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStat.insert(stat);
      // Reaching this line marks the transaction for commit. If insert throws first,
      // endTransaction in the finally block rolls the row back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long duration = System.currentTimeMillis() - start;
      if (duration > 1752222042002L) {
        System.out.println(duration + "");
      }
    }
  }

  @Override
  public void insertAll(final List<Stat> stats) {
    long start = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure on any element leaves none of
      // the list stored.
      __insertionAdapterOfStat.insert(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long duration = System.currentTimeMillis() - start;
      if (duration > 1752222042002L) {
        System.out.println(duration + "");
      }
    }
  }

  @Override
  public List<Stat> getPendingStats() {
    long start = System.currentTimeMillis();
    StringDecoderFacade.decodeString("");
    final String _sql = StringDecoderFacade.decodeString("");
    // Acquires a pooled query object with zero arguments; it goes back to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument skips Room's own cursor copy, and the null means no cancellation signal
    // is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up each column index once before the loop; a missing column throws at once instead
      // of yielding bad rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoderFacade.decodeString(""));
      // Sizes the list to the cursor's row count to avoid regrowth, for example 50 pending rows
      // give capacity 50.
      final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Stat _item;
        _item = new Stat();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpSessionId;
        // A NULL column is kept as a null field instead of being read with getString.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.sessionId = _tmpSessionId;
        final String _tmpEventName;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        _item.eventName = _tmpEventName;
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.content = _tmpContent;
        final long _tmpStatCacheTime;
        _tmpStatCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
        _item.statCacheTime = _tmpStatCacheTime;
        final int _tmpUploadEnable;
        _tmpUploadEnable = _cursor.getInt(_cursorIndexOfUploadEnable);
        // Any non-zero stored value reads as true, so 1 becomes true and 0 becomes false.
        _item.uploadEnable = _tmpUploadEnable != 0;
        final int _tmpUploadSuccess;
        _tmpUploadSuccess = _cursor.getInt(_cursorIndexOfUploadSuccess);
        _item.uploadSuccess = _tmpUploadSuccess != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The result is fixed before the finally block runs, so closing the cursor here does not
      // affect the returned list.
      _cursor.close();
      _statement.release();
      long duration = System.currentTimeMillis() - start;
      if (duration > 1752222042002L) {
        System.out.println(duration + "");
      }
    }
  }

  @Override
  public int countNotUploaded() {
    long start = System.currentTimeMillis();
    StringDecoderFacade.decodeString("");
    final String _sql = StringDecoderFacade.decodeString("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Reads the first column of the first row; with no rows the count falls back to 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long duration = System.currentTimeMillis() - start;
      if (duration > 1752222042002L) {
        System.out.println(duration + "");
      }
    }
  }

  @Override
  public void deleteUploaded() {
    long start = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and is released after it ends, so it
    // returns to the pool even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUploaded.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUploaded.release(_stmt);
      long duration = System.currentTimeMillis() - start;
      if (duration > 1752222042002L) {
        System.out.println(duration + "");
      }
    }
  }

  @Override
  public void markUploaded(final List<String> sessionIds) {
    long start = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    // The SQL is built around the list. With three ids, appendPlaceholders writes three
    // comma-separated question marks between the decoded prefix and suffix.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoderFacade.decodeString(""));
    final int _inputSize = sessionIds.size();
    // With an empty list no placeholders are written, and the statement is still compiled and
    // executed.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(StringDecoderFacade.decodeString(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Binding starts at 1 and rises once per list element, so the bound count always equals the
    // placeholders written from size().
    int _argIndex = 1;
    for (String _item : sessionIds) {
      // Null ids are bound as SQL NULL, keeping argument positions aligned with the placeholders.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction starts, so only the execute step is inside the
    // commit/rollback scope.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long duration = System.currentTimeMillis() - start;
      if (duration > 1752222042002L) {
        System.out.println(duration + "");
      }
    }
  }

  /**
   * Builds and binds its statement the same way as markUploaded; only the decoded prefix and
   * suffix differ.
   */
  @Override
  public void markNotUploaded(final List<String> sessionIds) {
    long start = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoderFacade.decodeString(""));
    final int _inputSize = sessionIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(StringDecoderFacade.decodeString(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : sessionIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long duration = System.currentTimeMillis() - start;
      if (duration > 1752222042002L) {
        System.out.println(duration + "");
      }
    }
  }

  /**
   * Same placeholder-per-id construction as markUploaded; the list size again sets the number of
   * bound arguments.
   */
  @Override
  public void markConfirmed(final List<String> sessionIds) {
    long start = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoderFacade.decodeString(""));
    final int _inputSize = sessionIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(StringDecoderFacade.decodeString(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : sessionIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long duration = System.currentTimeMillis() - start;
      if (duration > 1752222042002L) {
        System.out.println(duration + "");
      }
    }
  }

  @Override
  public void resetPendingUploads() {
    long start = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    // Uses the second shared statement, with no bound arguments, following the same acquire,
    // transact and release order as deleteUploaded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetPendingUploads.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetPendingUploads.release(_stmt);
      long duration = System.currentTimeMillis() - start;
      if (duration > 1752222042002L) {
        System.out.println(duration + "");
      }
    }
  }
}
