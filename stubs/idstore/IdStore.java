package idstore;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for Firebase installations' persisted entry store (not served): the id and its status in SharedPreferences. */
public class IdStore {
    public enum Status { NOT_GENERATED, UNREGISTERED }

    private final SharedPreferences preferences;

    public IdStore(Context context) {
        preferences = context.getSharedPreferences("PersistedInstallation", Context.MODE_PRIVATE);
    }

    public IdEntry load() {
        return new SimpleIdEntry(preferences.getString("Fid", null), Status.valueOf(preferences.getString("Status", Status.NOT_GENERATED.name())));
    }

    public void save(IdEntry entry) {
        preferences.edit().putString("Fid", entry.getId()).putString("Status", entry.getStatus().name()).commit();
    }
}
