/*
 * Contract for handing a freshly received list of coins to a listener.
 */
package com.solroto;

import java.util.ArrayList;

import coins.CoinInfo;

public interface AlertListCallback {


    void onAlertsReceived(ArrayList<CoinInfo> listOfCoins);
}
