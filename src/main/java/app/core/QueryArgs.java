package app.core;

import java.util.List;

import sqlite.SqlStatement;

/**
 * LaunchTask kind 0 passes query and params unchanged to delegate.
 */
public final class QueryArgs implements SqlStatement {

    public QueryInterceptor.QueryCallback delegate;
    public String query;
    public List<Object> params;
}
