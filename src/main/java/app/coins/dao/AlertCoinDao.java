/*
 * Declares storage operations for price alerts: two observable reads over all alerts, and writes
 * that change one alert or every alert.
 */
package app.coins.dao;

import androidx.lifecycle.LiveData;

import entity.PriceAlert;

import java.util.List;

public interface AlertCoinDao
{
    LiveData<List<PriceAlert>> observeAll();

    LiveData<Integer> observeCount();

    void insert( final PriceAlert alert );

    void delete( final PriceAlert alert );

    void update( final PriceAlert alert );

    void deleteAll();

    void markAllComplete();
}
