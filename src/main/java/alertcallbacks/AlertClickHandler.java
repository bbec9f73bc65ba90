package alertcallbacks;

import com.solroto.ui.alerts.AlertsFragment;

/**
 * Hands the alerts fragment to ListenerAdapter, whose onItemClick opens the fragment's edit dialog.
 */
public final class AlertClickHandler {
    public final AlertsFragment fragment;

    public AlertClickHandler(AlertsFragment fragment) {
        this.fragment = fragment;
    }
}
