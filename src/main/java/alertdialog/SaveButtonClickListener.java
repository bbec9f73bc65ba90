/*
 * Second set of click actions keyed by kind. Kind 0 closes the main dialog, and kind 4 toggles the
 * static pendingSave flag and the star icon. Kinds 5 and 6 close the confirmation dialog, with 5
 * first queuing a CollectionTask for pendingCoin. The remaining kinds call updateValues on the
 * binding or topBinding inputs.
 */
package alertdialog;

import repository.AlertRepository;
import app.core.CollectionTask;

import android.view.View;

import com.solroto.Databases.InrCoinsDatabase;
import com.solroto.R;

public final class SaveButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertValueDialog dialog;

    /**
     * Every kind stores the same dialog.
     */
    public SaveButtonClickListener(AlertValueDialog dialog, int kind) {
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
            case 8:
                this.dialog = dialog;
                return;
            default:
                this.dialog = dialog;
        }
    }

    @Override
    public final void onClick(View view) {
        AlertRepository source;
        switch (kind) {
            case 0:
                dialog.dialog.dismiss();
                return;
            case 1:
                // Kinds 1 to 3 send codes 2, 1 and 3 on the binding inputs, with true for codes 1
                // and 3. Kinds 7, 8 and the default send the same codes on the topBinding inputs.
                dialog.updateValues(2, AlertValueDialog.currentValue, dialog.binding.aboveInput, dialog.binding.belowInput, false);
                return;
            case 2:
                dialog.updateValues(1, AlertValueDialog.currentValue, dialog.binding.aboveInput, dialog.binding.belowInput, true);
                return;
            case 3:
                dialog.updateValues(3, AlertValueDialog.currentValue, dialog.binding.aboveInput, dialog.binding.belowInput, true);
                return;
            case 4:
                // pendingSave is static, so all dialogs share it, and AlertStateObserver reads it
                // after dismissal. The yellow star shows while it is true.
                if (AlertValueDialog.pendingSave) {
                    dialog.binding.starView.setBackgroundResource(R.drawable.ic_baseline_star_24);
                    AlertValueDialog.pendingSave = false;
                } else {
                    dialog.binding.starView.setBackgroundResource(R.drawable.ic_baseline_star_yellow_24);
                    AlertValueDialog.pendingSave = true;
                }
                return;
            case 5:
                source = dialog.priceSource;
                // The delete is queued before the confirmation dialog is dismissed below. Kind 6
                // dismisses it with no delete.
                InrCoinsDatabase.databaseExecutor.execute(new CollectionTask(source, dialog.pendingCoin));
                // break rather than return, so control reaches the confirmation dismissal after
                // the switch.
                break;
            case 6:
                break;
            case 7:
                dialog.updateValues(2, AlertValueDialog.currentValue, dialog.topBinding.upperInput, dialog.topBinding.lowerInput, false);
                return;
            case 8:
                dialog.updateValues(1, AlertValueDialog.currentValue, dialog.topBinding.upperInput, dialog.topBinding.lowerInput, true);
                return;
            default:
                dialog.updateValues(3, AlertValueDialog.currentValue, dialog.topBinding.upperInput, dialog.topBinding.lowerInput, true);
                return;
        }
        // Cases 5 and 6 both close the confirmation dialog.
        dialog.confirmDialog.dismiss();
    }
}
