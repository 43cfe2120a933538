package com.Zalvovel;

import android.view.animation.Interpolator;

/**
 * A damped oscillation for the like button's bounce: it overshoots and settles at 1. The
 * amplitude sets how fast the swing dies out, the frequency how many swings there are.
 */
public class MyBounceInterpolator implements Interpolator {
    private final double amplitude;
    private final double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
    }
}
