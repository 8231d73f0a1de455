/*
 * Sets up the SQLite database behind `DeviceConnectDataBase`: creating the single `DeviceConnect`
 * table, checking on open that its existing shape matches, and wiring the invalidation tracker
 * that drives the DAO's `LiveData`. `createOpenHelper` hands a `RoomOpenHelper` delegate to the
 * configured helper factory. That delegate creates or drops tables, relays lifecycle events to the
 * registered callbacks, and validates the schema. The remaining overrides report that no
 * converters, auto-migrations or migration specs are needed, and give out one lazily created DAO
 * per database instance.
 */
package com.galrelin.weekaquas.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class DeviceConnectDataBase_Impl extends DeviceConnectDataBase {
  /**
   * `volatile` makes a DAO assigned under the lock visible to threads that read it without locking
   * in `DeviceConnectDao()`.
   */
  private volatile DeviceConnectDao _deviceConnectDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; `RoomOpenHelper` uses the two hash strings passed below to check that an
    // opened file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is TEXT NOT NULL with `address` as the primary key, which is why the DAO's
        // inserts reject null fields and its address lookup returns at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceConnect` (`address` TEXT NOT NULL, `bleDevice` TEXT NOT NULL, `bluetoothDevice` TEXT NOT NULL, `uuidServiceName` TEXT NOT NULL, `uuidService` TEXT NOT NULL, `uuidWrite` TEXT NOT NULL, `uuidWriteName` TEXT NOT NULL, PRIMARY KEY(`address`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in a fixed row so later opens can compare it against the hash
        // passed to `RoomOpenHelper`.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f7cd733cbed31a2ff809ff01269ee33c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping the table is followed by `onDestructiveMigration` on each registered callback,
        // so listeners learn that the stored data is gone.
        _db.execSQL("DROP TABLE IF EXISTS `DeviceConnect`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker initialised before user callbacks
        // run, so a callback that queries or observes already has a working tracker.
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
        // Removes any FTS sync triggers before a migration runs; this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected table description, sized for the seven columns, and compares it with
        // what `TableInfo.read` finds in the file.
        final HashMap<String, TableInfo.Column> _columnsDeviceConnect = new HashMap<String, TableInfo.Column>(7);
        // The 1 marks `address` as the first and only primary-key column; the 0 on the other
        // columns means they are not part of the key.
        _columnsDeviceConnect.put("address", new TableInfo.Column("address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceConnect.put("bleDevice", new TableInfo.Column("bleDevice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceConnect.put("bluetoothDevice", new TableInfo.Column("bluetoothDevice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceConnect.put("uuidServiceName", new TableInfo.Column("uuidServiceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceConnect.put("uuidService", new TableInfo.Column("uuidService", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceConnect.put("uuidWrite", new TableInfo.Column("uuidWrite", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceConnect.put("uuidWriteName", new TableInfo.Column("uuidWriteName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceConnect = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceConnect = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceConnect = new TableInfo("DeviceConnect", _columnsDeviceConnect, _foreignKeysDeviceConnect, _indicesDeviceConnect);
        final TableInfo _existingDeviceConnect = TableInfo.read(_db, "DeviceConnect");
        // Any difference fails validation with a message showing both shapes. For example, a file
        // whose `bleDevice` column allows NULL differs in the not-null flag and is reported here.
        if (! _infoDeviceConnect.equals(_existingDeviceConnect)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceConnect(com.galrelin.weekaquas.entity.DeviceConnect).\n"
                  + " Expected:\n" + _infoDeviceConnect + "\n"
                  + " Found:\n" + _existingDeviceConnect);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f7cd733cbed31a2ff809ff01269ee33c", "49ec319d03d8f9aab3f7a2a9200833ac");
    // The helper is named after the configured database name and uses the callback above, so table
    // creation, validation and migration happen when the database is first opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `DeviceConnect` is tracked, with no shadow or view tables; that is the name the DAO's
    // `LiveData` queries subscribe to.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DeviceConnect");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread, since the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DeviceConnect`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint flushes the deletes into the main file. VACUUM then runs only when
      // no outer transaction is open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by DAO class; `DeviceConnectDao` maps to the DAO's empty converter list.
    _typeConvertersMap.put(DeviceConnectDao.class, DeviceConnectDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations exist, so any schema change beyond version 1 needs explicit
    // migrations or a destructive fallback.
    return Arrays.asList();
  }

  @Override
  public DeviceConnectDao DeviceConnectDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside the lock stops two threads from each creating a DAO.
    if (_deviceConnectDao != null) {
      return _deviceConnectDao;
    } else {
      synchronized(this) {
        if(_deviceConnectDao == null) {
          _deviceConnectDao = new DeviceConnectDao_Impl(this);
        }
        return _deviceConnectDao;
      }
    }
  }
}
