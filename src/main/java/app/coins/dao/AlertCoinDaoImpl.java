/*
 * Persists PriceAlert objects in the AlertCoinsTable SQLite table through Room. The constructor
 * builds one statement holder per write: adapters that bind the fields of an alert for insert,
 * delete and update, and two CachedQuery objects for the table-wide delete and completion update.
 * Each write method runs Room's thread checks, opens a transaction, runs its statement and ends
 * the transaction in a finally block, so a failure rolls the change back. The two observe methods
 * return LiveData that Room's invalidation tracker re-queries when AlertCoinsTable changes while
 * observed, mapping rows back into new PriceAlert objects.
 */
package app.coins.dao;

import androidx.room.RoomDatabase;
import app.core.CachedQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import entity.PriceAlert;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings( "unchecked" )
public final class AlertCoinDaoImpl implements AlertCoinDao {
  /**
   * Database that every adapter, statement holder and transaction in this class runs against.
   */
  public final RoomDatabase __db;

  /**
   * Binds all eight columns of an alert into an insert; a row that breaks a table constraint is
   * skipped rather than raising an error.
   */
  public final EntityInsertionAdapter<PriceAlert> __insertionAdapterOfPriceAlert;

  /**
   * Deletes the row whose `index` equals the alert's index; no other field of the alert is read.
   */
  public final EntityDeletionOrUpdateAdapter<PriceAlert> __deletionAdapterOfPriceAlert;

  /**
   * Rewrites every column of the row matched by the alert's index, binding that index twice: as
   * the new value and in the WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter<PriceAlert> __updateAdapterOfPriceAlert;

  /**
   * Statement holder for the table-wide delete; deleteAll takes a statement from it with get and
   * hands it back with release.
   */
  public final CachedQuery __preparedStmtOfDeleteAll;

  /**
   * Statement holder for setting AlertIsComplete on every row, used by markAllComplete in the same
   * get and release pattern.
   */
  public final CachedQuery __preparedStmtOfMarkAllComplete;

