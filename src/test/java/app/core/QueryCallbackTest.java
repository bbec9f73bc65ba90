/*
 * Checks two Room support pieces. One is tasks that pass a SQL string and its arguments to a
 * RoomDatabase.QueryCallback; the other is DelegatingOpenHelper handing opening and closing to a
 * framework SQLite helper. The first test sends three queries through three task types into one
 * recording callback. The second opens a real database named "delegated" on the Robolectric
 * application.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QueryCallbackTest {

    @Test
    public void queryCallbackTasksHandOnTheQueryAndItsArguments() {
        List<String> seen = new ArrayList<>();
        // Records each call as the query, a space and the argument list, so the arguments show in
        // brackets.
        RoomDatabase.QueryCallback callback = (query, arguments) -> seen.add(query + " " + arguments);
        CursorQueryHolder holder = new CursorQueryHolder();
        holder.delegate = callback;
        QueryArgs queryArgs = new QueryArgs();
        queryArgs.delegate = callback;
        queryArgs.query = "DELETE FROM AlertCoinsTable WHERE `index` = ?";
        queryArgs.params = List.of(7);

        // Given a holder and a bare string, these two tasks report it with an empty argument list.
        new TaskRunnable(holder, "BEGIN EXCLUSIVE TRANSACTION").run();
        new CollectionTask(holder, "SELECT 1").run();
        // QueryArgs carries its own parameters, so the delete is reported with [7].
        new LaunchTask(queryArgs).run();

        assertEquals(List.of("BEGIN EXCLUSIVE TRANSACTION []", "SELECT 1 []", "DELETE FROM AlertCoinsTable WHERE `index` = ? [7]"), seen);
    }

    @Test
    public void delegatingOpenHelperOpensAndClosesThroughItsDelegate() {
        SupportSQLiteOpenHelper inner = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                .name("delegated").callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build());
        DelegatingOpenHelper helper = new DelegatingOpenHelper();
        helper.delegate = inner;
        helper.factory = new DelegatingOpenHelper.DelegateFactory();

        SupportSQLiteDatabase database = helper.getWritableDatabase();
        // The helper hands back the delegate's database object itself, and the same object when
        // asked for a readable one.
        assertSame(inner.getWritableDatabase(), database);
        assertSame(database, helper.getReadableDatabase());
        helper.close();
        assertFalse(database.isOpen());
    }
}
