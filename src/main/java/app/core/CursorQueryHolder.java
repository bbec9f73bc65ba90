package app.core;

import sqlite.SqlDatabase;

/**
 * Callback holder; kind 0 tasks call it with a query name and no parameters.
 */
public final class CursorQueryHolder implements SqlDatabase {

    public QueryInterceptor.QueryCallback delegate;
}
