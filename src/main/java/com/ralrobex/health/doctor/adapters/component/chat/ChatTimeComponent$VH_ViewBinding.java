/*
 * Binds the single time label of a ChatTimeComponent.VH by id, and clears it on unbind, allowing
 * only one unbind call.
 */
package com.ralrobex.health.doctor.adapters.component.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class ChatTimeComponent$VH_ViewBinding implements Unbinder {
  private ChatTimeComponent.VH target;

  @UiThread
  public ChatTimeComponent$VH_ViewBinding(ChatTimeComponent.VH target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a TextView.
    target.time = Utils.findRequiredViewAsType(source, R.id.component_chat_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatTimeComponent.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
  }
}
