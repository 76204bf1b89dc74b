/*
 * Connects ForgetPasswordActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks each view up in source, which is the window's decor view by default, and
 * writes it into the activity's field. It wraps the four clickable views in a
 * DebouncingOnClickListener that forwards to onViewClicked. Those four views are also kept in
 * fields of their own so unbind can detach the listeners; unbind nulls every field and may run
 * only once.
 */
package com.ralrobex.health.doctor.activities.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners.
   */
  private View view7f090074;

  private View view7f090073;

  private View view7f090077;

  private View view7f090071;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Binds against the whole window, so the layout must already be set; onCreate calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the described field or method when
    // the id is absent, and castView throws when the view is not of the given class.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.activity_forget_password_phone, "field 'mPhone'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.activity_forget_password_password, "field 'mPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_forget_password_ok, "field 'mPasswordOk' and method 'onViewClicked'");
    target.mPasswordOk = Utils.castView(view, R.id.activity_forget_password_ok, "field 'mPasswordOk'", Button.class);
    view7f090074 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // being handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCode = Utils.findRequiredViewAsType(source, R.id.activity_forget_password_code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_forget_password_get_code, "field 'mGetCode' and method 'onViewClicked'");
    target.mGetCode = Utils.castView(view, R.id.activity_forget_password_get_code, "field 'mGetCode'", TextView.class);
    view7f090073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_forget_password_psw_see, "field 'mPasswordSee' and method 'onViewClicked'");
    target.mPasswordSee = Utils.castView(view, R.id.activity_forget_password_psw_see, "field 'mPasswordSee'", ImageView.class);
    view7f090077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field, so only its listener is stored.
    view = Utils.findRequiredView(source, R.id.activity_forget_password_back, "method 'onViewClicked'");
    view7f090071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind fails fast because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mPassword = null;
    target.mPasswordOk = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mPasswordSee = null;

    view7f090074.setOnClickListener(null);
    view7f090074 = null;
    view7f090073.setOnClickListener(null);
    view7f090073 = null;
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
    view7f090071.setOnClickListener(null);
    view7f090071 = null;
  }
}
