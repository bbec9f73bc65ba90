/*
 * Gson type token that captures List<CoinInfo> for generic deserialization; the activity argument
 * is ignored.
 */
package com.solroto;

import java.util.List;

import coins.CoinInfo;

public class AlertListTypeToken extends com.google.gson.reflect.TypeToken<List<CoinInfo>>  {
    public AlertListTypeToken(MainActivity mainActivity) {
        super();
    }

}
