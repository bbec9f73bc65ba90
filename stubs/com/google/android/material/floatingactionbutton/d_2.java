package com.google.android.material.floatingactionbutton;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Rect;

import com.google.android.material.R;
import com.google.android.material.animation.AnimationUtils;

import shadow.ShadowViewDelegate;

/**
 * Stand-in for material's FloatingActionButtonImpl (package-private in material, so not reachable):
 * the button s, its shadow delegate t and last rotation m, the elevation state sets (y pressed,
 * z hovered and focused, A focused, B hovered, C enabled, D none) with their interpolator x_3, and
 * the padding rules: d gets the padding, q tells whether the bounds grow to the touch target, s
 * applies the padding. Subclasses give j (elevations changed), n (ripple colour), h (compat shadow
 * changed), g (jump to the current state), r (rotation changed), o (padding wanted),
 * i (drawable state changed) and c (elevation).
 */
public abstract class d_2 {
    public static final TimeInterpolator x_3 = AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR;
    public static final int[] y = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] z = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] A = {android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] B = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    public static final int[] C = {android.R.attr.state_enabled};
    public static final int[] D = new int[0];

    public final FloatingActionButton s;
    public final ShadowViewDelegate t;
    public float m;
    private final int minTouchTargetSize;
    private final Rect padding = new Rect();

    public d_2(FloatingActionButton s, ShadowViewDelegate t) {
        this.s = s;
        this.t = t;
        this.m = s.getRotation();
        this.minTouchTargetSize = s.getResources().getDimensionPixelSize(R.dimen.mtrl_fab_min_touch_target);
    }

    public abstract void j(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ);

    public abstract void n(ColorStateList rippleColor);

    public abstract void h();

    public abstract void g();

    public abstract void r();

    public abstract boolean o();

    public abstract void i(int[] state);

    public abstract float c();

    /** Room for the shadow (1.5 times deeper at top and bottom), at least what the touch target needs. */
    public void d(Rect rect) {
        int minPadding = s.shouldEnsureMinTouchTargetSize() ? (minTouchTargetSize - s.getSizeDimension()) / 2 : 0;
        int horizontal = Math.max(minPadding, (int) Math.ceil(c()));
        int vertical = Math.max(minPadding, (int) Math.ceil(c() * 1.5f));
        rect.set(horizontal, vertical, horizontal, vertical);
    }

    public boolean q() {
        return s.shouldEnsureMinTouchTargetSize() && s.getSizeDimension() < minTouchTargetSize;
    }

    public void s() {
        d(padding);
        t.setShadowPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    public int getSizeDimension() {
        return s.getSizeDimension();
    }
}