  public AlertCoinDaoImpl(final RoomDatabase __db2) {
    this.__db = __db2;
    this.__insertionAdapterOfPriceAlert = new EntityInsertionAdapter<PriceAlert>(__db2) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an index of 0 into NULL, so an alert whose index is left at 0 is
        // stored with a NULL `index`; index 7 is stored as 7. OR IGNORE makes a conflicting insert
        // a silent no-op.
        return "INSERT OR IGNORE INTO `AlertCoinsTable` (`index`,`CoinSymbol`,`CoinName`,`PairName`,`LastPrice`,`LowPrice`,`HighPrice`,`AlertIsComplete`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PriceAlert value) {
        // Placeholders are numbered from 1 in the column order of the query above; changing the
        // column list means renumbering every bind.
        stmt.bindLong(1, value.index);
        // Each nullable string column binds SQL NULL when the field is null, so the stored row
        // keeps the null.
        if (value.coinSymbol == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.coinSymbol);
        }
        if (value.coinName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.coinName);
        }
        if (value.pairName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pairName);
        }
        if (value.lastPrice == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lastPrice);
        }
        if (value.lowPrice == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.lowPrice);
        }
        if (value.highPrice == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.highPrice);
        }
        // The Boolean is stored as an integer: true becomes 1, false 0, and null stays NULL,
        // keeping three distinct states.
        final Integer _tmp;
        if (value.alertIsComplete == null) {
          _tmp = null;
        } else {
          _tmp = value.alertIsComplete ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
      }
    };
    this.__deletionAdapterOfPriceAlert = new EntityDeletionOrUpdateAdapter<PriceAlert>(__db2) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AlertCoinsTable` WHERE `index` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PriceAlert value) {
        // Only the key is bound, so the other fields of the passed alert may hold any value.
        stmt.bindLong(1, value.index);
      }
    };
    this.__updateAdapterOfPriceAlert = new EntityDeletionOrUpdateAdapter<PriceAlert>(__db2) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an error, which propagates
        // out of update before the transaction is marked successful.
        return "UPDATE OR ABORT `AlertCoinsTable` SET `index` = ?,`CoinSymbol` = ?,`CoinName` = ?,`PairName` = ?,`LastPrice` = ?,`LowPrice` = ?,`HighPrice` = ?,`AlertIsComplete` = ? WHERE `index` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PriceAlert value) {
        stmt.bindLong(1, value.index);
        if (value.coinSymbol == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.coinSymbol);
        }
        if (value.coinName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.coinName);
        }
        if (value.pairName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pairName);
        }
        if (value.lastPrice == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lastPrice);
        }
        if (value.lowPrice == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.lowPrice);
        }
        if (value.highPrice == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.highPrice);
        }
        final Integer _tmp;
        if (value.alertIsComplete == null) {
          _tmp = null;
        } else {
          _tmp = value.alertIsComplete ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        // Placeholder 9 is the WHERE key; because it equals placeholder 1, the update cannot move
        // a row to a different index.
        stmt.bindLong(9, value.index);
      }
    };
    this.__preparedStmtOfDeleteAll = new CachedQuery(__db2) {
      @Override
      public String createQuery() {
        return "DELETE FROM AlertCoinsTable";
      }
    };
    this.__preparedStmtOfMarkAllComplete = new CachedQuery(__db2) {
      @Override
      public String createQuery() {
        // Sets the flag to 1 on every row regardless of its current value, including rows where it
        // is NULL.
        return "UPDATE AlertCoinsTable SET AlertIsComplete = 1";
      }
    };
  }

  /**
   * Runs the insert in its own transaction; if the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the insert back.
   */
  @Override
  public void insert(final PriceAlert alert) {
    // Room's guards against calls from the main thread (unless the database allows them) and from
    // inside a suspending transaction; both fail by throwing before any work.
    this.__db.assertNotMainThread();
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPriceAlert.insert(alert);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by index only; an alert whose index matches no row changes nothing and raises no
   * error.
   */
  @Override
  public void delete(final PriceAlert alert) {
    this.__db.assertNotMainThread();
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPriceAlert.handle(alert);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row with the alert's index; with no matching row nothing changes, while a
   * constraint conflict aborts and rolls back.
   */
  @Override
  public void update(final PriceAlert alert) {
    this.__db.assertNotMainThread();
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPriceAlert.handle(alert);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotMainThread();
    // The statement is taken before the transaction and released in the finally block after
    // endTransaction, so it is handed back even when execution throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.get();
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Follows the same get, execute, release order as deleteAll; the transaction ends before the
   * statement is released.
   */
  @Override
  public void markAllComplete() {
    this.__db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkAllComplete.get();
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      this.__preparedStmtOfMarkAllComplete.release(_stmt);
    }
  }

  /**
   * Room runs the callable off the main thread each time AlertCoinsTable is invalidated while the
   * LiveData is active, so observers get a fresh list after each write above.
   */
  @Override
  public LiveData<List<PriceAlert>> observeAll() {
    final String _sql = "SELECT * FROM AlertCoinsTable ";
    // Zero bind arguments; the same query object serves every re-run and is released only in
    // finalize, when the callable itself is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"AlertCoinsTable"}, false, new Callable<List<PriceAlert>>() {
      @Override
      public List<PriceAlert> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so the mapping does not depend on
          // the order in which SELECT * returns columns.
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndex(_cursor, "index");
          final int _cursorIndexOfCoinSymbol = CursorUtil.getColumnIndex(_cursor, "CoinSymbol");
          final int _cursorIndexOfCoinName = CursorUtil.getColumnIndex(_cursor, "CoinName");
          final int _cursorIndexOfPairName = CursorUtil.getColumnIndex(_cursor, "PairName");
          final int _cursorIndexOfLastPrice = CursorUtil.getColumnIndex(_cursor, "LastPrice");
          final int _cursorIndexOfLowPrice = CursorUtil.getColumnIndex(_cursor, "LowPrice");
          final int _cursorIndexOfHighPrice = CursorUtil.getColumnIndex(_cursor, "HighPrice");
          final int _cursorIndexOfAlertIsComplete = CursorUtil.getColumnIndex(_cursor, "AlertIsComplete");
          // Capacity comes from the row count; an empty table yields an empty list, not null.
          final List<PriceAlert> _result = new ArrayList<PriceAlert>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PriceAlert _item;
            _item = new PriceAlert();
            final int _tmpIndex;
            // `index` is read as a plain int with no null check, unlike the other columns.
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item.index = _tmpIndex;
            final String _tmpCoinSymbol;
            if (_cursor.isNull(_cursorIndexOfCoinSymbol)) {
              _tmpCoinSymbol = null;
            } else {
              _tmpCoinSymbol = _cursor.getString(_cursorIndexOfCoinSymbol);
            }
            _item.coinSymbol = _tmpCoinSymbol;
            final String _tmpCoinName;
            if (_cursor.isNull(_cursorIndexOfCoinName)) {
              _tmpCoinName = null;
            } else {
              _tmpCoinName = _cursor.getString(_cursorIndexOfCoinName);
            }
            _item.coinName = _tmpCoinName;
            final String _tmpPairName;
            if (_cursor.isNull(_cursorIndexOfPairName)) {
              _tmpPairName = null;
            } else {
              _tmpPairName = _cursor.getString(_cursorIndexOfPairName);
            }
            _item.pairName = _tmpPairName;
            final String _tmpLastPrice;
            if (_cursor.isNull(_cursorIndexOfLastPrice)) {
              _tmpLastPrice = null;
            } else {
              _tmpLastPrice = _cursor.getString(_cursorIndexOfLastPrice);
            }
            _item.lastPrice = _tmpLastPrice;
            final String _tmpLowPrice;
            if (_cursor.isNull(_cursorIndexOfLowPrice)) {
              _tmpLowPrice = null;
            } else {
              _tmpLowPrice = _cursor.getString(_cursorIndexOfLowPrice);
            }
            _item.lowPrice = _tmpLowPrice;
            final String _tmpHighPrice;
            if (_cursor.isNull(_cursorIndexOfHighPrice)) {
              _tmpHighPrice = null;
            } else {
              _tmpHighPrice = _cursor.getString(_cursorIndexOfHighPrice);
            }
            _item.highPrice = _tmpHighPrice;
            final Boolean _tmpAlertIsComplete;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAlertIsComplete)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAlertIsComplete);
            }
            // Reverses the insert mapping: NULL gives null, 0 gives false, and any other integer
            // gives true, e.g. 2 reads as true.
            _tmpAlertIsComplete = _tmp == null ? null : _tmp != 0;
            _item.alertIsComplete = _tmpAlertIsComplete;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Live row count, recomputed on the same invalidation as observeAll; e.g. after an insert that
   * adds a row to an empty table the value goes from 0 to 1.
   */
  @Override
  public LiveData<Integer> observeCount() {
    final String _sql = "SELECT COUNT(*) FROM AlertCoinsTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"AlertCoinsTable"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns one row even on an empty table, giving 0 there.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
