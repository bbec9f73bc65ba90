/*
 * RxJava observer that treats each emission as a list of CoinInfo. It rebuilds the activity's
 * symbol-keyed coin map from that list and publishes both the list and the map through the view
 * model's LiveData. Completion and errors are only printed.
 */
package com.solroto;

import java.util.List;

import io.reactivex.rxjava3.observers.DisposableObserver;

import coins.CoinInfo;

public class AlertListSubscriber extends DisposableObserver<Object> {
    public final MainActivityBottomNavigation navigation;

    public AlertListSubscriber(MainActivityBottomNavigation mainActivityBottomNavigation) {
        this.navigation = mainActivityBottomNavigation;
    }

    @Override
    public void onComplete() {
        System.out.println("=============== onComplete = " );

    }

    @Override
    public void onError(Throwable e) {
        System.out.println("=============== Throwable = " + e.getMessage());

    }

    @Override
    public void onNext(Object o) {

        // An empty list is dropped, so the previous map and LiveData values stay in place.
        if (!((List<CoinInfo>)o).isEmpty()) {
            navigation.coinMap.clear();
            for (CoinInfo info : (List<CoinInfo>) o) {
                // A later coin with the same symbol replaces an earlier one in the map.
                navigation.coinMap.put(info.symbol, info);
            }

            // postValue lets this run off the main thread; observers receive the values on the
            // main thread.
            navigation.viewModel.alertsLiveData.postValue((List<CoinInfo>) o);
            navigation.viewModel.alertsMapLiveData.postValue(navigation.coinMap);

        }
    }


}
