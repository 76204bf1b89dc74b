/*
 * Connects the six view fields of QuestionComponent.VH to the views in an inflated question row
 * and releases them on unbind. The constructor fills every field, and unbind may run only once per
 * binding.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class QuestionComponent$VH_ViewBinding implements Unbinder {
  private QuestionComponent.VH target;

  public QuestionComponent$VH_ViewBinding(QuestionComponent.VH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not the
    // requested type, such as reply having to be a RelativeLayout.
    target.head = Utils.findRequiredViewAsType(source, R.id.component_question_head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.component_question_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.component_question_time, "field 'time'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.component_question_text, "field 'text'", TextView.class);
    target.replyText = Utils.findRequiredViewAsType(source, R.id.component_question_reply_text, "field 'replyText'", TextView.class);
    target.reply = Utils.findRequiredViewAsType(source, R.id.component_question_reply, "field 'reply'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QuestionComponent.VH target = this.target;
    // Nulling this.target before the fields makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.name = null;
    target.time = null;
    target.text = null;
    target.replyText = null;
    target.reply = null;
  }
}
