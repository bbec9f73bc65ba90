/*
 * Bundles a Room query callback with query text and bind arguments for later delivery.
 */
package app.core;

import java.util.List;

import androidx.room.RoomDatabase;

public final class QueryArgs {

    public RoomDatabase.QueryCallback delegate;
    public String query;
    public List<Object> params;
}
