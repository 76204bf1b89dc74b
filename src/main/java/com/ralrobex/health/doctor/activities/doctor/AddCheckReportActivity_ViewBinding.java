/*
 * Butter Knife binding for AddCheckReportActivity: it assigns the content EditText, the picture
 * list and the send button. A tap on btn_send calls onViewClicked with no arguments. unbind clears
 * the fields and the button's listener, and throws if called twice.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.LongListRecyclerView;

public class AddCheckReportActivity_ViewBinding implements Unbinder {
  private AddCheckReportActivity target;

  private View viewBtnSend;

  public AddCheckReportActivity_ViewBinding(AddCheckReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCheckReportActivity_ViewBinding(final AddCheckReportActivity target, View source) {
    this.target = target;

    View view;
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    // castView checks that the found view is a RadioButton and throws otherwise, so the layout's
    // btn_send must be one.
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", RadioButton.class);
    viewBtnSend = view;
    // The debounced listener ignores quick repeat taps, so one burst of tapping reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.picList = Utils.findRequiredViewAsType(source, R.id.pic_list, "field 'picList'", LongListRecyclerView.class);
  }

  @Override
  public void unbind() {
    AddCheckReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.btnSend = null;
    target.picList = null;

    // The saved view is used because target.btnSend was nulled above.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
