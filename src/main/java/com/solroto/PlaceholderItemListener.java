/*
 * No-op item listener for the alert adapter; the activity argument is not stored.
 */
package com.solroto;

import adapter.AlertAdapter;
import entity.PriceAlert;

public class PlaceholderItemListener implements AlertAdapter.OnItemClickListener {

    public PlaceholderItemListener(MainActivity mainActivity) {
    }

    // Item clicks are ignored
    @Override
    public void onItemClick(PriceAlert alert, int pos) {
    }


}
