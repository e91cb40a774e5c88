/*
 * Supplies the Room machinery behind StatDatabase. createOpenHelper builds the SQLite open helper,
 * whose delegate creates, validates and drops table_stat_event. createInvalidationTracker watches
 * that table, and statDao lazily builds one StatDaoImpl that all callers share. Room calls these
 * hooks itself when the database is built and opened. onOpen stores the opened database in
 * mDatabase and starts the invalidation tracker before any registered callback sees it. The
 * identity hash written into room_master_table and passed to RoomOpenHelper is what Room compares
 * on open to tell whether the stored schema matches version 1.
 */
package com.talratra.guang.statistics.cache.repository;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.StatDao;
import unnamed.StatDaoImpl;

/**
 * Implementation of StatDatabase in the form Room's code generator gives it (Room finds it by name).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StatDatabase_Impl extends StatDatabase {
  // Cached DAO; volatile so that the double-checked creation in statDao publishes a fully built
  // instance to other threads.
  private volatile StatDao _statDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper drives create, migrate and validate through this delegate; the 1 is the
    // schema version and matches the @Database version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The columns mirror Stat: the primitive long and the booleans become NOT NULL INTEGER,
        // the Strings nullable TEXT, and booleans are stored as 0 or 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_stat_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` TEXT, `eventName` TEXT, `content` TEXT, `statCacheTime` INTEGER NOT NULL, `is_upload` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL)");
        // Room's bookkeeping table holds the schema identity hash in a single row with id 42;
        // INSERT OR REPLACE keeps it to one row, and RoomOpenHelper checks it on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ca008568163962f8ac00d19dc6f52ef0')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs on a destructive migration: the table is dropped, and registered callbacks are told
        // so they can react before Room recreates it.
        db.execSQL("DROP TABLE IF EXISTS `table_stat_event`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Standard step before any migration that removes FTS sync triggers, as Room generates for
        // every database.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Describes the expected table from the entity. Each Column gives the name, type affinity,
        // not-null flag and primary-key position, which is 1 for id and 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsTableStatEvent = new HashMap<String, TableInfo.Column>(7);
        _columnsTableStatEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put("statCacheTime", new TableInfo.Column("statCacheTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put("is_upload", new TableInfo.Column("is_upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableStatEvent.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableStatEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableStatEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableStatEvent = new TableInfo("table_stat_event", _columnsTableStatEvent, _foreignKeysTableStatEvent, _indicesTableStatEvent);
        // Reads the table as it exists on disk and compares it with the expected one. Any column
        // difference, for example statCacheTime turning nullable, gives an invalid result, and
        // Room then fails to open with the Expected/Found message.
        final TableInfo _existingTableStatEvent = TableInfo.read(db, "table_stat_event");
        if (!_infoTableStatEvent.equals(_existingTableStatEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "table_stat_event(com.talratra.guang.statistics.cache.repository.Stat).\n"
                  + " Expected:\n" + _infoTableStatEvent + "\n"
                  + " Found:\n" + _existingTableStatEvent);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ca008568163962f8ac00d19dc6f52ef0", "277a69e15014dce638faf51e0e6e383d");
    // The file name comes from config.name, so databases built under different names get separate
    // files; the factory chosen at build time creates the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only table_stat_event is observed; there are no shadow (FTS) tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_stat_event");
  }

  @Override
  public void clearAllTables() {
    // Deleting rows blocks on disk I/O, so Room forbids this call on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_stat_event`");
      super.setTransactionSuccessful();
    } finally {
      // After the transaction ends, a full WAL checkpoint and VACUUM shrink the file. VACUUM is
      // skipped while an outer transaction is still open, because SQLite cannot vacuum inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks the classes listed for StatDao here against the type converters given to its
    // builder.
    _typeConvertersMap.put(StatDao.class, StatDaoImpl.getEntityClasses());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the migration list below are both empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public StatDao statDao() {
    // Fast path without locking. The synchronized re-check makes sure only one StatDaoImpl is
    // created even when two threads arrive together.
    if (_statDao != null) {
      return _statDao;
    } else {
      synchronized(this) {
        if(_statDao == null) {
          _statDao = new StatDaoImpl(this);
        }
        return _statDao;
      }
    }
  }
}
