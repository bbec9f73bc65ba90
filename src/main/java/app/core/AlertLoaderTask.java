package app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import alertdialog.AlertValueDialog;
import app.coins.dao.AlertCoinDao;

/**
 * Kind picks the job; target is cast to the type its constructor stored. Kind 0 deletes every
 * alert (off the main thread); kind 1 runs after a save: it shows the saved message in place of the
 * input form, then closes the dialog a second later.
 */
public final class AlertLoaderTask implements Runnable {

    public final Object target;

    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AlertCoinDao) target).deleteAll();
                break;
            default:
                AlertValueDialog dialog = (AlertValueDialog) target;
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(() -> {
                    dialog.binding.valueForm.setVisibility(View.GONE);
                    dialog.binding.savedMessage.setVisibility(View.VISIBLE);
                });
                mainHandler.postDelayed(() -> dialog.dialog.dismiss(), 1000);
                break;
        }
    }

    public AlertLoaderTask(AlertCoinDao target) {
        kind = 0;
        this.target = target;
    }

    public AlertLoaderTask(AlertValueDialog target) {
        kind = 1;
        this.target = target;
    }
}
