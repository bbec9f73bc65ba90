package components;

import inject.Deferred;
import inject.Provider;

/**
 * Stand-in for Firebase's OptionalProvider (not served): the provider (empty until set) and the
 * handler waiting for it (by default one that does nothing).
 */
public class DeferredProvider {
    public Provider provider = EmptyProvider.INSTANCE;
    public Deferred.Handler handler = provider -> { };
}
