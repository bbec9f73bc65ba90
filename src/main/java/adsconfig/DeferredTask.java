/*
 * Defers a boolean to one of five kinds of target. Each constructor stores a kind code, the target
 * and the flag, and run() uses that code to cast the target back. Kind 0 uploads for a signal
 * collector and reports a NullPointerException. Kind 1 passes three values from a consent source,
 * plus the flag, to a listener. Kind 2 hands the flag to a delegate's setter, and kind 3 starts a
 * job scheduler. Any other code writes the flag into a measurement core, logs, and refreshes.
 */
package adsconfig;

import measurement.JobHolder;
import measurement.MeasurementHolder;

import java.util.Objects;

import adsinternal.ConsentHolder;
import adsinternal.FlagSetter;
import adsinternal.ServiceWrapper;
import adsinternal.Uploader;

public final class DeferredTask implements Runnable {
    /**
     * Value handed to the target; kind 3 never reads it.
     */
    public final boolean enabled;
    // Selects which target type and action run() handles.
    public final int kind;
    public final Object target;

    public DeferredTask(SignalCollector signalCollector, boolean enabled) {
        this.kind = 0;
        this.target = signalCollector;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SignalCollector collector = (SignalCollector) this.target;
                boolean enabled = this.enabled;
                // A null collector throws here, before timing starts.
                Objects.requireNonNull(collector);
                // If the upload throws NullPointerException, the elapsed milliseconds are reported
                // with code 2027; any other exception escapes run().
                long startMillis = System.currentTimeMillis();
                try {
                    Uploader.create(collector.settings.appContext, SignalCollector.toParams(collector.source), enabled, collector.options).upload();
                } catch (NullPointerException e) {
                    collector.errorReporter.report(2027, System.currentTimeMillis() - startMillis, e);
                }
                return;
            }
            case 1: {
                ConsentHolder consentHolder = (ConsentHolder) this.target;
                boolean enabled = this.enabled;
                consentHolder.listener.onStateChanged(consentHolder.source.getPrimary(), consentHolder.source.getSecondary(), consentHolder.source.getTertiary(), enabled);
                return;
            }
            case 2: {
                ServiceWrapper serviceWrapper = (ServiceWrapper) this.target;
                boolean enabled = this.enabled;
                FlagSetter flagSetter = (FlagSetter) serviceWrapper.delegate;
                flagSetter.setFlag(enabled);
                return;
            }
            // Kind 3 ignores the enabled flag.
            case 3:
                ((JobHolder) this.target).scheduler.start();
                return;
            // Reached only by kind 4, which is the one constructor using a code above 3.
            default: {
                // e() and d() are read before A is overwritten, so the checks below compare values
                // from before the write with values from after it.
                boolean wasEnabled = ((com.google.android.gms.measurement.internal.d_2) ((MeasurementHolder) this.target).core).e();
                boolean defaultState = ((com.google.android.gms.measurement.internal.d_2) ((MeasurementHolder) this.target).core).d();
                ((com.google.android.gms.measurement.internal.d_2) ((MeasurementHolder) this.target).core).A = this.enabled;
                // Logs when the new flag equals the d() value read before the write.
                if (defaultState == this.enabled) {
                    ((com.google.android.gms.measurement.internal.d_2) ((MeasurementHolder) this.target).core).Y().o.d("Default data collection state already set to", this.enabled);
                }
                // Logs when e() did not change or when e() and d() now differ; refresh() runs in
                // every case.
                if (((com.google.android.gms.measurement.internal.d_2) ((MeasurementHolder) this.target).core).e() == wasEnabled || ((com.google.android.gms.measurement.internal.d_2) ((MeasurementHolder) this.target).core).e() != ((com.google.android.gms.measurement.internal.d_2) ((MeasurementHolder) this.target).core).d()) {
                    ((com.google.android.gms.measurement.internal.d_2) ((MeasurementHolder) this.target).core).Y().l.e("Default data collection is different than actual status", this.enabled, wasEnabled);
                }
                ((MeasurementHolder) this.target).refresh();
                return;
            }
        }
    }

    /**
     * Kind 4: measurement data-collection update.
     */
    public DeferredTask(MeasurementHolder measurementHolder, boolean enabled) {
        this.kind = 4;
        this.target = measurementHolder;
        this.enabled = enabled;
    }

    /**
     * Kind 3: start the holder's scheduler.
     */
    public DeferredTask(JobHolder jobHolder, boolean enabled) {
        this.kind = 3;
        this.target = jobHolder;
        this.enabled = enabled;
    }

    /**
     * Kind 1: notify the consent listener.
     */
    public DeferredTask(ConsentHolder consentHolder, boolean enabled) {
        this.kind = 1;
        this.target = consentHolder;
        this.enabled = enabled;
    }

    /**
     * Kind 2: set the flag on the wrapped delegate.
     */
    public DeferredTask(ServiceWrapper serviceWrapper, boolean enabled) {
        this.kind = 2;
        this.target = serviceWrapper;
        this.enabled = enabled;
    }
}
