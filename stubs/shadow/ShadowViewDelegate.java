package shadow;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Stand-in for material's FAB shadow delegate (its implementation is private to the
 * FloatingActionButton): tells whether the button uses compat padding and sets the padding that
 * leaves room for the shadow.
 */
public class ShadowViewDelegate {
    private final FloatingActionButton fab;

    public ShadowViewDelegate(FloatingActionButton fab) {
        this.fab = fab;
    }

    public boolean isCompatPaddingEnabled() {
        return fab.getUseCompatPadding();
    }

    public void setShadowPadding(int left, int top, int right, int bottom) {
        fab.setPadding(left, top, right, bottom);
    }
}
