package com.solroto;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.q_2;

import java.util.List;
import java.util.Map;

import coins.CoinInfo;
import model.PriceAlert;

public class AlertViewModel extends ViewModel {
   public final q_2<Boolean> hideDialogs = new q_2<>();
    public final q_2<List<CoinInfo>> alertsLiveData = new q_2<>();
    public final q_2<Map<String,CoinInfo>> alertsMapLiveData = new q_2<>();
    public final q_2<List<PriceAlert>> coinsLiveData = new q_2<>();

    public AlertViewModel(){
        // Passes true to hideDialogs at construction, the same value the hide-dialogs broadcast
        // sends.
        hideDialogs.h(true);
    }
}
