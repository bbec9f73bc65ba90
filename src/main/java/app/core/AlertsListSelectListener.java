/*
 * Implements the alert-value dialog callback with a handler that ignores all of its arguments. The
 * two shared instances behave identically, because the constructor discards its argument.
 */
package app.core;

import alertdialog.AlertValueDialog;
import entity.PriceAlert;
import com.solroto.ui.alerts.AlertsFragment;

import java.util.List;

public final class AlertsListSelectListener implements AlertValueDialog.ValueListener {
    public static final AlertsListSelectListener ZERO = new AlertsListSelectListener(0);
    public static final AlertsListSelectListener ONE = new AlertsListSelectListener(1);

    /**
     * kind is not stored, so ZERO, ONE and any new instance cannot be told apart.
     */
    public AlertsListSelectListener(int kind) {
    }

    @Override
    public void onValueSet(PriceAlert pendingCoin, int holderPosition, int pendingCoinId) {
        // Only reads the fragment's alert list; nothing else is done.
        List<PriceAlert> alertList = AlertsFragment.alertList;
    }
}
