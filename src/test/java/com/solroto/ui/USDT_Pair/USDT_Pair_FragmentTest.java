/*
 * Starts MainActivity under Robolectric and checks its pairs navigation. The NavHostFragment in
 * nav_host_fragment_pairs first shows USDT_Pair_Fragment, and a click on button_second switches it
 * to InrPairFragment. The app database is closed after each test.
 */
package com.solroto.ui.USDT_Pair;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solroto.TestUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.solroto.Databases.InrCoinsDatabase;
import com.solroto.MainActivity;
import com.solroto.R;
import com.solroto.ui.INR_Pair.InrPairFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class USDT_Pair_FragmentTest {

    @After
    public void closeDatabase() {
        TestUtil.closeDatabase();
    }

    @Test
    public void buttonShowsTheFirstFragment() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_pairs);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof USDT_Pair_Fragment);

        activity.findViewById(R.id.button_second).performClick();
        // The navigation queued by the click runs only when the paused main looper is idled, so
        // the shown fragment is read after this call.
        shadowOf(getMainLooper()).idle();
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The fragment type and the NavController's destination are both checked, and the failure
        // message names the fragment that was actually shown.
        assertTrue("was " + shown, shown instanceof InrPairFragment);
        assertEquals(R.id.InrPairFragment, host.getNavController().getCurrentDestination().getId());
        controller.destroy();
    }
}
