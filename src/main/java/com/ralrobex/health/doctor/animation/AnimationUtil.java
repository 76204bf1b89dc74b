/*
 * Starts fire-and-forget translation animations on any object by property name.
 */
package com.ralrobex.health.doctor.animation;

import android.animation.ObjectAnimator;

public class AnimationUtil {

    public static void translationY(Object target, int from, int to) {
        startAnimation(target, "translationY", from, to);
    }

    public static void translationX(Object target, int from, int to) {
        startAnimation(target, "translationX", from, to);
    }

    /**
     * ofFloat widens the int bounds to floats. The 800 ms run starts at once, and no animator is
     * returned for cancelling.
     */
    private static void startAnimation(Object target,String propertyName, int from, int to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, from, to);
        animator.setDuration(800);
        animator.start();
    }

}
