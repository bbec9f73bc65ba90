/*
 * On dismissal, disables the star and observes getAlertsForCoin for the selected symbol through a
 * new AlertStateObserver, which settles the pending star choice. Each dismissal registers another
 * observer.
 */
package alertdialog;

import android.content.DialogInterface;

import databinding.AlertDialogViews;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final AlertValueDialog dialog;

    public DialogDismissListener(AlertValueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AlertValueDialog item = this.dialog;
        AlertDialogViews v = item.binding;
        v.starView.setClickable(false);
        item.priceSource.getAlertsForCoin(AlertValueDialog.selectedItem.symbol).observe(AlertValueDialog.lifecycleOwner, new AlertStateObserver(item));
    }
}
