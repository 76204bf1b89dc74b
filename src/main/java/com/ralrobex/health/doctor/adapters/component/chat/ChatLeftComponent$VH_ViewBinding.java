/*
 * Connects a ChatLeftComponent.VH to the views in its inflated left-message layout. The
 * constructor looks up each required view by id and stores it in the matching holder field. unbind
 * clears those fields and allows only one call.
 */
package com.ralrobex.health.doctor.adapters.component.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class ChatLeftComponent$VH_ViewBinding implements Unbinder {
  private ChatLeftComponent.VH target;

  @UiThread
  public ChatLeftComponent$VH_ViewBinding(ChatLeftComponent.VH target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.head = Utils.findRequiredViewAsType(source, R.id.component_chat_left_head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.component_chat_left_name, "field 'name'", TextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.component_chat_left_role, "field 'role'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.component_chat_left_msg, "field 'msg'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatLeftComponent.VH target = this.target;
    // A second unbind finds target already null and fails rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.name = null;
    target.role = null;
    target.msg = null;
    target.tvTime = null;
  }
}
