/*
 * Binds MeQuestionAnswerFragment's recyclerView, swipeRefreshLayout and questionBlank fields by
 * looking each id up in source and casting it to its type, and unbind nulls them again.
 * ButterKnife's findRequiredViewAsType throws when an id is absent or of another type, so the
 * shared fragment_me_question layout must provide all three.
 */
package com.ralrobex.health.doctor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class MeQuestionAnswerFragment_ViewBinding implements Unbinder {
  private MeQuestionAnswerFragment target;

  /**
   * Called from ButterKnife.bind in onCreateView. The target is stored for unbind.
   */
  public MeQuestionAnswerFragment_ViewBinding(MeQuestionAnswerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.me_question_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.me_question_rf, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.questionBlank = Utils.findRequiredViewAsType(source, R.id.activity_me_question_blank, "field 'questionBlank'", TextView.class);
  }

  @Override
  public void unbind() {
    MeQuestionAnswerFragment target = this.target;
    // Unbinding twice throws. Clearing target first makes this binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the old views be collected while the fragment instance remains.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.questionBlank = null;
  }
}
