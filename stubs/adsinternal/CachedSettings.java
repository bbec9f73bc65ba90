package adsinternal;

/** Stand-in for the ads SDK's cached app settings (not served): the settings JSON and when it was last updated. */
public class CachedSettings {
    public final String json;
    public long lastUpdateMs;

    public CachedSettings(String json, long lastUpdateMs) {
        this.json = json;
        this.lastUpdateMs = lastUpdateMs;
    }
}
