/*
 * Declares the abstract Room database with accessors for the alert and favorite coin DAOs, which a
 * subclass implements. It also holds a static volatile slot for a shared instance and a static
 * four-thread pool.
 */
package com.solroto.Databases;

import androidx.room.RoomDatabase;

import app.coins.dao.AlertCoinDao;
import app.coins.dao.FavoriteCoinDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class InrCoinsDatabase extends RoomDatabase {
    public static volatile InrCoinsDatabase INSTANCE;
    public static final ExecutorService databaseExecutor = Executors.newFixedThreadPool(4);

    public abstract AlertCoinDao alertDao();

    public abstract FavoriteCoinDao favoriteDao();
}
