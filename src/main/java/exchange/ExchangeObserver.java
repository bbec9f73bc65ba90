package exchange;

import androidx.lifecycle.Observer;

import com.solroto.ui.Exchange.ExchangeFragment;

import java.util.List;

import alertdialog.AlertValueDialog;
import coins.CoinInfo;
import entities.ExchangeData;
import entity.PriceAlert;

/**
 * Kind 2 takes the ticker list (AlertViewModel.alertsLiveData) and lists the selected market; kind 1
 * takes the hide-dialogs flag and closes the set-value dialog when it is true; kind 0 is the
 * dialog's ValueListener and redraws the coin's row.
 */
public final class ExchangeObserver implements Observer<Object>, AlertValueDialog.ValueListener {
    public final ExchangeFragment fragment;
    public final int kind;

    public ExchangeObserver(ExchangeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 1:
                if ((Boolean) value) {
                    fragment.valueDialog.dialog.dismiss();
                }
                break;
            case 2:
                ExchangeFragment.exchangeData = new ExchangeData((List<CoinInfo>) value);
                ExchangeCoinAdapter.showSelectedPair(fragment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onValueSet(PriceAlert coin, int index, int above) {
        if (fragment.binding != null && fragment.binding.rvAllCoins.getAdapter() != null) {
            fragment.binding.rvAllCoins.getAdapter().notifyItemChanged(index);
        }
    }
}
