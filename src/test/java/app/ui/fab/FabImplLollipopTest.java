/*
 * Checks FabImplLollipop against a real material FloatingActionButton in a MaterialComponents
 * theme. It covers elevation and translation Z across the pressed, released and disabled states,
 * the pre-draw listener, and the padding set on the button. State changes can start animations, so
 * settle() advances the main looper by 500 ms before values are read.
 */
package app.ui.fab;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shadow.ShadowViewDelegate;

@RunWith(RobolectricTestRunner.class)
public class FabImplLollipopTest {
    private final FloatingActionButton fab = new FloatingActionButton(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_MaterialComponents_Light));
    private final FabImplLollipop impl = new FabImplLollipop(fab, new ShadowViewDelegate(fab));

    private void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void elevationFollowsThePressedEnabledAndDisabledStates() {
        impl.j(4f, 6f, 12f);
        fab.setPressed(true);
        settle();
        assertEquals(4f, fab.getElevation(), 0.01f);
        assertEquals(12f, fab.getTranslationZ(), 0.01f);
        fab.setPressed(false);
        settle();
        assertEquals(4f, fab.getElevation(), 0.01f);
        assertEquals(0f, fab.getTranslationZ(), 0.01f);
        fab.setEnabled(false);
        settle();
        assertEquals(0f, fab.getElevation(), 0.01f);
    }

    @Test
    public void preDrawTakesUpANewRotationAndNeverCancelsTheDraw() {
        fab.setRotation(45f);
        // onPreDraw returning true lets the draw go ahead; afterwards impl.m holds the 45 set on
        // the button.
        assertTrue(new FabPreDrawListener(impl).onPreDraw());
        assertEquals(45f, impl.m, 0f);
    }

    @Test
    public void paddingLeavesRoomForTheShadowOnlyWithCompatPadding() {
        fab.setElevation(4f);
        fab.setUseCompatPadding(true);
        impl.h();
        // With compat padding on and elevation 4, the expected padding is 4 at the sides and 6 at
        // top and bottom.
        assertEquals(4, fab.getPaddingLeft());
        assertEquals(6, fab.getPaddingTop());

        fab.setUseCompatPadding(false);
        impl.h();
        // Without compat padding, the expected padding is minus half of getSizeDimension() on each
        // side.
        int half = -impl.getSizeDimension() / 2;
        assertEquals(half, fab.getPaddingLeft());
        assertEquals(half, fab.getPaddingTop());

        fab.setSize(FloatingActionButton.SIZE_MINI);
        fab.setEnsureMinTouchTargetSize(true);
        impl.h();
        // A mini button that must meet the minimum touch target gets no negative padding, just 0.
        assertEquals(0, fab.getPaddingLeft());
    }
}
