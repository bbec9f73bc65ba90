package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad request (not served): a request with no targeting. Loads no ad. */
public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
