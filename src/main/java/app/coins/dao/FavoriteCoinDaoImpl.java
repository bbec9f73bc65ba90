/*
 * Persists ArchivedAlert objects in FavoriteCoinTable through Room, matching rows for lookup and
 * deletion on the CoinSymbolPair column. Inserts go through an adapter that binds every field and
 * replaces any conflicting row; deletion by pair uses a CachedQuery statement taken with get and
 * handed back with release. Both writes run in their own transaction. The two observe methods
 * return LiveData that Room re-queries when FavoriteCoinTable changes, one yielding all rows and
 * one a 1 or 0 flag for a given pair.
 */
package app.coins.dao;

import androidx.room.RoomDatabase;
import app.core.CachedQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import entity.ArchivedAlert;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings( "unchecked" )
public final class FavoriteCoinDaoImpl implements FavoriteCoinDao {
   public final RoomDatabase __db;

   /**
    * Builds the INSERT OR REPLACE for an archived alert, binding six columns in the order of the
    * query's column list.
    */
   public final EntityInsertionAdapter<ArchivedAlert> __insertionAdapterOfArchivedAlert;

   /**
    * Statement holder for the pattern delete; deleteBySymbolPair binds its argument on the
    * statement taken from it.
    */
   public final CachedQuery __preparedStmtOfDeleteBySymbolPair;

   public FavoriteCoinDaoImpl(final RoomDatabase __db2) {
      this.__db = __db2;
      this.__insertionAdapterOfArchivedAlert = new EntityInsertionAdapter<ArchivedAlert>(__db2) {
          @Override
         public String createQuery() {
            // OR REPLACE deletes any row the new one conflicts with on a uniqueness constraint and
            // then inserts, so inserting again overwrites instead of failing; nullif stores a 0
            // index as NULL.
            return "INSERT OR REPLACE INTO `FavoriteCoinTable` (`index`,`CoinSymbolPair`,`CoinSymbol`,`CoinName`,`PairName`,`LastPrice`) VALUES (nullif(?, 0),?,?,?,?,?)";
         }

          @Override
         public void bind(SupportSQLiteStatement stmt, ArchivedAlert value) {
            stmt.bindLong(1, value.index);
            if (value.coinSymbolPair == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.coinSymbolPair);
            }
            if (value.coinSymbol == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.coinSymbol);
            }
            if (value.coinName == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.coinName);
            }
            if (value.pairName == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.pairName);
            }
            if (value.lastPrice == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.lastPrice);
            }
         }
      };
      this.__preparedStmtOfDeleteBySymbolPair = new CachedQuery(__db2) {
          @Override
         public String createQuery() {
            // LIKE makes the argument a pattern: % and _ act as wildcards and, under SQLite's
            // default LIKE, ASCII letters match regardless of case, so "abc" also deletes a row
            // holding "ABC".
            return "DELETE FROM FavoriteCoinTable WHERE CoinSymbolPair LIKE ?";
         }
      };
   }

   /**
    * Inserts within a transaction; a failure skips setTransactionSuccessful so endTransaction
    * rolls it back. Room's thread checks throw first on the main thread (unless allowed) or inside
    * a suspending transaction.
    */
   @Override
   public void insert(final ArchivedAlert alert) {
      this.__db.assertNotMainThread();
      this.__db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         __insertionAdapterOfArchivedAlert.insert(alert);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * A null pair binds NULL, and LIKE NULL is never true, so nothing is deleted; the argument is
    * bound before the transaction opens.
    */
   @Override
   public void deleteBySymbolPair(final String symbolPair) {
      this.__db.assertNotMainThread();
      final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteBySymbolPair.get();
      int _argIndex = 1;
      if (symbolPair == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, symbolPair);
      }
      this.__db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
         // Released after endTransaction in finally, so the statement is handed back whether or
         // not the delete succeeded.
         this.__preparedStmtOfDeleteBySymbolPair.release(_stmt);
      }
   }

   /**
    * Every archived alert as live data, re-read off the main thread when FavoriteCoinTable is
    * invalidated while observed; an empty table gives an empty list.
    */
   @Override
   public LiveData<List<ArchivedAlert>> observeAll() {
      final String _sql = "SELECT * FROM FavoriteCoinTable";
      // The query is reused by every re-run and released only in finalize, when the callable is
      // collected.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return __db.getInvalidationTracker().createLiveData(new String[] {"FavoriteCoinTable"}, false, new Callable<List<ArchivedAlert>>() {
          @Override
         public List<ArchivedAlert> call() {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
               final int _cursorIndexOfIndex = CursorUtil.getColumnIndex(_cursor, "index");
               final int _cursorIndexOfCoinSymbolPair = CursorUtil.getColumnIndex(_cursor, "CoinSymbolPair");
               final int _cursorIndexOfCoinSymbol = CursorUtil.getColumnIndex(_cursor, "CoinSymbol");
               final int _cursorIndexOfCoinName = CursorUtil.getColumnIndex(_cursor, "CoinName");
               final int _cursorIndexOfPairName = CursorUtil.getColumnIndex(_cursor, "PairName");
               final int _cursorIndexOfLastPrice = CursorUtil.getColumnIndex(_cursor, "LastPrice");
               final List<ArchivedAlert> _result = new ArrayList<ArchivedAlert>(_cursor.getCount());
               while(_cursor.moveToNext()) {
                  final ArchivedAlert _item;
                  _item = new ArchivedAlert();
                  final int _tmpIndex;
                  // `index` is read without a null check; the other columns map SQL NULL to a null
                  // field.
                  _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                  _item.index = _tmpIndex;
                  final String _tmpCoinSymbolPair;
                  if (_cursor.isNull(_cursorIndexOfCoinSymbolPair)) {
                    _tmpCoinSymbolPair = null;
                  } else {
                    _tmpCoinSymbolPair = _cursor.getString(_cursorIndexOfCoinSymbolPair);
                  }
                  _item.coinSymbolPair = _tmpCoinSymbolPair;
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
                  _result.add(_item);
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

   /**
    * Emits 1 while some row's CoinSymbolPair matches the pattern and 0 otherwise, with the same
    * LIKE rules as deleteBySymbolPair; e.g. after deleteBySymbolPair with the same argument the
    * value becomes 0.
    */
   @Override
   public LiveData<Integer> observeExists(final String symbolPair) {
      final String _sql = "SELECT EXISTS (SELECT * FROM FavoriteCoinTable WHERE CoinSymbolPair LIKE ?)";
      // The argument is bound once here, so it stays fixed for the life of the returned LiveData;
      // a different pair needs a new call.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (symbolPair == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, symbolPair);
      }
      return __db.getInvalidationTracker().createLiveData(new String[] {"FavoriteCoinTable"}, false, new Callable<Integer>() {
          @Override
         public Integer call() {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
               final Integer _result;
               // EXISTS returns one row, so moveToFirst succeeds and the value is 0 or 1; a null
               // argument yields 0 since nothing matches LIKE NULL.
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

          // Frees the bound query when the callable is collected, as in observeAll.
          @Override
         public void finalize() {
            _statement.release();
         }
      });
   }
}
