package com.google.android.gms.ads;

/** Stand-in for the ads SDK's AdSize (not served): a banner's width and height in dp. */
public class AdSize {
    /** The size given when the screen cannot be measured: no width, no height. */
    public static final AdSize INVALID = new AdSize(0, 0);

    public final int width;
    public final int height;
    public boolean adaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
