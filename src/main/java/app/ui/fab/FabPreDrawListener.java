package app.ui.fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d_2;

/**
 * Updates the FAB before a draw when its rotation has changed.
 */
public class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final d_2 impl;

  public FabPreDrawListener(d_2 impl) {
    this.impl = impl;
  }

  @Override
  public boolean onPreDraw() {
    // r() is called only when the rotation differs from the one stored in m. Returning true never
    // cancels the draw.
    final float rotation = this.impl.s.getRotation();
    if (impl.m != rotation) {
      impl.m = rotation;
      impl.r();
    }
    return true;
  }
}
