/*
 * Holds LiveData shared between screens: a flag that requests dialog dismissal, the coin list and
 * its symbol map, and the price alerts.
 */
package com.solroto;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Map;

import coins.CoinInfo;
import entity.PriceAlert;

public class AlertViewModel extends ViewModel {
   public final MutableLiveData<Boolean> hideDialogs = new MutableLiveData<>();
    public final MutableLiveData<List<CoinInfo>> alertsLiveData = new MutableLiveData<>();
    public final MutableLiveData<Map<String,CoinInfo>> alertsMapLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<PriceAlert>> coinsLiveData = new MutableLiveData<>();

    public AlertViewModel(){
        // postValue delivers the initial true asynchronously, so an immediate getValue may still
        // return null.
        hideDialogs.postValue(true);
    }
}
