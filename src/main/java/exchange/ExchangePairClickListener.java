package exchange;

import android.view.View;

import com.solroto.ui.Exchange.ExchangeFragment;

/**
 * The USDT (kind 0) and BTC (kind 1) tabs: select the market, recolour the tabs and list its coins.
 */
public final class ExchangePairClickListener implements View.OnClickListener {
    public final ExchangeFragment fragment;
    public final int kind;

    public ExchangePairClickListener(ExchangeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ExchangeFragment.selectedPair = kind == 0 ? "usdt" : "btc";
        fragment.updateTabColors(ExchangeFragment.selectedPair);
        ExchangeCoinAdapter.showSelectedPair(fragment);
    }
}
