/*
 * Runs DeferredTask over five different wrapped objects and checks, for each, the effect it has
 * once run. Each test builds its wrapped object with a recording lambda or array, calls run
 * directly on the test thread and then asserts on what was recorded.
 */
package adsconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.measurement.internal.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adsinternal.ConsentHolder;
import adsinternal.FlagSetter;
import adsinternal.ServiceWrapper;
import measurement.JobHolder;
import measurement.MeasurementHolder;

@RunWith(RobolectricTestRunner.class)
public class DeferredTaskTest {
    @Test
    public void signalUploadReportsError2027OnlyWhenTheUploadFails() {
        List<Integer> reported = new ArrayList<>();
        // Records only the reported code and ignores the elapsed time and the exception.
        SignalCollector.ErrorReporter reporter = (code, elapsedMillis, exception) -> reported.add(code);
        // Settings built with the application context make the upload pass, so nothing is
        // reported.
        new DeferredTask(new SignalCollector(new SignalCollector.Settings(ApplicationProvider.getApplicationContext()), Collections.singletonMap("ms", "1"), "banner", reporter), true).run();
        assertTrue(reported.isEmpty());
        // A null context makes the upload fail, giving exactly one report with code 2027.
        new DeferredTask(new SignalCollector(new SignalCollector.Settings(null), Collections.singletonMap("ms", "1"), "banner", reporter), true).run();
        assertEquals(Collections.singletonList(2027), reported);
    }

    @Test
    public void consentChangeHandsTheThreeValuesAndTheFlagToTheListener() {
        List<Object> received = new ArrayList<>();
        ConsentHolder.Source source = new ConsentHolder.Source() {
            public String getPrimary() { return "p"; }
            public String getSecondary() { return "s"; }
            public String getTertiary() { return "t"; }
        };
        // Collections.addAll keeps argument order, so the list reads the three source strings,
        // then the flag.
        new DeferredTask(new ConsentHolder(source, (primary, secondary, tertiary, enabled) -> Collections.addAll(received, primary, secondary, tertiary, enabled)), false).run();
        // The fourth value is false, the same value that was passed to DeferredTask.
        assertEquals(List.of("p", "s", "t", false), received);
    }

    @Test
    public void serviceWrapperSetsTheFlagOnItsDelegate() {
        boolean[] flag = {false};
        // The cast gives the lambda its target type.
        new DeferredTask(new ServiceWrapper((FlagSetter) enabled -> flag[0] = enabled), true).run();
        assertTrue(flag[0]);
    }

    @Test
    public void jobHolderStartsItsScheduler() {
        int[] starts = {0};
        // One run gives exactly one start.
        new DeferredTask(new JobHolder(() -> starts[0]++), true).run();
        assertEquals(1, starts[0]);
    }

    @Test
    public void measurementStoresTheDefaultStateAndRefreshesTheStateInForce() {
        d_2 core = new d_2();
        MeasurementHolder holder = new MeasurementHolder(core);
        // The first run on a fresh core leaves collectionEnabled true.
        new DeferredTask(holder, true).run();
        assertTrue(core.A);
        assertTrue(holder.collectionEnabled);
        core.userSetting = false;
        // After userSetting turns false, a second run sets collectionEnabled false, so the holder
        // takes the core's current setting on each run rather than keeping the first result.
        new DeferredTask(holder, true).run();
        assertFalse(holder.collectionEnabled);
    }
}
