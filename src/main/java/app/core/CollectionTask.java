/*
 * Runs one of four deferred actions chosen by kind: reporting a query to a Room callback with no
 * arguments, deleting archived alerts by symbol pair, deleting one price alert, or adding a
 * provider to a ProviderSet. Constructors fix target, argument and kind, and run casts both back
 * without checking them.
 */
package app.core;

import java.util.ArrayList;

import components.ProviderSet;
import inject.Provider;
import entity.PriceAlert;
import repository.AlertRepository;

public final class CollectionTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CursorQueryHolder holder = (CursorQueryHolder) target;
                String queryName = (String) argument;
                // The query is reported with a new, zero-capacity argument list.
                holder.delegate.onQuery(queryName, new ArrayList<Object>(0));
                break;
            case 1:
                AlertRepository alertRepository = (AlertRepository) target;
                String alertId = (String) argument;
                alertRepository.archivedAlertDao.deleteBySymbolPair(alertId);
                break;
            case 2:
                AlertRepository repository = (AlertRepository) target;
                PriceAlert priceAlert = (PriceAlert) argument;
                repository.alertDao.delete(priceAlert);
                break;
            default:
                ProviderSet source = (ProviderSet) target;
                Provider task = (Provider) argument;
                // Locking on the set makes the null check and the add one step. Before values
                // exists, the provider is queued in providers; afterwards it is resolved at once
                // and only its value is kept.
                synchronized (source) {
                    if (source.values == null) {
                        source.providers.add(task);
                    } else {
                        source.values.add(task.get());
                    }
                }
                break;
        }
    }

    public CollectionTask(ProviderSet source, Provider task) {
        kind = 3;
        target = source;
        argument = task;
    }


    public CollectionTask(CursorQueryHolder holder, String queryName) {
        kind = 0;
        target = holder;
        argument = queryName;
    }

    public CollectionTask(AlertRepository repository, PriceAlert priceAlert) {
        kind = 2;
        target = repository;
        argument = priceAlert;
    }

    public CollectionTask(AlertRepository repository, String alertId) {
        kind = 1;
        target = repository;
        argument = alertId;
    }


}
