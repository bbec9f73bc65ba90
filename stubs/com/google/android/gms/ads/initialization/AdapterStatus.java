package com.google.android.gms.ads.initialization;

/** Stand-in for the ads SDK's adapter status (not served): a() is the description, c() the latency in ms. */
public interface AdapterStatus {
    String a();

    int c();
}
