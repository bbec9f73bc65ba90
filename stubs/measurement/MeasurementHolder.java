package measurement;

/**
 * Stand-in for a measurement internal (not served): holds the measurement core and, after
 * refresh(), whether data collection is on.
 */
public class MeasurementHolder {
    public final Object core;
    public boolean collectionEnabled;

    public MeasurementHolder(Object core) {
        this.core = core;
    }

    public void refresh() {
        collectionEnabled = ((com.google.android.gms.measurement.internal.d_2) core).e();
    }
}
