/*
 * Covers two startup paths. One is the adaptive banner that MainActivityBottomNavigation places in
 * its ad container, sized for three screen qualifiers. The other is LaunchTask running an
 * InstallationManager that makes and stores an installation id and queues its registration.
 */
package app.core;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.AdSize;
import com.solroto.MainActivityBottomNavigation;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import idstore.IdEntry;
import idstore.IdStore;
import installations.InstallationManager;
import installations.RegistrationTask;

@RunWith(RobolectricTestRunner.class)
public class LaunchTaskTest {
    /** The screen starts the ads, whose completion posts LaunchTask kind 2 to the root view. */
    private ActivityController<MainActivityBottomNavigation> controller;

    @After
    public void destroyScreen() {
        // Null when a test built no activity, as the installation test does.
        if (controller != null) controller.pause().stop().destroy();
    }

    private MainActivityBottomNavigation screenWithBanner() {
        controller = Robolectric.buildActivity(MainActivityBottomNavigation.class).setup();
        MainActivityBottomNavigation activity = controller.get();
        // Idling runs the posted work that places the banner.
        shadowOf(getMainLooper()).idle();
        assertSame(activity.adView, activity.binding.adViewContainer.getChildAt(0));
        assertTrue(activity.adView.adSize.adaptive);
        return activity;
    }

    @Test
    @Config(qualifiers = "w411dp-h800dp")
    public void phoneBannerScales320x50ToTheWidth() {
        AdSize size = screenWithBanner().adView.adSize;
        // 411 × 50 / 320 = 64.2, rounded to 64.
        assertEquals(411, size.width);
        assertEquals(64, size.height);
    }

    @Test
    @Config(qualifiers = "w700dp-h800dp")
    public void wideBannerScales728x90ToTheWidth() {
        AdSize size = screenWithBanner().adView.adSize;
        // 700 × 90 / 728 = 86.5, rounded to 87.
        assertEquals(700, size.width);
        assertEquals(87, size.height);
    }

    @Test
    @Config(qualifiers = "w300dp-h300dp")
    public void shortScreenCapsAt15PercentButNotBelow50() {
        // Scaling 320x50 to 300 wide gives 47, and 15% of 300 is 45; both are under 50, so 50 is
        // used.
        assertEquals(50, screenWithBanner().adView.adSize.height);
    }

    @Test
    public void installationIdIsMadeOnceStoredUnregisteredAndItsRegistrationQueued() {
        Context context = ApplicationProvider.getApplicationContext();
        IdStore store = new IdStore(context);
        List<Runnable> queued = new ArrayList<>();
        // Queued work is collected in a list instead of run, so the registration task can be
        // inspected.
        InstallationManager manager = new InstallationManager(new com.google.firebase.a_2(context), store, queued::add);

        new LaunchTask(manager).run();
        IdEntry entry = store.load();
        assertEquals(IdStore.Status.UNREGISTERED, entry.getStatus());
        // A new id is 22 characters long and is also cached on the manager.
        assertEquals(22, entry.getId().length());
        assertEquals(entry.getId(), manager.cachedId);
        assertTrue(queued.get(0) instanceof RegistrationTask);

        // A second launch keeps the stored id but queues another registration, giving two queued
        // tasks.
        new LaunchTask(manager).run();
        assertEquals(entry.getId(), store.load().getId());
        assertEquals(2, queued.size());
    }
}
