/*
 * Butter Knife binding that fills MainActivity's mViewPager from the view tree and clears it again
 * in unbind. A missing or mistyped main_content_viewpager makes the constructor throw.
 */
package com.ralrobex.health.doctor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_content_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target below makes a second unbind reach this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
