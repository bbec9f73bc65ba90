package androidx.appcompat.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

/**
 * Stand-in for the view-binding helper that the app's bindings call (not served): c finds a view
 * by id in a layout, d compares two objects.
 */
public final class n_2 {
    private n_2() {
    }

    /** The view with this id: the root itself or a descendant; null when there is none. */
    public static View c(View root, int id) {
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = c(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static boolean d(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
