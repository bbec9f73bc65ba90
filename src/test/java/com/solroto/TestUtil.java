package com.solroto;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.solroto.Databases.InrCoinsDatabase;

import java.util.function.BooleanSupplier;

public final class TestUtil {
    private TestUtil() {
    }

    /** Robolectric's main looper is paused: run what other threads posted to it until the condition holds. */
    public static void idleMainUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out after " + timeoutMs + " ms");
            Thread.sleep(10);
        }
    }

    /**
     * Closes the app's database and forgets it. An open that a LiveData query began on another thread
     * is waited for first: closing during it deadlocks Room.
     */
    public static void closeDatabase() {
        InrCoinsDatabase database = InrCoinsDatabase.INSTANCE;
        if (database != null) {
            database.getOpenHelper().getWritableDatabase();
            database.close();
            InrCoinsDatabase.INSTANCE = null;
        }
    }
}
