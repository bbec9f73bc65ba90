/*
 * Implements that database for two tables, AlertCoinsTable and FavoriteCoinTable. createOpenHelper
 * supplies a delegate that creates, drops and validates the tables and records an identity hash in
 * room_master_table. On each open, the delegate stores the connection, starts the invalidation
 * tracker and notifies callbacks. clearAllTables empties both tables in one transaction, then
 * checkpoints and vacuums the file. Each DAO accessor builds its DAO on first use and returns that
 * one instance afterwards.
 */
package com.solroto.Databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.coins.dao.AlertCoinDao;
import app.coins.dao.AlertCoinDaoImpl;
import app.coins.dao.FavoriteCoinDao;
import app.coins.dao.FavoriteCoinDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class InrCoinsDatabase_Impl extends InrCoinsDatabase {
    /**
     * Volatile, so a thread reading these outside the lock in the accessors below sees a fully
     * constructed DAO.
     */
    public volatile FavoriteCoinDao _favoriteCoinDao;
    public volatile AlertCoinDao _alertCoinDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version. The two hash strings passed after the delegate are what
        // RoomOpenHelper compares with the hash stored in room_master_table.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // `index` is backquoted because INDEX is an SQL keyword. AUTOINCREMENT stops
                // SQLite from reusing the key of a deleted row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AlertCoinsTable` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CoinSymbol` TEXT, `CoinName` TEXT, `PairName` TEXT, `LastPrice` TEXT, `LowPrice` TEXT, `HighPrice` TEXT, `AlertIsComplete` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteCoinTable` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CoinSymbolPair` TEXT, `CoinSymbol` TEXT, `CoinName` TEXT, `PairName` TEXT, `LastPrice` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must be the same literal as the first hash passed to
                // RoomOpenHelper, or later opens will not match.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '13119c5def5baf6ae6c407d3d6b41d81')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the two entity tables are dropped; room_master_table stays.
                _db.execSQL("DROP TABLE IF EXISTS `AlertCoinsTable`");
                _db.execSQL("DROP TABLE IF EXISTS `FavoriteCoinTable`");
                if (InrCoinsDatabase_Impl.this.mCallbacks != null) {
                    int _size = InrCoinsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Nothing is called on the callbacks; this only throws
                        // NullPointerException if an entry in the list is null.
                        Objects.requireNonNull(InrCoinsDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (InrCoinsDatabase_Impl.this.mCallbacks != null) {
                    int _size = InrCoinsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        Objects.requireNonNull(InrCoinsDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored before the tracker is set up on it, and both happen
                // before any callback's onOpen sees the database.
                InrCoinsDatabase_Impl.this.mDatabase = _db;
                InrCoinsDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (InrCoinsDatabase_Impl.this.mCallbacks != null) {
                    int _size = InrCoinsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        InrCoinsDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Runs after every migration and removes FTS sync triggers so they can be
                // recreated.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are name, type, notNull, primary-key position (0 means not in
                // the key), default value, and created-from. Only `index` is NOT NULL and key
                // position 1. The map capacity equals the column count.
                HashMap<String, TableInfo.Column> _columnsAlertCoinsTable = new HashMap<>(8);
                _columnsAlertCoinsTable.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, 1));
                _columnsAlertCoinsTable.put("CoinSymbol", new TableInfo.Column("CoinSymbol", "TEXT", false, 0, null, 1));
                _columnsAlertCoinsTable.put("CoinName", new TableInfo.Column("CoinName", "TEXT", false, 0, null, 1));
                _columnsAlertCoinsTable.put("PairName", new TableInfo.Column("PairName", "TEXT", false, 0, null, 1));
                _columnsAlertCoinsTable.put("LastPrice", new TableInfo.Column("LastPrice", "TEXT", false, 0, null, 1));
                _columnsAlertCoinsTable.put("LowPrice", new TableInfo.Column("LowPrice", "TEXT", false, 0, null, 1));
                _columnsAlertCoinsTable.put("HighPrice", new TableInfo.Column("HighPrice", "TEXT", false, 0, null, 1));
                _columnsAlertCoinsTable.put("AlertIsComplete", new TableInfo.Column("AlertIsComplete", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysAlertCoinsTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesAlertCoinsTable = new HashSet<>(0);
                TableInfo _infoAlertCoinsTable = new TableInfo("AlertCoinsTable", _columnsAlertCoinsTable, _foreignKeysAlertCoinsTable, _indicesAlertCoinsTable);
                // TableInfo.read reads the table's real schema from the open database. Any
                // difference from the expected description fails validation, and the message
                // carries both versions. For example, a column added to the CREATE at 53 but not
                // listed here would fail.
                TableInfo _existingAlertCoinsTable = TableInfo.read(_db, "AlertCoinsTable");
                if (!_infoAlertCoinsTable.equals(_existingAlertCoinsTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "AlertCoinsTable(com.solroto.Entities.AlertCoins).\n Expected:\n" + _infoAlertCoinsTable + "\n Found:\n" + _existingAlertCoinsTable);
                }
                HashMap<String, TableInfo.Column> _columnsFavoriteCoinTable = new HashMap<>(6);
                _columnsFavoriteCoinTable.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, 1));
                _columnsFavoriteCoinTable.put("CoinSymbolPair", new TableInfo.Column("CoinSymbolPair", "TEXT", false, 0, null, 1));
                _columnsFavoriteCoinTable.put("CoinSymbol", new TableInfo.Column("CoinSymbol", "TEXT", false, 0, null, 1));
                _columnsFavoriteCoinTable.put("CoinName", new TableInfo.Column("CoinName", "TEXT", false, 0, null, 1));
                _columnsFavoriteCoinTable.put("PairName", new TableInfo.Column("PairName", "TEXT", false, 0, null, 1));
                _columnsFavoriteCoinTable.put("LastPrice", new TableInfo.Column("LastPrice", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteCoinTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesFavoriteCoinTable = new HashSet<>(0);
                TableInfo _infoFavoriteCoinTable = new TableInfo("FavoriteCoinTable", _columnsFavoriteCoinTable, _foreignKeysFavoriteCoinTable, _indicesFavoriteCoinTable);
                TableInfo _existingFavoriteCoinTable = TableInfo.read(_db, "FavoriteCoinTable");
                // Same comparison for the favorites table. This check runs only when the alerts
                // table matched.
                if (!_infoFavoriteCoinTable.equals(_existingFavoriteCoinTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "FavoriteCoinTable(com.solroto.Entities.FavoritesCoinEntity).\n Expected:\n" + _infoFavoriteCoinTable + "\n Found:\n" + _existingFavoriteCoinTable);
                }
                // Both tables matched, so the open may go on.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "13119c5def5baf6ae6c407d3d6b41d81", "0a7f3eafe18a2ede845c8516ccdb38ca");
        // The helper is built by whatever factory the configuration carries, using the configured
        // database name and the callback above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty and the tracker watches
        // just the two tables.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AlertCoinsTable", "FavoriteCoinTable");
    }

    @Override
    public void clearAllTables() {
        // Room refuses this call on the main thread unless main-thread queries were allowed when
        // the database was built.
        assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs share one transaction, so either both tables end up empty or neither
            // does.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AlertCoinsTable`");
            _db.execSQL("DELETE FROM `FavoriteCoinTable`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits or rolls back. The full WAL checkpoint then writes the log
            // back into the main file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Neither DAO uses type converters, so each maps to an empty list.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(AlertCoinDao.class, Collections.emptyList());
        _typeConvertersMap.put(FavoriteCoinDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public FavoriteCoinDao favoriteDao() {
        // Fast path without the lock. The second null check, made under the lock, ensures two
        // racing threads create only one DAO.
        if (this._favoriteCoinDao != null) {
            return this._favoriteCoinDao;
        }
        synchronized (this) {
            if (this._favoriteCoinDao == null) {
                this._favoriteCoinDao = new FavoriteCoinDaoImpl(this);
            }
        }
        return this._favoriteCoinDao;
    }

    @Override
    public AlertCoinDao alertDao() {
        // Same double-checked pattern as favoriteDao, for the alert DAO.
        if (this._alertCoinDao != null) {
            return this._alertCoinDao;
        }
        synchronized (this) {
            if (this._alertCoinDao == null) {
                this._alertCoinDao = new AlertCoinDaoImpl(this);
            }
        }
        return this._alertCoinDao;
    }
}
