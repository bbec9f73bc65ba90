/*
 * Routes clicks from the alert dialog to actions picked by an integer kind fixed at construction.
 * Kinds 0 to 2 and 4 use the inputs in binding, kind 3 dismisses, and kind 5 and up use the inputs
 * in topBinding. The adjust kinds pass a code and AlertValueDialog.currentValue to updateValues.
 * Each save kind first checks that both inputs are filled, then hides the keyboard, writes a
 * PriceAlert and starts a thread holding the dialog.
 */
package alertdialog;

import app.core.AlertLoaderTask;
import app.core.TaskRunnable;
import app.core.LaunchTask;

import entity.PriceAlert;
import coins.CoinInfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.solroto.Databases.InrCoinsDatabase;

public final class DialogButtonClickListener implements View.OnClickListener {
    /**
     * Any value above 7 falls to the default branch, which is the topBinding counterpart of kind
     * 2.
     */
    public final int kind;
    public final AlertValueDialog dialog;

    /**
     * Every branch, the default included, stores the same dialog, so the switch adds nothing
     * beyond that assignment.
     */
    public DialogButtonClickListener(AlertValueDialog dialog, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                this.dialog = dialog;
                return;
            default:
                this.dialog = dialog;
        }
    }

    @Override
    public final void onClick(View view) {
        Context dbContext;
        String dbText;
        switch (kind){
            // Kinds 0, 1 and 2 pass codes 1, 3 and 2 on the binding inputs, and only code 2 is
            // sent with true as the last argument. Kinds 6, 7 and the default repeat this on the
            // topBinding inputs.
            case 0:
                dialog.updateValues(1, AlertValueDialog.currentValue, dialog.binding.aboveInput, dialog.binding.belowInput, false);
                return;
            case 1:
                dialog.updateValues(3, AlertValueDialog.currentValue, dialog.binding.aboveInput, dialog.binding.belowInput, false);
                return;
            case 2:
                dialog.updateValues(2, AlertValueDialog.currentValue, dialog.binding.aboveInput, dialog.binding.belowInput, true);
                return;
            case 3:
                dialog.dialog.dismiss();
                return;
            case 4:
                // Both limits must be non-empty, or the shared toast at the end of this case asks
                // for a value.
                if (!TextUtils.isEmpty(dialog.binding.aboveInput.getText()) && !TextUtils.isEmpty(dialog.binding.belowInput.getText())) {
                    InputMethodManager inputManager = (InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(dialog.binding.aboveInput.getWindowToken(), 0);
                    inputManager.hideSoftInputFromWindow(dialog.binding.belowInput.getWindowToken(), 0);
                    int alertCount = AlertValueDialog.lastIndex;
                    // Saving proceeds only while lastIndex is below 7. At 6 the save goes through;
                    // at 7 or more the limit toast is shown and nothing is written.
                    if (alertCount < 7) {
                        dialog.binding.starView.setClickable(false);
                        dialog.binding.savedMessage.setVisibility(View.VISIBLE);
                        dialog.binding.valueForm.setVisibility(View.GONE);
                        StringBuilder sb = new StringBuilder();
                        sb.append("=============== dbCount = ");
                        sb.append(AlertValueDialog.lastIndex);
                        System.out.println(sb.toString());
                        System.out.println("=============== SelectedInrCoin is Saved = ");
                        // A fresh PriceAlert replaces dialog.coin, which AlertStateObserver later
                        // passes to the listener.
                        dialog.coin = new PriceAlert();
                        dialog.coin.coinSymbol = AlertValueDialog.selectedItem.baseAsset;
                        dialog.coin.coinName = AlertValueDialog.selectedItem.name;
                        dialog.coin.pairName = AlertValueDialog.selectedItem.quoteAsset;
                        // Commas are stripped from every price, so a field reading 1,250.50 is
                        // stored as 1250.50.
                        dialog.coin.lastPrice = dialog.binding.priceLabel.getText().toString().replace(",", "");
                        dialog.coin.highPrice = dialog.binding.aboveInput.getText().toString().replace(",", "");
                        dialog.coin.lowPrice = dialog.binding.belowInput.getText().toString().replace(",", "");
                        dialog.coin.alertIsComplete = false;
                        // The TaskRunnable is only queued on databaseExecutor, so the toast
                        // appears before it has run.
                        InrCoinsDatabase.databaseExecutor.execute(new TaskRunnable(dialog.priceSource, dialog.coin));
                        Toast.makeText(dialog.context, "Price Alert is Saved", Toast.LENGTH_SHORT).show();
                        new Thread(new AlertLoaderTask(dialog)).start();
                        // Returning here skips the shared toast below.
                        return;
                    }
                    dbContext = dialog.context;
                    dbText = "Alert Limit is reached";
                }
                else {
                    dbContext = dialog.context;
                    dbText = "Please add value";
                }
                Toast.makeText(dbContext, dbText, Toast.LENGTH_SHORT).show();
                return;
            case 5:
                // Unlike kind 4, an empty input ends the click with no toast.
                if (!TextUtils.isEmpty(dialog.topBinding.upperInput.getText()) && !TextUtils.isEmpty(dialog.topBinding.lowerInput.getText())) {
                    dialog.topBinding.progressView.setVisibility(View.VISIBLE);
                    dialog.topBinding.contentView.setVisibility(View.GONE);
                    InputMethodManager mgr = (InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(dialog.topBinding.upperInput.getWindowToken(), 0);
                    mgr.hideSoftInputFromWindow(dialog.topBinding.lowerInput.getWindowToken(), 0);
                    // Saving edited limits always re-arms the alert (not complete).
                    dialog.pendingCoin.alertIsComplete = false;
                    // itemsMap is keyed by the pair, coinSymbol followed by pairName, so "btc" and
                    // "inr" give "btcinr". With no entry, the price already on pendingCoin is kept.
                    CoinInfo inrSelectedCoins1 = dialog.itemsMap.get(dialog.pendingCoin.coinSymbol + dialog.pendingCoin.pairName);
                    if (inrSelectedCoins1 != null)
                        dialog.pendingCoin.lastPrice = inrSelectedCoins1.lastPrice;
                    // Commas are removed as in kind 4 before these values overwrite pendingCoin's
                    // limits.
                    dialog.pendingCoin.lowPrice = dialog.topBinding.lowerInput.getText().toString().replace(",", "");
                    dialog.pendingCoin.highPrice = dialog.topBinding.upperInput.getText().toString().replace(",", "");
                    // updateAlert runs on the click thread itself rather than being queued on
                    // databaseExecutor like the kind 4 save.
                    dialog.priceSource.updateAlert(dialog.pendingCoin);
                    dialog.topBinding.favoriteIcon.setClickable(false);
                    // The star is disabled before LaunchTask starts on its own thread with the
                    // dialog.
                    new Thread(new LaunchTask(dialog)).start();
                }
                return;
            case 6:
                dialog.updateValues(1, AlertValueDialog.currentValue, dialog.topBinding.upperInput, dialog.topBinding.lowerInput, false);
                return;
            case 7:
                dialog.updateValues(3, AlertValueDialog.currentValue, dialog.topBinding.upperInput, dialog.topBinding.lowerInput, false);
                return;
            default:
                dialog.updateValues(2, AlertValueDialog.currentValue, dialog.topBinding.upperInput, dialog.topBinding.lowerInput, true);
                return;
        }
    }
}
