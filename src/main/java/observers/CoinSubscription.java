package observers;

import io.reactivex.rxjava3.observers.DisposableObserver;

/** Observer of CoinsFeed: every list that arrives goes to checkAlerts. */
public abstract class CoinSubscription extends DisposableObserver<Object> {

    @Override
    public void onNext(Object value) {
        checkAlerts(value);
    }

    public abstract void checkAlerts(Object value);
}
