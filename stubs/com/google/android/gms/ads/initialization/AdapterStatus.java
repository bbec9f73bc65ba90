package com.google.android.gms.ads.initialization;

/** Stand-in for the ads SDK's adapter status (not served): its description and its latency in ms. */
public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
