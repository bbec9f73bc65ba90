package com.google.android.gms.measurement.internal;

import measurement.MeasurementLog;

/**
 * Stand-in for the measurement core (not served): A is the default data collection state, a
 * setting the user made (null when none) overrides it; d() is the default, e() the state in force.
 * Sends nothing.
 */
public class d_2 {
    public boolean A;
    public Boolean userSetting;
    private final MeasurementLog log = new MeasurementLog();

    public boolean d() {
        return A;
    }

    public boolean e() {
        return userSetting != null ? userSetting : A;
    }

    public MeasurementLog Y() {
        return log;
    }
}
