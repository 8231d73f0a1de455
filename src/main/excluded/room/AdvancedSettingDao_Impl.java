/*
 * Maps AdvancedSetting objects to rows of the AdvancedSetting table and back, using one
 * RoomDatabase passed in at construction. Writes go through four reusable statements built in the
 * constructor: insert-or-replace, delete by id, update-or-replace by id, and delete by keys. Each
 * write method runs its statement in its own transaction, so a failure leaves the table unchanged.
 * Reads return LiveData whose query reruns whenever the InvalidationTracker reports a change to
 * the AdvancedSetting table, so observers see writes made here without polling. The three read
 * methods map rows to objects the same way: nullable text columns are checked with isNull, and
 * numeric columns are read directly.
 */
package com.galrelin.weekaquas.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrelin.weekaquas.entity.AdvancedSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AdvancedSettingDao_Impl implements AdvancedSettingDao {
  /**
   * The single database that every adapter, shared statement and LiveData query in this class
   * uses; all transactions here begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Binds all nine columns of an entity; one compiled statement serves every insert, whether
   * single or from a list.
   */
  private final EntityInsertionAdapter<AdvancedSetting> __insertionAdapterOfAdvancedSetting;

  /**
   * Deletes by primary key only; no other field of the passed entity is read.
   */
  private final EntityDeletionOrUpdateAdapter<AdvancedSetting> __deletionAdapterOfAdvancedSetting;

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<AdvancedSetting> __updateAdapterOfAdvancedSetting;

  /**
   * Pooled statement for deleting all rows with a given keys value; it must be acquired before
   * binding and released afterwards so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteModeSettingByKey;

  /**
   * Only sets up the SQL builders; each statement is compiled from createQuery when it is first
   * acquired, and all of them share __db so they join the transactions begun on it.
   */
  public AdvancedSettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdvancedSetting = new EntityInsertionAdapter<AdvancedSetting>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id was never set is written
        // without an explicit id. OR REPLACE deletes a row that clashes on a unique key and
        // inserts the new one instead of raising an error. Example: id 0 binds NULL, while id 7
        // binds 7 and replaces any existing row 7.
        return "INSERT OR REPLACE INTO `AdvancedSetting` (`id`,`keys`,`startTime`,`endTime`,`power`,`modeName`,`modeId`,`modeType`,`spectralSettings`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvancedSetting value) {
        // Parameter positions follow the column order in the SQL above, with id at 1 and
        // spectralSettings at 9, so adding a column means changing both the query and this
        // numbering.
        stmt.bindLong(1, value.getId());
        // Text fields may be null and get bindNull, because bindString rejects null; numeric
        // getters return primitives and are bound as longs without a check.
        if (value.getKeys() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeys());
        }
        stmt.bindLong(3, value.getStartTime());
        stmt.bindLong(4, value.getEndTime());
        stmt.bindLong(5, value.getPower());
        if (value.getModeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModeName());
        }
        if (value.getModeId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getModeId());
        }
        stmt.bindLong(8, value.getModeType());
        if (value.getSpectralSettings() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSpectralSettings());
        }
      }
    };
    this.__deletionAdapterOfAdvancedSetting = new EntityDeletionOrUpdateAdapter<AdvancedSetting>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AdvancedSetting` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvancedSetting value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAdvancedSetting = new EntityDeletionOrUpdateAdapter<AdvancedSetting>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE also sets id. Parameters 1 and 10 get the same id, so the row keeps
        // its own id, and a clash on another unique value replaces the other row instead of
        // failing.
        return "UPDATE OR REPLACE `AdvancedSetting` SET `id` = ?,`keys` = ?,`startTime` = ?,`endTime` = ?,`power` = ?,`modeName` = ?,`modeId` = ?,`modeType` = ?,`spectralSettings` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvancedSetting value) {
        stmt.bindLong(1, value.getId());
        if (value.getKeys() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeys());
        }
        stmt.bindLong(3, value.getStartTime());
        stmt.bindLong(4, value.getEndTime());
        stmt.bindLong(5, value.getPower());
        if (value.getModeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModeName());
        }
        if (value.getModeId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getModeId());
        }
        stmt.bindLong(8, value.getModeType());
        if (value.getSpectralSettings() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSpectralSettings());
        }
        // Parameter 10 is the WHERE id, read from the same getter as parameter 1, so an entity
        // whose id matches no row updates nothing.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteModeSettingByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on keys with =, so a null argument deletes nothing, because an SQL
        // comparison with NULL is never true.
        final String _query = "DELETE FROM AdvancedSetting  where keys = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAdvancedSetting(final AdvancedSetting advancedSetting) {
    // Checks the calling context before opening the transaction. If insert throws,
    // setTransactionSuccessful is skipped and endTransaction in finally rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdvancedSetting.insert(advancedSetting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAdvancedSettingList(final List<AdvancedSetting> advancedSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdvancedSetting.insert(advancedSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAdvancedSetting(final AdvancedSetting advancedSetting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is dropped here, so deleting an entity
      // whose id matches no row is not an error.
      __deletionAdapterOfAdvancedSetting.handle(advancedSetting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAdvancedSetting(final AdvancedSetting advancedSetting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id with no matching row updates nothing and does not insert a new row.
      __updateAdapterOfAdvancedSetting.handle(advancedSetting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteModeSettingByKey(final String keys) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens, and release in finally returns it to
    // the shared slot even when executeUpdateDelete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteModeSettingByKey.acquire();
    int _argIndex = 1;
    if (keys == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keys);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteModeSettingByKey.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AdvancedSetting>> getAllAdvancedSetting() {
    final String _sql = "select * from AdvancedSetting";
    // The query object is created once per call and reused on every rerun of the callable, so it
    // is released only in finalize, when the callable is garbage-collected along with its
    // LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the InvalidationTracker which table's changes rerun call(); false means
    // the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AdvancedSetting"}, false, new Callable<List<AdvancedSetting>>() {
      @Override
      public List<AdvancedSetting> call() throws Exception {
        // No cancellation signal is passed, and the cursor is closed in finally even when mapping
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column is looked up by name once per run, so the table's column order does not
          // matter. getColumnIndexOrThrow throws if a column is missing, so renaming a table
          // column without changing these names breaks every read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
          final int _cursorIndexOfModeName = CursorUtil.getColumnIndexOrThrow(_cursor, "modeName");
          final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "modeId");
          final int _cursorIndexOfModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "modeType");
          final int _cursorIndexOfSpectralSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "spectralSettings");
          // Sized to the row count up front; an empty table yields an empty list, not null.
          final List<AdvancedSetting> _result = new ArrayList<AdvancedSetting>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AdvancedSetting _item;
            _item = new AdvancedSetting();
            final long _tmpId;
            // id is read as a long, and the time, power and mode type columns as ints, matching
            // the setters they feed.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpKeys;
            // Each nullable text column is checked with isNull first so that a NULL stays null
            // instead of being read through getString.
            if (_cursor.isNull(_cursorIndexOfKeys)) {
              _tmpKeys = null;
            } else {
              _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
            }
            _item.setKeys(_tmpKeys);
            final int _tmpStartTime;
            _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final int _tmpEndTime;
            _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final int _tmpPower;
            _tmpPower = _cursor.getInt(_cursorIndexOfPower);
            _item.setPower(_tmpPower);
            final String _tmpModeName;
            if (_cursor.isNull(_cursorIndexOfModeName)) {
              _tmpModeName = null;
            } else {
              _tmpModeName = _cursor.getString(_cursorIndexOfModeName);
            }
            _item.setModeName(_tmpModeName);
            final String _tmpModeId;
            if (_cursor.isNull(_cursorIndexOfModeId)) {
              _tmpModeId = null;
            } else {
              _tmpModeId = _cursor.getString(_cursorIndexOfModeId);
            }
            _item.setModeId(_tmpModeId);
            final int _tmpModeType;
            _tmpModeType = _cursor.getInt(_cursorIndexOfModeType);
            _item.setModeType(_tmpModeType);
            final String _tmpSpectralSettings;
            if (_cursor.isNull(_cursorIndexOfSpectralSettings)) {
              _tmpSpectralSettings = null;
            } else {
              _tmpSpectralSettings = _cursor.getString(_cursorIndexOfSpectralSettings);
            }
            _item.setSpectralSettings(_tmpSpectralSettings);
            _result.add(_item);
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

  @Override
  public LiveData<List<AdvancedSetting>> getAdvancedSettingByKey(final String keys) {
    // Same mapping as getAllAdvancedSetting, but only for rows whose keys equals the argument; a
    // null argument gives an empty list on every run.
    final String _sql = "select * from AdvancedSetting where keys = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (keys == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The argument is bound once here, so the LiveData watches the same key for its whole life;
      // a different key needs a new call.
      _statement.bindString(_argIndex, keys);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"AdvancedSetting"}, false, new Callable<List<AdvancedSetting>>() {
      @Override
      public List<AdvancedSetting> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
          final int _cursorIndexOfModeName = CursorUtil.getColumnIndexOrThrow(_cursor, "modeName");
          final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "modeId");
          final int _cursorIndexOfModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "modeType");
          final int _cursorIndexOfSpectralSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "spectralSettings");
          final List<AdvancedSetting> _result = new ArrayList<AdvancedSetting>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AdvancedSetting _item;
            _item = new AdvancedSetting();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpKeys;
            if (_cursor.isNull(_cursorIndexOfKeys)) {
              _tmpKeys = null;
            } else {
              _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
            }
            _item.setKeys(_tmpKeys);
            final int _tmpStartTime;
            _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
            _item.setStartTime(_tmpStartTime);
            final int _tmpEndTime;
            _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
            _item.setEndTime(_tmpEndTime);
            final int _tmpPower;
            _tmpPower = _cursor.getInt(_cursorIndexOfPower);
            _item.setPower(_tmpPower);
            final String _tmpModeName;
            if (_cursor.isNull(_cursorIndexOfModeName)) {
              _tmpModeName = null;
            } else {
              _tmpModeName = _cursor.getString(_cursorIndexOfModeName);
            }
            _item.setModeName(_tmpModeName);
            final String _tmpModeId;
            if (_cursor.isNull(_cursorIndexOfModeId)) {
              _tmpModeId = null;
            } else {
              _tmpModeId = _cursor.getString(_cursorIndexOfModeId);
            }
            _item.setModeId(_tmpModeId);
            final int _tmpModeType;
            _tmpModeType = _cursor.getInt(_cursorIndexOfModeType);
            _item.setModeType(_tmpModeType);
            final String _tmpSpectralSettings;
            if (_cursor.isNull(_cursorIndexOfSpectralSettings)) {
              _tmpSpectralSettings = null;
            } else {
              _tmpSpectralSettings = _cursor.getString(_cursorIndexOfSpectralSettings);
            }
            _item.setSpectralSettings(_tmpSpectralSettings);
            _result.add(_item);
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

  @Override
  public LiveData<AdvancedSetting> getAdvancedSettingById(final String id) {
    final String _sql = "select * from AdvancedSetting where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The Callable returns a single object, not a list, so each rerun replaces the LiveData value
    // with the current row or with null.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AdvancedSetting"}, false, new Callable<AdvancedSetting>() {
      @Override
      public AdvancedSetting call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
          final int _cursorIndexOfModeName = CursorUtil.getColumnIndexOrThrow(_cursor, "modeName");
          final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "modeId");
          final int _cursorIndexOfModeType = CursorUtil.getColumnIndexOrThrow(_cursor, "modeType");
          final int _cursorIndexOfSpectralSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "spectralSettings");
          final AdvancedSetting _result;
          // Only the first row is mapped; when no row matches, the result, and so the LiveData
          // value, is null, which observers must handle.
          if(_cursor.moveToFirst()) {
            _result = new AdvancedSetting();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpKeys;
            if (_cursor.isNull(_cursorIndexOfKeys)) {
              _tmpKeys = null;
            } else {
              _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
            }
            _result.setKeys(_tmpKeys);
            final int _tmpStartTime;
            _tmpStartTime = _cursor.getInt(_cursorIndexOfStartTime);
            _result.setStartTime(_tmpStartTime);
            final int _tmpEndTime;
            _tmpEndTime = _cursor.getInt(_cursorIndexOfEndTime);
            _result.setEndTime(_tmpEndTime);
            final int _tmpPower;
            _tmpPower = _cursor.getInt(_cursorIndexOfPower);
            _result.setPower(_tmpPower);
            final String _tmpModeName;
            if (_cursor.isNull(_cursorIndexOfModeName)) {
              _tmpModeName = null;
            } else {
              _tmpModeName = _cursor.getString(_cursorIndexOfModeName);
            }
            _result.setModeName(_tmpModeName);
            final String _tmpModeId;
            if (_cursor.isNull(_cursorIndexOfModeId)) {
              _tmpModeId = null;
            } else {
              _tmpModeId = _cursor.getString(_cursorIndexOfModeId);
            }
            _result.setModeId(_tmpModeId);
            final int _tmpModeType;
            _tmpModeType = _cursor.getInt(_cursorIndexOfModeType);
            _result.setModeType(_tmpModeType);
            final String _tmpSpectralSettings;
            if (_cursor.isNull(_cursorIndexOfSpectralSettings)) {
              _tmpSpectralSettings = null;
            } else {
              _tmpSpectralSettings = _cursor.getString(_cursorIndexOfSpectralSettings);
            }
            _result.setSpectralSettings(_tmpSpectralSettings);
          } else {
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
   * The list is empty because every column maps directly to a string, int or long field, so no
   * type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
