/*
 * Covers three small callbacks. TargetSdkProvider reports the app's target SDK as text, and
 * LoggingResponseListener prints the response after a fixed prefix. ListenerAdapter around
 * MyForegroundService replaces the service's alert list when the alerts change.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.solroto.MyForegroundService.MyForegroundService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alerts.TargetSdkProvider;
import entity.PriceAlert;

@RunWith(RobolectricTestRunner.class)
public class ServiceCallbacksTest {

    @Test
    public void targetSdkProviderGivesTheAppsTargetSdkAsText() {
        assertEquals("34", TargetSdkProvider.TYPE_ZERO.getTargetSdkVersion(ApplicationProvider.getApplicationContext()));
    }

    @Test
    public void loggingResponseListenerPrintsTheResponse() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer and restored in finally, so a failing call still
        // leaves the real stream in place.
        System.setOut(new PrintStream(printed, true));
        try {
            LoggingResponseListener.ZERO.onResponse("[1,2]");
        } finally {
            System.setOut(out);
        }
        // The expected text ends in the platform line separator, as a printed line does.
        assertEquals("=============== response = [1,2]" + System.lineSeparator(), printed.toString());
    }

    @Test
    public void onChangedReplacesTheServicesAlertsWithTheIncompleteOnes() {
        MyForegroundService service = Robolectric.buildService(MyForegroundService.class).create().get();
        // The service starts with one alert that the change has to replace.
        service.alerts = new ArrayList<>(Arrays.asList(alert(false)));
        PriceAlert open = alert(false);
        PriceAlert complete = alert(true);

        new ListenerAdapter(service).onChanged(Arrays.asList(complete, open));

        // The complete alert is dropped and the service's earlier alert is gone.
        assertEquals(Arrays.asList(open), service.alerts);
    }

    private static PriceAlert alert(boolean complete) {
        PriceAlert alert = new PriceAlert();
        alert.alertIsComplete = complete;
        return alert;
    }
}
