/*
 * Maps the `DeviceConnect` table to `DeviceConnect` objects, with one insert, delete, update and
 * two observable queries over the `RoomDatabase` passed in. The constructor builds three statement
 * adapters; each write method wraps its adapter call in a transaction on that shared `db`. The two
 * read methods bind their SQL once and hand a `Callable` to Room's invalidation tracker. The
 * tracker reruns the callable and pushes a fresh result to the `LiveData` whenever the
 * `DeviceConnect` table changes. Every column is read and written as a string, with SQL NULL
 * mapped to Java null in both directions.
 */
package com.galrelin.weekaquas.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrelin.weekaquas.entity.DeviceConnect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class DeviceConnectDao_Impl implements DeviceConnectDao {
  /**
   * The database every adapter and query runs against; write methods use it to open and end their
   * transactions.
   */
  private final RoomDatabase db;

  /**
   * Writes a whole entity with INSERT OR REPLACE, so inserting an address that already exists
   * overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<DeviceConnect> insertionAdapterOfDeviceConnect;

  /**
   * Deletes by primary key only, so of the entity passed in only its address is read.
   */
  private final EntityDeletionOrUpdateAdapter<DeviceConnect> deletionAdapterOfDeviceConnect;

  /**
   * Rewrites all seven columns of the row whose address matches the entity's own address.
   */
  private final EntityDeletionOrUpdateAdapter<DeviceConnect> updateAdapterOfDeviceConnect;

  public DeviceConnectDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfDeviceConnect = new EntityInsertionAdapter<DeviceConnect>(__db) {
      @Override
      public String createQuery() {
        // The seven placeholders are filled by position in `bind` below, so the column order here
        // and the bind indexes 1 to 7 must stay in step.
        return "INSERT OR REPLACE INTO `DeviceConnect` (`address`,`bleDevice`,`bluetoothDevice`,`uuidServiceName`,`uuidService`,`uuidWrite`,`uuidWriteName`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceConnect value) {
        // A null getter binds SQL NULL; every column is declared NOT NULL in the schema, so SQLite
        // rejects such a row and the insert throws.
        if (value.getAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddress());
        }
        if (value.getBleDevice() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBleDevice());
        }
        if (value.getBluetoothDevice() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBluetoothDevice());
        }
        if (value.getUuidServiceName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUuidServiceName());
        }
        if (value.getUuidService() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUuidService());
        }
        if (value.getUuidWrite() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUuidWrite());
        }
        if (value.getUuidWriteName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUuidWriteName());
        }
      }
    };
    this.deletionAdapterOfDeviceConnect = new EntityDeletionOrUpdateAdapter<DeviceConnect>(__db) {
      @Override
      public String createQuery() {
        // With a null address the condition becomes `address = NULL`, which matches no row, so
        // nothing is deleted.
        return "DELETE FROM `DeviceConnect` WHERE `address` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceConnect value) {
        if (value.getAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddress());
        }
      }
    };
    this.updateAdapterOfDeviceConnect = new EntityDeletionOrUpdateAdapter<DeviceConnect>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 7 are the new values and placeholder 8 is the lookup key; OR REPLACE
        // lets a conflicting row on the target address be replaced rather than abort the update.
        return "UPDATE OR REPLACE `DeviceConnect` SET `address` = ?,`bleDevice` = ?,`bluetoothDevice` = ?,`uuidServiceName` = ?,`uuidService` = ?,`uuidWrite` = ?,`uuidWriteName` = ? WHERE `address` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceConnect value) {
        if (value.getAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddress());
        }
        if (value.getBleDevice() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBleDevice());
        }
        if (value.getBluetoothDevice() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBluetoothDevice());
        }
        if (value.getUuidServiceName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUuidServiceName());
        }
        if (value.getUuidService() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUuidService());
        }
        if (value.getUuidWrite() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUuidWrite());
        }
        if (value.getUuidWriteName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUuidWriteName());
        }
        // Position 8 binds the same address as position 1, so the row is found by the entity's
        // current address; an entity whose address has no row changes nothing.
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
      }
    };
  }

  @Override
  public void insertDeviceConnect(final DeviceConnect deviceConnect) {
    // Room's guard that this blocking call is not running inside a coroutine-based transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfDeviceConnect.insert(deviceConnect);
      // Marked successful only after the insert returns; if the insert throws, this line is
      // skipped and `endTransaction` rolls the change back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertDeviceConnectList(final List<DeviceConnect> deviceConnectList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfDeviceConnect.insert(deviceConnectList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteDeviceConnect(final DeviceConnect deviceConnect) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The count of deleted rows returned by `handle` is discarded, so callers cannot tell
      // whether a row existed.
      deletionAdapterOfDeviceConnect.handle(deviceConnect);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateDeviceConnect(final DeviceConnect deviceConnect) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // As with delete, the affected-row count is not returned, so updating a missing address is
      // silent.
      updateAdapterOfDeviceConnect.handle(deviceConnect);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public LiveData<List<DeviceConnect>> getAllDeviceConnect() {
    final String _sql = "select * from DeviceConnect";
    // Takes a pooled query with zero bind arguments; it is reused on every rerun of the callable
    // below and given back in `finalize`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name tells the tracker which changes trigger a rerun; `false` means the query is
    // not wrapped in a transaction. The callable runs off the main thread each time an active
    // observer needs fresh data.
    return db.getInvalidationTracker().createLiveData(new String[]{"DeviceConnect"}, false, new Callable<List<DeviceConnect>>() {
      @Override
      public List<DeviceConnect> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order returned by `select *` does not matter; a
          // missing column throws before any row is read.
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBleDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "bleDevice");
          final int _cursorIndexOfBluetoothDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothDevice");
          final int _cursorIndexOfUuidServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "uuidServiceName");
          final int _cursorIndexOfUuidService = CursorUtil.getColumnIndexOrThrow(_cursor, "uuidService");
          final int _cursorIndexOfUuidWrite = CursorUtil.getColumnIndexOrThrow(_cursor, "uuidWrite");
          final int _cursorIndexOfUuidWriteName = CursorUtil.getColumnIndexOrThrow(_cursor, "uuidWriteName");
          // The row count only pre-sizes the list; rows are still added one by one in the loop.
          final List<DeviceConnect> _result = new ArrayList<DeviceConnect>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceConnect _item;
            _item = new DeviceConnect();
            final String _tmpAddress;
            // Checked with `isNull` first so a SQL NULL becomes a Java null; the same pattern
            // repeats for each column below.
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _item.setAddress(_tmpAddress);
            final String _tmpBleDevice;
            if (_cursor.isNull(_cursorIndexOfBleDevice)) {
              _tmpBleDevice = null;
            } else {
              _tmpBleDevice = _cursor.getString(_cursorIndexOfBleDevice);
            }
            _item.setBleDevice(_tmpBleDevice);
            final String _tmpBluetoothDevice;
            if (_cursor.isNull(_cursorIndexOfBluetoothDevice)) {
              _tmpBluetoothDevice = null;
            } else {
              _tmpBluetoothDevice = _cursor.getString(_cursorIndexOfBluetoothDevice);
            }
            _item.setBluetoothDevice(_tmpBluetoothDevice);
            final String _tmpUuidServiceName;
            if (_cursor.isNull(_cursorIndexOfUuidServiceName)) {
              _tmpUuidServiceName = null;
            } else {
              _tmpUuidServiceName = _cursor.getString(_cursorIndexOfUuidServiceName);
            }
            _item.setUuidServiceName(_tmpUuidServiceName);
            final String _tmpUuidService;
            if (_cursor.isNull(_cursorIndexOfUuidService)) {
              _tmpUuidService = null;
            } else {
              _tmpUuidService = _cursor.getString(_cursorIndexOfUuidService);
            }
            _item.setUuidService(_tmpUuidService);
            final String _tmpUuidWrite;
            if (_cursor.isNull(_cursorIndexOfUuidWrite)) {
              _tmpUuidWrite = null;
            } else {
              _tmpUuidWrite = _cursor.getString(_cursorIndexOfUuidWrite);
            }
            _item.setUuidWrite(_tmpUuidWrite);
            final String _tmpUuidWriteName;
            if (_cursor.isNull(_cursorIndexOfUuidWriteName)) {
              _tmpUuidWriteName = null;
            } else {
              _tmpUuidWriteName = _cursor.getString(_cursorIndexOfUuidWriteName);
            }
            _item.setUuidWriteName(_tmpUuidWriteName);
            _result.add(_item);
          }
          // An empty table yields an empty list, never null.
          return _result;
        } finally {
          // Closed in `finally` so a failed column lookup or read does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is shared by every rerun, so it is returned only when the callable
        // itself is garbage-collected, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<DeviceConnect> getDeviceConnectByAddress(final String address) {
    final String _sql = "select * from DeviceConnect where address = ?";
    // One bind argument is reserved for the address; it is bound here once and reused by every
    // rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address binds SQL NULL, and `address = NULL` matches nothing, so the `LiveData` emits
    // null.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    return db.getInvalidationTracker().createLiveData(new String[]{"DeviceConnect"}, false, new Callable<DeviceConnect>() {
      @Override
      public DeviceConnect call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBleDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "bleDevice");
          final int _cursorIndexOfBluetoothDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothDevice");
          final int _cursorIndexOfUuidServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "uuidServiceName");
          final int _cursorIndexOfUuidService = CursorUtil.getColumnIndexOrThrow(_cursor, "uuidService");
          final int _cursorIndexOfUuidWrite = CursorUtil.getColumnIndexOrThrow(_cursor, "uuidWrite");
          final int _cursorIndexOfUuidWriteName = CursorUtil.getColumnIndexOrThrow(_cursor, "uuidWriteName");
          final DeviceConnect _result;
          // Only the first row is read; since `address` is the primary key, a non-null address
          // matches at most one row.
          if(_cursor.moveToFirst()) {
            _result = new DeviceConnect();
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _result.setAddress(_tmpAddress);
            final String _tmpBleDevice;
            if (_cursor.isNull(_cursorIndexOfBleDevice)) {
              _tmpBleDevice = null;
            } else {
              _tmpBleDevice = _cursor.getString(_cursorIndexOfBleDevice);
            }
            _result.setBleDevice(_tmpBleDevice);
            final String _tmpBluetoothDevice;
            if (_cursor.isNull(_cursorIndexOfBluetoothDevice)) {
              _tmpBluetoothDevice = null;
            } else {
              _tmpBluetoothDevice = _cursor.getString(_cursorIndexOfBluetoothDevice);
            }
            _result.setBluetoothDevice(_tmpBluetoothDevice);
            final String _tmpUuidServiceName;
            if (_cursor.isNull(_cursorIndexOfUuidServiceName)) {
              _tmpUuidServiceName = null;
            } else {
              _tmpUuidServiceName = _cursor.getString(_cursorIndexOfUuidServiceName);
            }
            _result.setUuidServiceName(_tmpUuidServiceName);
            final String _tmpUuidService;
            if (_cursor.isNull(_cursorIndexOfUuidService)) {
              _tmpUuidService = null;
            } else {
              _tmpUuidService = _cursor.getString(_cursorIndexOfUuidService);
            }
            _result.setUuidService(_tmpUuidService);
            final String _tmpUuidWrite;
            if (_cursor.isNull(_cursorIndexOfUuidWrite)) {
              _tmpUuidWrite = null;
            } else {
              _tmpUuidWrite = _cursor.getString(_cursorIndexOfUuidWrite);
            }
            _result.setUuidWrite(_tmpUuidWrite);
            final String _tmpUuidWriteName;
            if (_cursor.isNull(_cursorIndexOfUuidWriteName)) {
              _tmpUuidWriteName = null;
            } else {
              _tmpUuidWriteName = _cursor.getString(_cursorIndexOfUuidWriteName);
            }
            _result.setUuidWriteName(_tmpUuidWriteName);
          } else {
            // No match produces null, so observers must handle a null value as well as an entity.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The DAO needs no type converters; the database's `getRequiredTypeConverters` reports this
   * empty list for `DeviceConnectDao`.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
