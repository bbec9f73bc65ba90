package com.solroto;

import java.util.List;

import coins.CoinInfo;

/**
 * Subclassing with the concrete List<CoinInfo> argument keeps that type readable through
 * reflection.
 */
public class AlertListTypeToken extends y6.a_2<List<CoinInfo>>  {
    public AlertListTypeToken(MainActivity mainActivity) {
        super();
    }

}
