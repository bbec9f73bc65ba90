/*
 * Holds the Room query callback that kind-0 tasks invoke without arguments.
 */
package app.core;

import androidx.room.RoomDatabase;

public final class CursorQueryHolder {

    public RoomDatabase.QueryCallback delegate;
}
