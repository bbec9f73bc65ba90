package installations;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.Executor;

import idstore.IdEntry;
import idstore.IdStore;

/**
 * Stand-in for Firebase installations (not served): makes and keeps the installation id. Talks to
 * no server.
 */
public class InstallationManager {
    public static final Object LOCK = new Object();

    public final com.google.firebase.a_2 app;
    public final IdStore store;
    public final Executor executor;
    public String cachedId;

    public InstallationManager(com.google.firebase.a_2 app, IdStore store, Executor executor) {
        this.app = app;
        this.store = store;
        this.executor = executor;
    }

    /** A new random id: 22 URL-safe Base64 characters from a UUID. */
    public String createId(IdEntry entry) {
        UUID uuid = UUID.randomUUID();
        ByteBuffer bytes = ByteBuffer.allocate(17).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        return Base64.encodeToString(bytes.array(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING).substring(0, 22);
    }

    public synchronized void updateEntry(IdEntry entry) {
        cachedId = entry.getId();
    }
}
