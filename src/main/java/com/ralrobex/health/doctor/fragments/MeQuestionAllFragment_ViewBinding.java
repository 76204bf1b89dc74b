/*
 * Binds MeQuestionAllFragment's three annotated view fields: the constructor finds each view in
 * source by id and casts it to its type, and unbind sets the fields back to null. ButterKnife's
 * findRequiredViewAsType throws when a view is missing or of the wrong type, so the layout must
 * contain all three ids.
 */
package com.ralrobex.health.doctor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class MeQuestionAllFragment_ViewBinding implements Unbinder {
  private MeQuestionAllFragment target;

  /**
   * Runs when ButterKnife.bind is called in onCreateView. The target is kept so unbind can clear
   * the same instance.
   */
  public MeQuestionAllFragment_ViewBinding(MeQuestionAllFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.me_question_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.me_question_rf, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.questionBlank = Utils.findRequiredViewAsType(source, R.id.activity_me_question_blank, "field 'questionBlank'", TextView.class);
  }

  @Override
  public void unbind() {
    MeQuestionAllFragment target = this.target;
    // A second unbind throws. The target is nulled first, so this binding cannot clear the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed views be collected while the fragment lives on.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.questionBlank = null;
  }
}
