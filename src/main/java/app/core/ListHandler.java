package app.core;

/**
 * The target of ListenerAdapter's list-handler form (kind 3); none of ListenerAdapter's callbacks
 * reads it.
 */
public final class ListHandler {
}
