/*
 * Connects the five view fields of MeQuestionComponent.VH to the views in an inflated row and
 * releases them again. The constructor fills every field at once, and unbind clears them and may
 * run only once per binding.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class MeQuestionComponent$VH_ViewBinding implements Unbinder {
  private MeQuestionComponent.VH target;

  public MeQuestionComponent$VH_ViewBinding(MeQuestionComponent.VH target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view has another type, so
    // the row layout must hold all five views.
    target.question = Utils.findRequiredViewAsType(source, R.id.component_me_question_question, "field 'question'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.component_me_question_time, "field 'time'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.component_me_question_content, "field 'answer'", TextView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.component_me_question_video_title, "field 'videoTitle'", TextView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    MeQuestionComponent.VH target = this.target;
    // Nulling this.target before the fields makes a second unbind call fail here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.time = null;
    target.answer = null;
    target.videoTitle = null;
    target.imgVideo = null;
  }
}
