/*
 * Exercises the Room tables for alerts and favourites through AlertRepository and the app's task
 * classes. Writes run on InrCoinsDatabase.databaseExecutor and are awaited. Reads come back
 * through the repository's LiveData, which is observed forever and awaited by idling the main
 * looper until a predicate holds. One test reaches into the generated DAO to check how its cached
 * delete-all statement is shared.
 */
package app.coins.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solroto.Databases.InrCoinsDatabase;
import com.solroto.TestUtil;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AlertLoaderTask;
import app.core.CollectionTask;
import app.core.TaskRunnable;
import entity.ArchivedAlert;
import entity.PriceAlert;
import repository.AlertRepository;

/** Alerts and favourites in the Room database, through the repository and tasks the app uses. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private AlertRepository repository;

    @Before
    public void open() {
        repository = new AlertRepository(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        TestUtil.closeDatabase();
    }

    @Test
    public void alertsAreInsertedObservedUpdatedAndDeleted() throws Exception {
        // Given a PriceAlert, TaskRunnable inserts it.
        run(new TaskRunnable(repository, alert("btc", "inr", "100", "200")));
        run(new TaskRunnable(repository, alert("eth", "usdt", "1.5", "2.5")));
        // The test takes the first row to be btc, the one inserted first.
        List<PriceAlert> alerts = await(repository.allAlerts, list -> list.size() == 2);
        PriceAlert btc = alerts.get(0);
        assertEquals("btc inr 100 200 false", describe(btc));
        assertEquals(Integer.valueOf(2), await(repository.alertCount, count -> count == 2));

        btc.highPrice = "250";
        btc.alertIsComplete = true;
        repository.updateAlert(btc);
        // The update is awaited by its complete flag on the first row, since the row count does
        // not change.
        alerts = await(repository.allAlerts, list -> list.get(0).alertIsComplete);
        assertEquals("btc inr 100 250 true", describe(alerts.get(0)));

        // Given a PriceAlert, CollectionTask deletes that row, leaving eth.
        run(new CollectionTask(repository, alerts.get(0)));
        alerts = await(repository.allAlerts, list -> list.size() == 1);
        assertEquals("eth usdt 1.5 2.5 false", describe(alerts.get(0)));
    }

    @Test
    public void markAllCompleteAndDeleteAllTouchEveryRowThroughTheCachedStatement() throws Exception {
        run(new TaskRunnable(repository, alert("btc", "inr", "1", "2")));
        run(new TaskRunnable(repository, alert("eth", "inr", "1", "2")));
        // markAllComplete is passed as a Runnable so it too runs on the executor.
        run(repository.alertDao::markAllComplete);
        await(repository.allAlerts, list -> list.size() == 2 && list.stream().allMatch(alert -> alert.alertIsComplete));
        // Given the DAO, AlertLoaderTask empties the table, as the count falling to 0 shows.
        run(new AlertLoaderTask(repository.alertDao));
        await(repository.alertCount, count -> count == 0);
    }

    @Test
    public void cachedQueryHandsASecondHolderAFreshStatement() throws Exception {
        AlertCoinDaoImpl dao = (AlertCoinDaoImpl) repository.alertDao;
        // The statement is fetched on the executor, like all other database work here.
        SupportSQLiteStatement first = call(dao.__preparedStmtOfDeleteAll::get);
        SupportSQLiteStatement second = call(dao.__preparedStmtOfDeleteAll::get);
        // While first is held, get() makes a new statement instead of sharing it.
        assertNotSame(first, second);
        dao.__preparedStmtOfDeleteAll.release(second);
        // Releasing second does not free first.
        assertNotSame(first, call(dao.__preparedStmtOfDeleteAll::get));
        dao.__preparedStmtOfDeleteAll.release(first);
        // Once first is released, the next get() hands it back.
        assertSame(first, call(dao.__preparedStmtOfDeleteAll::get));
    }

    @Test
    public void favouritesAreInsertedAnsweredOnceMatchedByPairWithLikeAndDeletedByPair() throws Exception {
        // getCoinData counts favourites whose pair matches a LIKE pattern; nothing matches "BTC%"
        // yet.
        LiveData<Integer> exists = repository.getCoinData("BTC%");
        // The predicate accepts any value, so this is the first answer.
        assertEquals(Integer.valueOf(0), await(exists, value -> true));
        ArchivedAlert favourite = new ArchivedAlert();
        favourite.coinSymbolPair = "btcinr";
        favourite.coinSymbol = "btc";
        favourite.pairName = "inr";
        run(new TaskRunnable(repository, favourite));
        assertEquals("btcinr", await(repository.favoritesLiveData, list -> list.size() == 1).get(0).coinSymbolPair);
        // A fresh query sees the new row.
        await(repository.getCoinData("btcinr"), value -> value == 1);
        assertEquals("the first answer is not followed by later changes", Integer.valueOf(0), exists.getValue());

        // Given a String, CollectionTask deletes favourites by pair; the upper-case pair still
        // removes the lower-case row.
        run(new CollectionTask(repository, "BTCINR"));
        await(repository.favoritesLiveData, List::isEmpty);
        await(repository.getAlertsForCoin("btcinr"), value -> value == 0);
    }

    private static PriceAlert alert(String symbol, String pair, String low, String high) {
        PriceAlert alert = new PriceAlert();
        alert.coinSymbol = symbol;
        alert.pairName = pair;
        alert.lowPrice = low;
        alert.highPrice = high;
        alert.alertIsComplete = false;
        return alert;
    }

    private static String describe(PriceAlert alert) {
        // Joins the compared fields so one assert checks a whole row.
        return alert.coinSymbol + " " + alert.pairName + " " + alert.lowPrice + " " + alert.highPrice + " " + alert.alertIsComplete;
    }

    /** Writes must leave the main thread (the test's thread): run them on the app's database executor. */
    private static void run(Runnable task) throws Exception {
        // get() blocks until the task ends and rethrows its failure wrapped in an
        // ExecutionException.
        InrCoinsDatabase.databaseExecutor.submit(task).get();
    }

    private static <T> T call(Callable<T> task) throws Exception {
        // Same as run, but hands back the task's result.
        return InrCoinsDatabase.databaseExecutor.submit(task).get();
    }

    private static <T> T await(LiveData<T> data, Predicate<T> until) throws InterruptedException {
        AtomicReference<T> seen = new AtomicReference<>();
        // The observer is never removed, and each value replaces the last, so the predicate sees
        // only the newest.
        data.observeForever(seen::set);
        TestUtil.idleMainUntil(() -> seen.get() != null && until.test(seen.get()), 5000);
        return seen.get();
    }
}
