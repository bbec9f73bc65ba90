/*
 * Declares storage operations for archived alerts looked up by symbol pair: observe all, observe
 * presence, insert, delete.
 */
package app.coins.dao;

import androidx.lifecycle.LiveData;

import entity.ArchivedAlert;

import java.util.List;

public interface FavoriteCoinDao
{
    LiveData<List<ArchivedAlert>> observeAll();

    LiveData<Integer> observeExists( final String symbolPair );

    void deleteBySymbolPair( final String symbolPair );

    void insert( final ArchivedAlert alert );
}
