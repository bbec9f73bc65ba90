package adsinternal;

import org.json.JSONException;

/** Stand-in for the ads SDK's settings response handler (not served): applies a settings response. */
public interface SettingsParser {
    ParseResult applyAppSettings(Object response) throws JSONException;
}
