package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Stand-in for MPAndroidChart Easing: the easing curves used by chart animations.
 */
public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    /**
     * Only this one of the library's easing curves is defined here.
     */
    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            float t = input * 2f;
            if (t < 1f) {
                return 0.5f * t * t;
            }
            t -= 1f;
            return -0.5f * (t * (t - 2f) - 1f);
        }
    };
}
