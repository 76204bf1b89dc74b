/*
 * Connects RegisterActivity's annotated fields and click method to views under a root view. Each
 * required view is found by id and cast to its field's type. Each view with a click binding gets a
 * DebouncingOnClickListener that forwards to onViewClicked. The view2131230867-style fields keep
 * references to the six clickable views so unbind can detach their listeners. unbind then clears
 * the target's fields and those references, and it works only once.
 */
package com.ralrobex.health.doctor.activities.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131230867;

  private View view2131230874;

  private View view2131230870;

  private View view2131230877;

  private View view2131230878;

  private View view2131231435;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole layout.
    // setContentView must therefore run before this.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. The view is kept in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.activity_register_psw_see, "field 'mPswSee' and method 'onViewClicked'");
    target.mPswSee = Utils.castView(view, R.id.activity_register_psw_see, "field 'mPswSee'", ImageView.class);
    view2131231435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete_phone_number, "field 'imgDeletePhoneNumber' and method 'onViewClicked'");
    target.imgDeletePhoneNumber = Utils.castView(view, R.id.img_delete_phone_number, "field 'imgDeletePhoneNumber'", ImageView.class);
    view2131230870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.activity_register_back, "field 'mBack'", ImageView.class);
    view2131230867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click binding are found and cast in one step. No reference is kept because
    // no listener needs removing.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.activity_register_phone, "field 'mPhone'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.activity_register_password, "field 'mPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_register_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.activity_register_register, "field 'mBtnRegister'", Button.class);
    view2131230874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.activity_register_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_register_get_code, "field 'mGetCode' and method 'onViewClicked'");
    target.mGetCode = Utils.castView(view, R.id.activity_register_get_code, "field 'mGetCode'", TextView.class);
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.activity_register_cb, "field 'mCheckBox'", CheckBox.class);
    // The agreement link has a click method but no field, so it is stored only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.activity_register_xieyi, "method 'onViewClicked'");
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes a second call fail with IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPswSee = null;
    target.imgDeletePhoneNumber = null;
    target.mBack = null;
    target.mPhone = null;
    target.mPassword = null;
    target.mBtnRegister = null;
    target.mEtCode = null;
    target.mGetCode = null;
    target.mCheckBox = null;

    // Removing each listener drops the anonymous listeners that refer to the activity through
    // target.
    view2131231435.setOnClickListener(null);
    view2131231435 = null;
    view2131230870.setOnClickListener(null);
    view2131230870 = null;
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
    view2131230874.setOnClickListener(null);
    view2131230874 = null;
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
  }
}
