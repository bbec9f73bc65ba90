package repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.solroto.Databases.InrCoinsDatabase;

import app.coins.dao.AlertCoinDao;
import app.coins.dao.FavoriteCoinDao;
import entity.ArchivedAlert;
import entity.PriceAlert;

import java.util.List;

/**
 * The one way screens and services reach the alert and favourite tables. The database is built
 * once per process under the name InrCoinsTable and shared by every repository.
 */
public class AlertRepository {
    public final InrCoinsDatabase database;
    public final AlertCoinDao alertDao;
    public final FavoriteCoinDao archivedAlertDao;
    public final LiveData<List<PriceAlert>> allAlerts;
    public final LiveData<Integer> alertCount;
    public final LiveData<List<ArchivedAlert>> favoritesLiveData;

    public AlertRepository(Application application) {
        synchronized (InrCoinsDatabase.class) {
            if (InrCoinsDatabase.INSTANCE == null) {
                InrCoinsDatabase.INSTANCE = Room.databaseBuilder(application, InrCoinsDatabase.class, "InrCoinsTable").build();
            }
            database = InrCoinsDatabase.INSTANCE;
        }
        alertDao = database.favoriteDao();
        archivedAlertDao = database.alertDao();
        allAlerts = alertDao.observeAll();
        alertCount = alertDao.observeCount();
        favoritesLiveData = archivedAlertDao.observeAll();
    }

    /** Stores the changed alert on the database executor, so callers may be on the main thread. */
    public void updateAlert(PriceAlert alert) {
        InrCoinsDatabase.databaseExecutor.execute(() -> alertDao.update(alert));
    }

    /** 1 while the pair ("btcinr") is a favourite, else 0. */
    public LiveData<Integer> getCoinData(String symbolPair) {
        return archivedAlertDao.observeExists(symbolPair);
    }

    public LiveData<Integer> getAlertsForCoin(String symbolPair) {
        return archivedAlertDao.observeExists(symbolPair);
    }
}
