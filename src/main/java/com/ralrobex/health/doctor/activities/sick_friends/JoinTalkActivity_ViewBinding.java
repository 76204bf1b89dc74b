/*
 * Finds JoinTalkActivity's views under a root view and writes them into the activity's fields.
 * Each lookup throws if the id is missing or the view has the wrong type. The send button's clicks
 * go through a debouncing listener to target.onClick(). unbind undoes all of this once; a second
 * call throws.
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

public class JoinTalkActivity_ViewBinding implements Unbinder {
  private JoinTalkActivity target;

  private View viewBtnSend;

  public JoinTalkActivity_ViewBinding(JoinTalkActivity target) {
    // The root is the window's decor view, so this constructor only works after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public JoinTalkActivity_ViewBinding(final JoinTalkActivity target, View source) {
    this.target = target;

    View view;
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    // castView checks that btn_send really is a RadioButton before storing it in btnSend.
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", RadioButton.class);
    // The button is kept so unbind can detach the click listener later.
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.hide_layout = Utils.findRequiredView(source, R.id.hide_layout, "field 'hide_layout'");
    target.rbHideName = Utils.findRequiredViewAsType(source, R.id.rb_hide_name, "field 'rbHideName'", ImageView.class);
  }

  @Override
  public void unbind() {
    JoinTalkActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.tvCount = null;
    target.btnSend = null;
    target.hide_layout = null;
    target.rbHideName = null;

    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
