/*
 * Binds the post-editing screen's views into fields of a SendPostActivity, sends clicks on three
 * of them to its onClick, and undoes all of it in unbind. The constructors look up each view under
 * a given root and fail on any required view that is absent or of the wrong type. They also keep
 * the three clickable views so that unbind can detach their listeners. unbind may run only once
 * per instance; a second call throws.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.LongListRecyclerView;
import com.ralrobex.health.doctor.view.TitleBar;

public class SendPostActivity_ViewBinding implements Unbinder {
  private SendPostActivity target;

  /**
   * Raw clickable views, held only so that unbind can clear their listeners after the target's
   * typed fields are nulled.
   */
  private View tvAddCircleView;
  private View tvCircleNameView;
  private View imgDeleteCircleView;

  public SendPostActivity_ViewBinding(SendPostActivity target) {
    // Searches from the activity window's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SendPostActivity_ViewBinding(final SendPostActivity target, View source) {
    this.target = target;

    View view;
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.rbHideName = Utils.findRequiredViewAsType(source, R.id.rb_hide_name, "field 'rbHideName'", ImageView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", RadioButton.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The view is fetched once, cast for the typed field, and kept raw for listener removal; the
    // description names both the field and the method in any missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_add_circle, "field 'tvAddCircle' and method 'onClick'");
    target.tvAddCircle = Utils.castView(view, R.id.tv_add_circle, "field 'tvAddCircle'", TextView.class);
    tvAddCircleView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so onClick does not fire for each of a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.parentCircleName = Utils.findRequiredView(source, R.id.parent_circle_name, "field 'parentCircleName'");
    view = Utils.findRequiredView(source, R.id.tv_circle_name, "field 'tvCircleName' and method 'onClick'");
    target.tvCircleName = Utils.castView(view, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
    tvCircleNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete_circle, "field 'imgDeleteCircle' and method 'onClick'");
    target.imgDeleteCircle = Utils.castView(view, R.id.img_delete_circle, "field 'imgDeleteCircle'", ImageView.class);
    imgDeleteCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hide_layout = Utils.findRequiredView(source, R.id.hide_layout, "field 'hide_layout'");
    target.picList = Utils.findRequiredViewAsType(source, R.id.pic_list, "field 'picList'", LongListRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    SendPostActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTitle = null;
    target.editContent = null;
    target.rbHideName = null;
    target.btnSend = null;
    target.tvCount = null;
    target.tvAddCircle = null;
    target.parentCircleName = null;
    target.tvCircleName = null;
    target.imgDeleteCircle = null;
    target.hide_layout = null;
    target.picList = null;
    target.toolbar = null;

    // The held views are needed here because the target's matching fields were just set to null
    // above.
    tvAddCircleView.setOnClickListener(null);
    tvAddCircleView = null;
    tvCircleNameView.setOnClickListener(null);
    tvCircleNameView = null;
    imgDeleteCircleView.setOnClickListener(null);
    imgDeleteCircleView = null;
  }
}
