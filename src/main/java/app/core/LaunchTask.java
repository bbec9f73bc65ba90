/*
 * Runs one of five start-up or background jobs picked by kind: forwarding a Room query, closing a
 * confirmation dialog after a pause, building and loading the banner ad, deleting every alert, or
 * making sure an installation id exists and then registering it. Each constructor sets target and
 * kind, and run casts target to the type that kind implies. The id job takes an in-process lock
 * and a file lock before touching the stored entry, and it queues registration only after both are
 * released.
 */
package app.core;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import com.solroto.BannerAdListener;
import com.solroto.MainActivityBottomNavigation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Objects;

import alertdialog.AlertValueDialog;
import filelock.ProcessFileLock;
import idstore.IdEntry;
import idstore.IdStore;
import idstore.SimpleIdEntry;
import installations.InstallationManager;
import installations.RegistrationTask;
import repository.AlertRepository;

public final class LaunchTask implements Runnable {

    public final Object target;

    /**
     * 0 is the query, 1 the dialog, 2 the banner and 3 delete-all. 4 and any other value run the
     * id job.
     */
    public final int kind;

    @Override
    public final void run() {

        switch (kind) {
            case 0:
                QueryArgs queryArgs = (QueryArgs) target;
                // The stored query text and parameters are forwarded unchanged.
                queryArgs.delegate.onQuery(queryArgs.query,queryArgs.params);
                break;

            case 1:
                AlertValueDialog alertValueDialogObj = (AlertValueDialog) target;
                Objects.requireNonNull(alertValueDialogObj);
                try {
                    // This blocks whichever thread runs the task for one second. If the thread is
                    // interrupted, the dialog is left open.
                    Thread.sleep(1000);
                    alertValueDialogObj.confirmDialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                MainActivityBottomNavigation mainActivityBottomNavigationObj = (MainActivityBottomNavigation) target;
                Objects.requireNonNull(mainActivityBottomNavigationObj);
                // Create the banner view and put it into its container
                mainActivityBottomNavigationObj.adView = new AdView(mainActivityBottomNavigationObj);
                mainActivityBottomNavigationObj.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                mainActivityBottomNavigationObj.binding.adViewContainer.removeAllViews();
                mainActivityBottomNavigationObj.binding.adViewContainer.addView(mainActivityBottomNavigationObj.adView);
                // Screen width in dp is used as the ad width
                Display display = mainActivityBottomNavigationObj.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Width in dp is pixels divided by density, truncated. For example, 1080 px at
                // density 2.75 gives 392.
                int adWidth = (int) (widthPixels / density);
                // Screen height in dp, or -1 when it cannot be read
                Resources resources = (mainActivityBottomNavigationObj.getApplicationContext() != null
                        ? mainActivityBottomNavigationObj.getApplicationContext()
                        : mainActivityBottomNavigationObj).getResources();
                DisplayMetrics displayMetrics;
                int screenHeight;
                if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                        && resources.getConfiguration() != null) {
                    // For example, 2340 px at density 2.75 rounds to 851 dp.
                    screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                } else {
                    screenHeight = -1;
                }
                AdSize adSize;
                if (screenHeight == -1) {
                    adSize = AdSize.INVALID;
                } else {
                    // Height follows the width, capped at 15% of the screen height and at least 50dp
                    int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
                    float ratio;
                    float baseHeight;
                    int height;
                    // Wide screens scale the 728x90 shape, mid widths the 468x60 shape and narrow
                    // ones the 320x50 shape, with fixed heights of 81 and 68 in the gaps. For
                    // example, 392 dp gives 392/320*50 = 61.25, rounded to 61.
                    if (adWidth > 655) {
                        ratio = adWidth / 728.0F;
                        baseHeight = 90.0F;
                        height = Math.round(ratio * baseHeight);
                    } else if (adWidth > 632) {
                        height = 81;
                    } else if (adWidth > 526) {
                        ratio = adWidth / 468.0F;
                        baseHeight = 60.0F;
                        height = Math.round(ratio * baseHeight);
                    } else if (adWidth > 432) {
                        height = 68;
                    } else {
                        ratio = adWidth / 320.0F;
                        baseHeight = 50.0F;
                        height = Math.round(ratio * baseHeight);
                    }
                    // This keeps the height between 50 and maxHeight, so 61 under a cap of 90
                    // gives a 392x61 size. When maxHeight is below 50, as on screens under 330 dp
                    // tall, 50 wins.
                    int clampedHeight = Math.max(Math.min(height, maxHeight), 50);
                    adSize = new AdSize(adWidth, clampedHeight);
                }
                adSize.adaptive = true;
                mainActivityBottomNavigationObj.adView.setAdSize(adSize);
                final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                final AdRequest adRequest = new AdRequest(adRequestBuilder);

                // Load the ad
                if (mainActivityBottomNavigationObj.adView != null) {
                    // The load is started first, and then a BannerAdListener bound to the activity
                    // is attached to receive ad events.
                    mainActivityBottomNavigationObj.adView.loadAd(adRequest);
                    mainActivityBottomNavigationObj.adView.setAdListener(new BannerAdListener(mainActivityBottomNavigationObj));
                }
                break;

            case 3:
                AlertRepository alertRepositoryObj = (AlertRepository) target;
                // Removes every stored alert through the DAO on the thread running this task.
                alertRepositoryObj.alertDao.deleteAll();
                break;

            default:
                InstallationManager installationManager = (InstallationManager) target;
                IdEntry entry;
                // The static LOCK serialises threads in this process, and the named file lock,
                // when acquired, extends that across processes while the entry is read and
                // rewritten.
                synchronized (InstallationManager.LOCK) {
                    com.google.firebase.a_2 app = installationManager.app;
                    app.a();
                    ProcessFileLock fileLock = ProcessFileLock.acquire(app.a, "generatefid.lock");
                    try {
                        entry = installationManager.store.load();
                        // A new id is created and saved only when the loaded entry needs one, and
                        // it is stored with status UNREGISTERED.
                        if (entry.needsNewId()) {
                            String id = installationManager.createId(entry);
                            IdStore store = installationManager.store;
                            SimpleIdEntry.Builder builder = (SimpleIdEntry.Builder) entry.toBuilder();
                            builder.id = id;
                            builder.setStatus(IdStore.Status.UNREGISTERED);
                            entry = builder.build();
                            store.save(entry);
                        }
                    } finally {
                        // acquire may return null, and then there is nothing to release. The
                        // release runs even if load or save throws.
                        if (fileLock != null) {
                            fileLock.release();
                        }
                    }
                }
                // This runs outside both locks. The entry, new or loaded, is applied to the
                // manager, and registration is queued on its executor with false as its flag.
                installationManager.updateEntry(entry);
                installationManager.executor.execute(new RegistrationTask(installationManager, false));
                break;
        }

    }

    public LaunchTask(QueryArgs target) {
        kind = 0;
        this.target = target;
    }

    public LaunchTask(AlertValueDialog target) {
        kind = 1;
        this.target = target;
    }

    public LaunchTask(MainActivityBottomNavigation target) {
        kind = 2;
        this.target = target;
    }

    public LaunchTask(AlertRepository target) {
        kind = 3;
        this.target = target;
    }


    public LaunchTask(InstallationManager target) {
        kind = 4;
        this.target = target;
    }

}
