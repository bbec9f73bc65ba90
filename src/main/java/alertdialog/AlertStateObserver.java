/*
 * Reacts to each integer the observed data delivers once the alert dialog is dismissed, and
 * reports a new state to the dialog's listener. Both conditions read the same static pendingSave
 * flag.
 */
package alertdialog;

import androidx.lifecycle.Observer;

import app.core.CollectionTask;
import app.core.TaskRunnable;

import entity.ArchivedAlert;

import com.solroto.Databases.InrCoinsDatabase;

public class AlertStateObserver implements Observer<Integer> {
    public final AlertValueDialog dialog;

    public AlertStateObserver(AlertValueDialog item) {
        this.dialog = item;
    }

    @Override
    public void onChanged(Integer s) {
        // With the flag set and value 0, it builds an ArchivedAlert from the static selectedItem,
        // queues it, and reports state 1. With the flag clear and value 1, it queues a
        // CollectionTask for the symbol and reports 0. Any other pairing does nothing.
        if (dialog.pendingSave && s == 0) {
            ArchivedAlert coin = new ArchivedAlert();
            coin.coinSymbolPair = AlertValueDialog.selectedItem.symbol;
            coin.coinSymbol = AlertValueDialog.selectedItem.baseAsset;
            coin.coinName = AlertValueDialog.selectedItem.name;
            coin.pairName = AlertValueDialog.selectedItem.quoteAsset;
            coin.lastPrice = AlertValueDialog.selectedItem.lastPrice;
            InrCoinsDatabase.databaseExecutor.execute(new TaskRunnable(dialog.priceSource, coin));
            dialog.listener.onValueSet(dialog.coin, AlertValueDialog.position, 1);
        }
        if (!AlertValueDialog.pendingSave && s == 1) {
            InrCoinsDatabase.databaseExecutor.execute(new CollectionTask(dialog.priceSource, AlertValueDialog.selectedItem.symbol));
            dialog.listener.onValueSet(dialog.coin, AlertValueDialog.position, 0);
        }
    }
}
