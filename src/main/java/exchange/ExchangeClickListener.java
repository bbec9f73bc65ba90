package exchange;

import android.view.View;

import com.solroto.ui.Exchange.ExchangeFragment;

/**
 * The INR (kind 0) and WRX (kind 1) tabs: select the market, recolour the tabs and list its coins.
 */
public final class ExchangeClickListener implements View.OnClickListener {
    public final ExchangeFragment fragment;
    public final int kind;

    public ExchangeClickListener(ExchangeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ExchangeFragment.selectedPair = kind == 0 ? "inr" : "wrx";
        fragment.updateTabColors(ExchangeFragment.selectedPair);
        ExchangeCoinAdapter.showSelectedPair(fragment);
    }
}
