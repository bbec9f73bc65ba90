/*
 * Holds the root, the button and the text view of fragment_second, each stored as passed.
 */
package layoutbinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of fragment_second that USDT_Pair_Fragment looks up.
 */
public final class SecondBinding {
    public final ConstraintLayout root;
    public final Button buttonSecond;
    public final TextView textviewSecond;

    public SecondBinding(ConstraintLayout root, Button buttonSecond, TextView textviewSecond) {
        this.root = root;
        this.buttonSecond = buttonSecond;
        this.textviewSecond = textviewSecond;
    }
}
