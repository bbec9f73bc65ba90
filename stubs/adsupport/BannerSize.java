package adsupport;

/** Stand-in for the ads SDK's AdSize (not served): a banner's width and height in dp. */
public class BannerSize {
    /** The size given when the screen cannot be measured: no width, no height. */
    public static final BannerSize FALLBACK = new BannerSize(0, 0);

    public final int width;
    public final int height;
    public boolean adaptive;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
