/*
 * Declares an Animation subclass that overrides nothing and adds no members.
 */
package com.ralrobex.health.doctor.animation;

import android.view.animation.Animation;

public class HorizontalAnimation extends Animation {
}
