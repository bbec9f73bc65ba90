/*
 * Builds by hand an InrCoinsTable database file whose AlertCoinsTable has only an index column and
 * a symbol column. Room must then refuse it on its first real open through AlertRepository, with
 * an IllegalStateException that names the table and the AlertCoins entity.
 */
package com.solroto.Databases;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import repository.AlertRepository;

@RunWith(RobolectricTestRunner.class)
public class InrCoinsDatabase_ImplTest {

    @After
    public void close() {
        // The static INSTANCE is reset so the next test builds a fresh database rather than
        // reusing this closed one.
        InrCoinsDatabase.INSTANCE.getOpenHelper().close();
        InrCoinsDatabase.INSTANCE = null;
    }

    @Test
    public void schemaCheckRefusesAnAlertTableOfAnotherShape() {
        Application application = RuntimeEnvironment.getApplication();
        // SQLite cannot create the file while its databases directory is missing.
        application.getDatabasePath("InrCoinsTable").getParentFile().mkdirs();
        SQLiteDatabase file = SQLiteDatabase.openOrCreateDatabase(application.getDatabasePath("InrCoinsTable"), null);
        file.execSQL("CREATE TABLE AlertCoinsTable (`index` INTEGER PRIMARY KEY, CoinSymbol TEXT)");
        file.setVersion(1);
        file.close();

        AlertRepository repository = new AlertRepository(application);
        // Room opens the file lazily, so the schema check runs only when a database is requested.
        IllegalStateException refused = assertThrows(IllegalStateException.class, () -> repository.database.getOpenHelper().getWritableDatabase());
        assertTrue(refused.getMessage(), refused.getMessage().contains("AlertCoinsTable(com.solroto.Entities.AlertCoins)"));
    }
}
