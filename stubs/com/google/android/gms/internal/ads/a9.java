package com.google.android.gms.internal.ads;

import adsinternal.ParseResult;

/** Stand-in for the ads SDK's futures helper (not served): b(value) is a result that is already done. */
public final class a9 {
    private a9() {
    }

    public static ParseResult b(Object value) {
        return new ParseResult(value);
    }
}
