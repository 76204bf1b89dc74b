/*
 * Connects a ChatRightComponent.VH to the views in its right-message layout, including the
 * quoted-reply block. The constructor stores each required view, found by id, in its holder field.
 * unbind nulls all of them and throws if called again.
 */
package com.ralrobex.health.doctor.adapters.component.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class ChatRightComponent$VH_ViewBinding implements Unbinder {
  private ChatRightComponent.VH target;

  @UiThread
  public ChatRightComponent$VH_ViewBinding(ChatRightComponent.VH target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or the view is not of the requested class, naming
    // the field in the message.
    target.head = Utils.findRequiredViewAsType(source, R.id.component_chat_right_head, "field 'head'", ImageView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.component_chat_right_role, "field 'role'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.component_chat_right_name, "field 'name'", TextView.class);
    target.rightMsg = Utils.findRequiredViewAsType(source, R.id.component_chat_right_msg, "field 'rightMsg'", TextView.class);
    target.replyName = Utils.findRequiredViewAsType(source, R.id.component_chat_right_reply_name, "field 'replyName'", TextView.class);
    target.replyMsg = Utils.findRequiredViewAsType(source, R.id.component_chat_right_reply_msg, "field 'replyMsg'", TextView.class);
    target.replyView = Utils.findRequiredViewAsType(source, R.id.component_chat_right_reply, "field 'replyView'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRightComponent.VH target = this.target;
    // Clearing target first makes any later unbind call fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.role = null;
    target.name = null;
    target.rightMsg = null;
    target.replyName = null;
    target.replyMsg = null;
    target.replyView = null;
    target.tvTime = null;
  }
}
