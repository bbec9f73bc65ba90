/*
 * Checks that AppUpdateListener, attached to the update info task of the activity's update
 * manager, asks for an update flow only when the reported availability shows an update already
 * under way. A fake manager from Play Core's testing package replaces the real one and counts each
 * request for a flow. The main looper is idled after each listener is attached, so its callback
 * has run before the count is read.
 */
package com.solroto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateListenerTest {
    /**
     * Counts every call to startUpdateFlowForResult, including the test's own call, then lets the
     * fake do its usual bookkeeping.
     */
    static class CountingUpdateManager extends FakeAppUpdateManager {
        int flowsAsked;

        CountingUpdateManager(Context context) {
            super(context);
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
            flowsAsked++;
            return super.startUpdateFlowForResult(info, type, activity, requestCode);
        }
    }

    @Test
    public void asksForTheUpdateFlowOnlyWhenTheUpdateIsInProgress() {
        ActivityController<MainActivityBottomNavigation> controller = Robolectric.buildActivity(MainActivityBottomNavigation.class).setup();
        MainActivityBottomNavigation activity = controller.get();
        CountingUpdateManager updates = new CountingUpdateManager(activity);
        activity.appUpdateManager = updates;
        // An update is offered but no flow has begun, so the listener must not ask for one.
        updates.setUpdateAvailable(2);
        updates.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(activity));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, updates.flowsAsked);

        // Starting an immediate flow and having the user accept it moves the fake into the state
        // the next assert reads; this call alone raises the count to 1.
        updates.startUpdateFlowForResult(updates.getAppUpdateInfo().getResult(), AppUpdateType.IMMEDIATE, activity, 111);
        updates.userAcceptsUpdate();
        assertEquals(3, updates.getAppUpdateInfo().getResult().updateAvailability());
        updates.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(activity));
        shadowOf(getMainLooper()).idle();
        // 2 means the listener added one request on top of the test's own.
        assertEquals(2, updates.flowsAsked);
        assertEquals(Integer.valueOf(AppUpdateType.IMMEDIATE), updates.getTypeForUpdateInProgress());
        // Runs the activity through the rest of its lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
