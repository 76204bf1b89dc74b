/*
 * Binds AllAboutDoctorActivity's views to its fields, including a ViewPager that serves as the
 * fragment container, and routes taps on the live, video and article tabs to onViewClicked. The
 * constructor finds and casts each required id under the source view. unbind nulls those fields
 * and detaches the three listeners, and it throws if called twice.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringViewNew;
import com.ralrobex.health.doctor.R;

public class AllAboutDoctorActivity_ViewBinding implements Unbinder {
  /**
   * This field also records whether bindings are live, since unbind clears it first.
   */
  private AllAboutDoctorActivity target;

  /**
   * The click views are held here because unbind nulls the target's fields before removing
   * listeners.
   */
  private View liveClickView;

  private View videoClickView;

  private View articleClickView;

  public AllAboutDoctorActivity_ViewBinding(AllAboutDoctorActivity target) {
    // Uses the decor view as the search root, so call this after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public AllAboutDoctorActivity_ViewBinding(final AllAboutDoctorActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with this description in the message, so the field is never left null.
    view = Utils.findRequiredView(source, R.id.tv_live, "field 'tvLive' and method 'onViewClicked'");
    target.tvLive = Utils.castView(view, R.id.tv_live, "field 'tvLive'", TextView.class);
    liveClickView = view;
    // Debounced, so repeated taps before clicks are re-enabled on the main thread are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    videoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_article, "field 'tvArticle' and method 'onViewClicked'");
    target.tvArticle = Utils.castView(view, R.id.tv_article, "field 'tvArticle'", TextView.class);
    articleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the tabs, these views are only looked up and cast, with no listener attached.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", ViewPager.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringViewNew.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
  }

  @Override
  public void unbind() {
    AllAboutDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLive = null;
    target.tvVideo = null;
    target.tvArticle = null;
    target.fragmentContainer = null;
    target.springView = null;
    target.imgArrow = null;
    target.tvLoad = null;

    // Removing the listeners stops these views holding the target through the anonymous classes,
    // which capture it.
    liveClickView.setOnClickListener(null);
    liveClickView = null;
    videoClickView.setOnClickListener(null);
    videoClickView = null;
    articleClickView.setOnClickListener(null);
    articleClickView = null;
  }
}
