/*
 * Binds the views in AllAboutDoctorActivity2's layout to its fields and routes taps on three tabs
 * to its click handler. The constructor finds each required id under the source view and casts it
 * to the field's type. It attaches a debouncing listener to the live, video and article text
 * views, each forwarding to onViewClicked. unbind reverses this by nulling the target's fields and
 * detaching the listeners, and it can run only once.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringViewNew;
import com.ralrobex.health.doctor.R;

public class AllAboutDoctorActivity2_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so null here means the bindings are already cleared.
   */
  private AllAboutDoctorActivity2 target;

  /**
   * Kept apart from target.tvLive so unbind can still remove the listener after the target's
   * fields are nulled.
   */
  private View liveClickView;

  private View videoClickView;

  private View articleClickView;

  public AllAboutDoctorActivity2_ViewBinding(AllAboutDoctorActivity2 target) {
    // The search root is the whole window's decor view, so the content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AllAboutDoctorActivity2_ViewBinding(final AllAboutDoctorActivity2 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found under source, and the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_live, "field 'tvLive' and method 'onViewClicked'");
    target.tvLive = Utils.castView(view, R.id.tv_live, "field 'tvLive'", TextView.class);
    liveClickView = view;
    // All three tabs call the same onViewClicked, which must tell them apart by the clicked view.
    // The debouncing wrapper drops rapid repeated taps.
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
    // These views get no listener, so lookup and cast happen in one call.
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringViewNew.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tvLoad'", TextView.class);
    target.listLive = Utils.findRequiredViewAsType(source, R.id.list_live, "field 'listLive'", RecyclerView.class);
    target.listVideo = Utils.findRequiredViewAsType(source, R.id.list_video, "field 'listVideo'", RecyclerView.class);
    target.listArticle = Utils.findRequiredViewAsType(source, R.id.list_article, "field 'listArticle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllAboutDoctorActivity2 target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLive = null;
    target.tvVideo = null;
    target.tvArticle = null;
    target.springView = null;
    target.imgArrow = null;
    target.tvLoad = null;
    target.listLive = null;
    target.listVideo = null;
    target.listArticle = null;

    liveClickView.setOnClickListener(null);
    liveClickView = null;
    videoClickView.setOnClickListener(null);
    videoClickView = null;
    articleClickView.setOnClickListener(null);
    articleClickView = null;
  }
}
