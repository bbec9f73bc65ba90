package adsconfig;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for the ads SDK's signal collector (not served): the signals to upload, the settings
 * with the app context, the upload options and who is told of a failure. Loads no ad.
 */
public class SignalCollector {
    public final Settings settings;
    public final Map<String, String> source;
    public final String options;
    public final ErrorReporter errorReporter;

    public SignalCollector(Settings settings, Map<String, String> source, String options, ErrorReporter errorReporter) {
        this.settings = settings;
        this.source = source;
        this.options = options;
        this.errorReporter = errorReporter;
    }

    public static Bundle toParams(Map<String, String> source) {
        Bundle params = new Bundle();
        for (Map.Entry<String, String> entry : source.entrySet()) {
            params.putString(entry.getKey(), entry.getValue());
        }
        return params;
    }

    public static class Settings {
        public final Context appContext;

        public Settings(Context appContext) {
            this.appContext = appContext;
        }
    }

    public interface ErrorReporter {
        void report(int code, long elapsedMillis, Exception exception);
    }
}
