/*
 * Holds the root and the views of the alerts screen, each stored as passed, so the binding does no
 * lookup itself.
 */
package layoutbinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of fragment_alerts that AlertsFragment looks up.
 */
public final class AlertsBinding {
    public final ConstraintLayout root;
    public final RecyclerView alertRv;
    public final ConstraintLayout constraintLayout6;
    public final ConstraintLayout layMsgClick;
    public final ConstraintLayout layMsgEmpty;
    public final TextView textNotifications;
    public final TextView textView11;
    public final TextView textView3;

    /**
     * After root, the parameters follow the sorted view ids. The three ConstraintLayouts and the
     * three TextViews share types, so passing two of them in the wrong order compiles and silently
     * swaps the fields.
     */
    public AlertsBinding(ConstraintLayout root, RecyclerView alertRv, ConstraintLayout constraintLayout6,
                         ConstraintLayout layMsgClick, ConstraintLayout layMsgEmpty, TextView textNotifications,
                         TextView textView11, TextView textView3) {
        this.root = root;
        this.alertRv = alertRv;
        this.constraintLayout6 = constraintLayout6;
        this.layMsgClick = layMsgClick;
        this.layMsgEmpty = layMsgEmpty;
        this.textNotifications = textNotifications;
        this.textView11 = textView11;
        this.textView3 = textView3;
    }
}
