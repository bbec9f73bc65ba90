package alertcallbacks;

import com.solroto.ui.alerts.AlertsFragment;

import adapter.AlertAdapter;
import app.core.ListenerAdapter;

/**
 * Builds the alert list's adapter over the fragment's alert list, with taps going to the edit
 * dialog, and sets it on the list on the main thread.
 */
public final class AlertsLoader implements Runnable {
    public final AlertsFragment fragment;

    public AlertsLoader(AlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.alertAdapter = new AlertAdapter(AlertsFragment.alertList, new ListenerAdapter(new AlertClickHandler(fragment)));
        fragment.requireActivity().runOnUiThread(() -> fragment.binding.alertRv.setAdapter(fragment.alertAdapter));
    }
}
