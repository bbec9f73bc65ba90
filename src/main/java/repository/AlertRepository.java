package repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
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
        alertDao = database.alertDao();
        archivedAlertDao = database.favoriteDao();
        allAlerts = alertDao.observeAll();
        alertCount = alertDao.observeCount();
        favoritesLiveData = archivedAlertDao.observeAll();
    }

    /** Stores the changed alert on the database executor, so callers may be on the main thread. */
    public void updateAlert(PriceAlert alert) {
        InrCoinsDatabase.databaseExecutor.execute(() -> alertDao.update(alert));
    }

    /**
     * Answers once: 1 if the pair ("btcinr") is a favourite now, else 0. Later changes of the table
     * are not passed on, so an observer that is never removed acts on its own call alone.
     */
    public LiveData<Integer> getCoinData(String symbolPair) {
        LiveData<Integer> exists = archivedAlertDao.observeExists(symbolPair);
        MediatorLiveData<Integer> once = new MediatorLiveData<>();
        once.addSource(exists, value -> {
            once.removeSource(exists);
            once.setValue(value);
        });
        return once;
    }

    public LiveData<Integer> getAlertsForCoin(String symbolPair) {
        return getCoinData(symbolPair);
    }
}
