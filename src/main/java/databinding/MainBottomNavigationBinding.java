/*
 * Wraps the launcher screen's inflated root and looks up the banner container and bottom
 * navigation once. The activity then passes root to setContentView.
 */
package databinding;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solroto.R;

/**
 * The views of activity_main_bottom_navigation: the FrameLayout root, the banner slot and the
 * bottom navigation.
 */
public final class MainBottomNavigationBinding {
    public final View root;
    public final FrameLayout adViewContainer;
    public final BottomNavigationView navView;

    public MainBottomNavigationBinding(View root) {
        this.root = root;
        adViewContainer = root.findViewById(R.id.adViewContainer);
        navView = root.findViewById(R.id.nav_view);
    }

    public static MainBottomNavigationBinding inflate(Activity activity) {
        // With a null parent the root's layout_ attributes are not applied; setContentView
        // supplies the layout params when it adds the root.
        return new MainBottomNavigationBinding(activity.getLayoutInflater().inflate(R.layout.activity_main_bottom_navigation, null, false));
    }
}
