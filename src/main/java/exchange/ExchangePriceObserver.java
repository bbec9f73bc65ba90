package exchange;

import androidx.lifecycle.Observer;

import com.solroto.ui.Exchange.ExchangeFragment;

import java.util.List;
import java.util.Map;

import alertdialog.AlertValueDialog;
import coins.CoinInfo;

/**
 * Kind 1 takes the coin map (AlertViewModel.alertsMapLiveData) into the fragment's coinMap and the
 * open dialog's live price; kinds 0 (the stored alerts) and 2 (their count) keep
 * AlertValueDialog.lastIndex at the number of saved alerts, which the 7-alert limit reads.
 */
public final class ExchangePriceObserver implements Observer<Object> {
    public final ExchangeFragment fragment;
    public final int kind;

    public ExchangePriceObserver(ExchangeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                AlertValueDialog.lastIndex = ((List<?>) value).size();
                break;
            case 1:
                Map<String, CoinInfo> coins = (Map<String, CoinInfo>) value;
                fragment.coinMap.putAll(coins);
                fragment.valueDialog.refreshPrice(coins);
                break;
            default:
                AlertValueDialog.lastIndex = (Integer) value;
                break;
        }
    }
}
