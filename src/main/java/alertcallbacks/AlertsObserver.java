package alertcallbacks;

import androidx.lifecycle.Observer;

import com.solroto.ui.alerts.AlertsFragment;

import java.util.Map;

import alertdialog.AlertValueDialog;
import coins.CoinInfo;

/**
 * Kind 0 observes the hide-dialogs flag and closes the edit dialog. Kind 1 takes each new price map
 * (keyed by pair symbol): the edit dialog saves with it, and while the dialog is open its price
 * follows the alert's coin, flashing up or down.
 */
public final class AlertsObserver implements Observer {
    public final AlertsFragment fragment;
    public final int kind;

    public AlertsObserver(AlertsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        AlertValueDialog helper = fragment.helper;
        if (kind == 0) {
            helper.confirmDialog.dismiss();
            return;
        }
        helper.itemsMap = (Map<String, CoinInfo>) value;
        if (helper.confirmDialog.isShowing()) {
            CoinInfo coin = helper.itemsMap.get(helper.pendingCoin.coinSymbol + helper.pendingCoin.pairName);
            if (coin != null) {
                AlertValueDialog.currentValue = coin.lastPrice;
                helper.setTopPrice(coin.lastPrice);
                float price = Float.parseFloat(coin.lastPrice);
                if (price > helper.lastValue) {
                    helper.priceFlasher.flashUp(helper.topBinding.topPriceLabel);
                } else if (price < helper.lastValue) {
                    helper.priceFlasher.flashDown(helper.topBinding.topPriceLabel);
                }
                helper.lastValue = price;
            }
        }
    }
}
