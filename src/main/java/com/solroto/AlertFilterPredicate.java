/*
 * Stateless singleton predicate over raw Objects that casts each element to PriceAlert, so any
 * other element type fails with ClassCastException.
 */
package com.solroto;

import java.util.function.Predicate;

import entity.PriceAlert;

public final class AlertFilterPredicate implements Predicate {
    public static final AlertFilterPredicate INSTANCE = new AlertFilterPredicate();

    // Keeps only alerts that are not completed
    @Override
    public final boolean test(Object obj) {
        PriceAlert it = (PriceAlert) obj;

        return !it.alertIsComplete;
    }
}
