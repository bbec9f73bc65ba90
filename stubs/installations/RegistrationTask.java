package installations;

import android.util.Log;

/**
 * Stand-in for Firebase installations' registration call (not served): there is no server, so the
 * id stays UNREGISTERED; it only logs.
 */
public class RegistrationTask implements Runnable {
    private final InstallationManager manager;
    private final boolean forceRefresh;

    public RegistrationTask(InstallationManager manager, boolean forceRefresh) {
        this.manager = manager;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        Log.d("Installations", "no server to register " + manager.cachedId + " (force " + forceRefresh + ")");
    }
}
