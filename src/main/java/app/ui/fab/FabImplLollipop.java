/*
 * Drives elevation of s through a StateListAnimator built in j. State d_2.y uses
 * pressedTranslationZ and the next three states use hoveredFocusedTranslationZ, while d_2.C runs a
 * sequence ending at translationZ 0 and d_2.D zeroes both values. j calls s() when o() holds, and
 * h calls it unconditionally.
 */
package app.ui.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d_2;

import java.util.ArrayList;
import java.util.List;

import shadow.ShadowViewDelegate;

/**
 * FAB elevation handled through a {@link StateListAnimator}.
 */
public class FabImplLollipop extends d_2 {
  public FabImplLollipop(FloatingActionButton fab, ShadowViewDelegate shadowViewDelegate) {
    super(fab, shadowViewDelegate);
  }

  @Override
  public void j(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
    StateListAnimator stateListAnimator = new StateListAnimator();

    stateListAnimator.addState(
        d_2.y, createElevationAnimator(elevation, pressedTranslationZ));

    stateListAnimator.addState(
        d_2.z,
        createElevationAnimator(elevation, hoveredFocusedTranslationZ));
    stateListAnimator.addState(
        d_2.A,
        createElevationAnimator(elevation, hoveredFocusedTranslationZ));
    stateListAnimator.addState(
        d_2.B,
        createElevationAnimator(elevation, hoveredFocusedTranslationZ));

    AnimatorSet set = new AnimatorSet();
    List<Animator> animators = new ArrayList<>();
    animators.add(
        ObjectAnimator.ofFloat(s, "elevation", elevation).setDuration(0));

    // On SDK 24 and below, an extra 100 ms step animates translationZ to its current value,
    // holding it before the drop. The d_2.C set then lasts 200 ms instead of 100.
    if (Build.VERSION.SDK_INT <= 24) {
      animators.add(ObjectAnimator.ofFloat(s, View.TRANSLATION_Z,
          s.getTranslationZ()).setDuration(100));
    }
    animators.add(
        ObjectAnimator.ofFloat(s, View.TRANSLATION_Z, 0f).setDuration(100));
    set.playSequentially(animators.toArray(new Animator[0]));
    set.setInterpolator(d_2.x_3);
    stateListAnimator.addState(d_2.C, set);

    stateListAnimator.addState(
        d_2.D, createElevationAnimator(0f, 0f));

    s.setStateListAnimator(stateListAnimator);

    // o() is true when compat padding is on or q() is false, and only then is s() called once the
    // animator is set.
    if (o()) {
      s();
    }
  }

  @Override
  public void n(ColorStateList backgroundTint) {}

  @Override
  public void h() {
    s();
  }

  @Override
  public void g() {}

  @Override
  public void r() {}

  @Override
  public boolean o() {
    return t.isCompatPaddingEnabled() || !q();
  }

  /**
   * With compat padding the superclass fills rect. Otherwise, when q() is false, each side gets
   * the truncated negative half, so a size of 56 gives -28 and 55 gives -27. When q() is true the
   * rect is all zero.
   */
  @Override
  public void d(Rect rect) {
    if (t.isCompatPaddingEnabled()) {
      super.d(rect);
    } else if (!q()) {
      // Negative half of the button size on every side
      final int minPadding = (0 - getSizeDimension()) / 2;
      rect.set(minPadding, minPadding, minPadding, minPadding);
    } else {
      rect.set(0, 0, 0, 0);
    }
  }

  @Override
  public void i(int[] state) {}

  @Override
  public float c() {
    return s.getElevation();
  }

  /**
   * Elevation jumps at once while translationZ animates over 100 ms in parallel, both using the
   * d_2.x_3 interpolator.
   */
  public final Animator createElevationAnimator(float elevation, float translationZ) {
    AnimatorSet set = new AnimatorSet();

    set.play(ObjectAnimator.ofFloat(s, "elevation", elevation).setDuration(0))
        .with(ObjectAnimator.ofFloat(s, View.TRANSLATION_Z, translationZ)
            .setDuration(100));
    set.setInterpolator(d_2.x_3);
    return set;
  }
}
