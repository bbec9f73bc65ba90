package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in for the ads SDK's initialization status (not served): maps each adapter class to its status. */
public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
