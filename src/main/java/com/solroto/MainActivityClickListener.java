/*
 * One listener class serves two buttons, chosen by the mode given at construction. Mode 0 starts
 * the service; any other mode clears all alerts.
 */
package com.solroto;

import android.view.View;

import com.solroto.Databases.InrCoinsDatabase;

import app.coins.dao.AlertCoinDao;
import repository.AlertRepository;
import app.core.AlertLoaderTask;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:

                activity.startMyService(view);

                break;
            default:

                // Remove all stored alerts in the background, then reset the list and stop the service
                AlertRepository repository = MainActivity.viewModel.repository;
                AlertCoinDao dao = repository.alertDao;
                // The DAO task runs on the database executor, off the main thread. The in-memory
                // list is cleared and the UI refreshed at once, without waiting for that task.
                InrCoinsDatabase.databaseExecutor.execute(new AlertLoaderTask(dao));
                MainActivity.alerts.clear();
                activity.updateAlertList();
                activity.stopService(activity.serviceIntent);

                break;
        }
    }
}
