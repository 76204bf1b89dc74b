package com.ralrobex.health.doctor.animation;

import android.animation.ObjectAnimator;

public class AnimationUtil {

    /**
     * Property names must match a setter on the target, because ObjectAnimator finds it by name.
     * The int values are passed on as floats.
     */
    public static void translationY(Object target, int form, int to) {
        startAnimation(target, "translationY", form, to);
    }

    public static void translationX(Object target, int form, int to) {
        startAnimation(target, "translationX", form, to);
    }

    private static void startAnimation(Object target,String propertyName, int form, int to) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(target, propertyName, form, to);
        // Both translations share this fixed 800 ms duration.
        translationY.setDuration(800);
        translationY.start();
    }

}
