/*
 * A Room database implementation that manages two tables at schema version 1. It supplies the open
 * helper whose callback creates, drops and validates those tables. It also supplies an
 * invalidation tracker over the two tables, a clearAllTables that empties both, and two DAOs
 * created lazily on first request and then reused. Every SQL statement, table name and column name
 * is produced at runtime by StringDecoderFacade.decodeString rather than written as a literal.
 */
package com.dalritro.pipi.wallpaper.widget_new.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.RecordDao;
import unnamed.RecordDaoImpl;
import unnamed.RoomEntityDao;
import unnamed.StringDecoderFacade;
import unnamed.WidgetDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppWidgetDatabase_Impl extends AppWidgetDatabase {
  // Volatile so that the double-checked locking in getWidgetDao hands other threads a fully built
  // instance; stays null until the first call.
  private volatile WidgetDao appWidgetDao;

  // Volatile for the same double-checked locking in getWidgetConfigDao; null until first
  // requested.
  private volatile RecordDao widgetConfigDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the Delegate is the schema version Room compares with the version stored in
    // the file; the two trailing strings passed to RoomOpenHelper are the identity hashes it
    // checks to detect a schema that changed without a version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs four statements in this order when the tables must be built from scratch, which
        // includes a fresh file and the rebuild after dropAllTables.
        _db.execSQL(StringDecoderFacade.decodeString(""));
        _db.execSQL(StringDecoderFacade.decodeString(""));
        _db.execSQL(StringDecoderFacade.decodeString(""));
        _db.execSQL(StringDecoderFacade.decodeString(""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Two drop statements, one per table, followed by a notification to each registered
        // callback; mCallbacks is null when none were added, hence the guard.
        _db.execSQL(StringDecoderFacade.decodeString(""));
        _db.execSQL(StringDecoderFacade.decodeString(""));
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards to registered callbacks only after createAllTables has run, so they see the
        // tables already present.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before callbacks run, so both can
        // reach the open connection through this instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before any migration; onPostMigrate adds nothing back, which
        // matches the empty shadow-table map in createInvalidationTracker.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout of the first table: seven columns, all NOT NULL, with the one at
        // primary-key position 1 forming a single-column key. There are no foreign keys or
        // indices. It is compared with TableInfo.read of the real table, and a mismatch returns
        // false with expected and found text, so Room refuses to open.
        final HashMap<String, TableInfo.Column> _columnsWidgetData = new HashMap<String, TableInfo.Column>(7);
        _columnsWidgetData.put(StringDecoderFacade.decodeString(""), new TableInfo.Column(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetData.put(StringDecoderFacade.decodeString(""), new TableInfo.Column(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetData.put(StringDecoderFacade.decodeString(""), new TableInfo.Column(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetData.put(StringDecoderFacade.decodeString(""), new TableInfo.Column(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetData.put(StringDecoderFacade.decodeString(""), new TableInfo.Column(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetData.put(StringDecoderFacade.decodeString(""), new TableInfo.Column(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetData.put(StringDecoderFacade.decodeString(""), new TableInfo.Column(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidgetData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidgetData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidgetData = new TableInfo(StringDecoderFacade.decodeString(""), _columnsWidgetData, _foreignKeysWidgetData, _indicesWidgetData);
        final TableInfo _existingWidgetData = TableInfo.read(_db, StringDecoderFacade.decodeString(""));
        if (! _infoWidgetData.equals(_existingWidgetData)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoderFacade.decodeString("") + _infoWidgetData + StringDecoderFacade.decodeString("") + _existingWidgetData);
        }
        // Same check for the second table, which has three NOT NULL columns and one primary-key
        // column; it runs only if the first table matched.
        final HashMap<String, TableInfo.Column> _columnsWidgetConfig = new HashMap<String, TableInfo.Column>(3);
        _columnsWidgetConfig.put(StringDecoderFacade.decodeString(""), new TableInfo.Column(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetConfig.put(StringDecoderFacade.decodeString(""), new TableInfo.Column(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetConfig.put(StringDecoderFacade.decodeString(""), new TableInfo.Column(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidgetConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidgetConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidgetConfig = new TableInfo(StringDecoderFacade.decodeString(""), _columnsWidgetConfig, _foreignKeysWidgetConfig, _indicesWidgetConfig);
        final TableInfo _existingWidgetConfig = TableInfo.read(_db, StringDecoderFacade.decodeString(""));
        if (! _infoWidgetConfig.equals(_existingWidgetConfig)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoderFacade.decodeString("") + _infoWidgetConfig + StringDecoderFacade.decodeString("") + _existingWidgetConfig);
        }
        // Reached only when both tables match their expected layout exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
    // The name comes from the Room configuration; with SupportSQLite a null name yields an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty maps because there are no FTS shadow tables and no views; the two decoded strings are
    // the table names the tracker observes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoderFacade.decodeString(""),StringDecoderFacade.decodeString(""));
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both tables are emptied in one transaction, so a failure leaves neither half-cleared.
      super.beginTransaction();
      _db.execSQL(StringDecoderFacade.decodeString(""));
      _db.execSQL(StringDecoderFacade.decodeString(""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The cursor is closed at once because the query runs only for its side effect, after the
      // transaction has ended.
      _db.query(StringDecoderFacade.decodeString("")).close();
      // The final statement is skipped while any transaction is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecoderFacade.decodeString(""));
      }
    }
  }

  @Override
  public WidgetDao getWidgetDao() {
    // Lock-free fast path; the repeated null check inside synchronized stops two racing threads
    // from each building a RoomEntityDao.
    if (appWidgetDao != null) {
      return appWidgetDao;
    } else {
      synchronized(this) {
        if(appWidgetDao == null) {
          appWidgetDao = new RoomEntityDao(this);
        }
        return appWidgetDao;
      }
    }
  }

  @Override
  public RecordDao getWidgetConfigDao() {
    // Same lazy double-checked pattern, building one RecordDaoImpl bound to this database and
    // reusing it.
    if (widgetConfigDao != null) {
      return widgetConfigDao;
    } else {
      synchronized(this) {
        if(widgetConfigDao == null) {
          widgetConfigDao = new RecordDaoImpl(this);
        }
        return widgetConfigDao;
      }
    }
  }
}
