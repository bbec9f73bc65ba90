package androidx.fragment.app;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of layout fragment_second: b is the root, c the button_second, d the textview_second.
 */
public final class l0_2 {
    public final ConstraintLayout b;
    public final Button c;
    public final TextView d;

    public l0_2(ConstraintLayout root, Button buttonSecond, TextView textviewSecond) {
        b = root;
        c = buttonSecond;
        d = textviewSecond;
    }
}
