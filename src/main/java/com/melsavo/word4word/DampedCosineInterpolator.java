/*
 * Maps animation progress t to 1 − e^(−t/damping)·cos(frequency·t), starting at 0 and swinging
 * around 1 with shrinking overshoot.
 */
package com.melsavo.word4word;

import android.view.animation.Interpolator;

class DampedCosineInterpolator implements Interpolator {

    private double damping = 1.0;
    private double frequency = 10.0;

    DampedCosineInterpolator(double d, double f) {
        damping = d;
        frequency = f;
    }

    public float getInterpolation(float input){
        return (float) (-1 *  Math.pow(Math.E, -input/damping) * Math.cos(frequency * input) + 1);
    }

}
