/*
 * Runs one of four deferred actions chosen by kind: reporting a query to a Room callback with no
 * arguments, inserting a price alert, inserting an archived alert, or completing a
 * DeferredProvider with a provider. In the last case, the provider is handed to the handler the
 * DeferredProvider was holding.
 */
package app.core;

import java.util.Collections;

import components.DeferredProvider;
import components.EmptyProvider;
import inject.Deferred;
import inject.Provider;
import entity.ArchivedAlert;
import entity.PriceAlert;
import repository.AlertRepository;

public final class TaskRunnable implements Runnable {

    public final Object target;
    public final Object argument;
    public final int kind;

    @Override
    public final void run() {

        switch (kind) {
            case 0:
                CursorQueryHolder cursorQueryHolder = (CursorQueryHolder) target;
                String queryName = (String) argument;
                // The callback receives an immutable empty argument list.
                cursorQueryHolder.delegate.onQuery(queryName, Collections.emptyList());
                break;
            case 1:
                AlertRepository alertRepository = (AlertRepository) target;
                PriceAlert priceAlert = (PriceAlert) argument;
                alertRepository.alertDao.insert(priceAlert);
                break;

            case 2:
                AlertRepository alertRepository1 = (AlertRepository) target;
                ArchivedAlert archivedAlert = (ArchivedAlert) argument;
                alertRepository1.archivedAlertDao.insert(archivedAlert);
                break;

            default:
                DeferredProvider taskCompletionSource = (DeferredProvider) target;
                Provider exceptionTask = (Provider) argument;
                // A DeferredProvider can be completed only once. Any provider other than
                // EmptyProvider.INSTANCE means it already was, so a second call throws.
                if (taskCompletionSource.provider != EmptyProvider.INSTANCE) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.Handler onSuccessListener;
                // Handler and provider are swapped under the lock, and the handler is called after
                // leaving it, so its code runs without holding the monitor. Clearing handler
                // leaves nothing to call again.
                synchronized (taskCompletionSource) {
                    onSuccessListener = taskCompletionSource.handler;
                    taskCompletionSource.handler = null;
                    taskCompletionSource.provider = exceptionTask;
                }
                onSuccessListener.handle(exceptionTask);
                break;
        }

    }

    public TaskRunnable(CursorQueryHolder cursorQueryHolder, String queryName) {
        kind = 0;
        target = cursorQueryHolder;
        argument = queryName;
    }

    public TaskRunnable(AlertRepository alertRepository, ArchivedAlert archivedAlert) {
        kind = 2;
        target = alertRepository;
        argument = archivedAlert;
    }

    public TaskRunnable(AlertRepository alertRepository, PriceAlert priceAlert) {
        kind = 1;
        target = alertRepository;
        argument = priceAlert;
    }

    public TaskRunnable(DeferredProvider source, Provider task) {
        kind = 3;
        target = source;
        argument = task;
    }

}
