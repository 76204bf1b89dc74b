/*
 * Binds four views of ScienceCreateActivity to click handlers without assigning any field.
 * img_my_article and img_send_article call onViewClicked with the view; tv_question and tv_rule
 * call two methods in turn. Each tap is debounced by Butter Knife. Only the views are kept, so
 * unbind clears the saved target and detaches the four listeners, throwing if it runs twice.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

/**
 * Binds the activity's @OnClick methods: tv_question and tv_rule are named by both, so a tap on
 * them calls onViewClicked and then onViewClickedToWeb.
 */
public class ScienceCreateActivity_ViewBinding implements Unbinder {
  private ScienceCreateActivity target;

  /**
   * Saved only for unbind; the activity gets no field for these views.
   */
  private View viewImgMyArticle;

  private View viewImgSendArticle;

  private View viewTvQuestion;

  private View viewTvRule;

  public ScienceCreateActivity_ViewBinding(ScienceCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScienceCreateActivity_ViewBinding(final ScienceCreateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_my_article, "method 'onViewClicked'");
    viewImgMyArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both image views share onViewClicked, so the activity tells them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_send_article, "method 'onViewClicked'");
    viewImgSendArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "method 'onViewClicked' and method 'onViewClickedToWeb'");
    viewTvQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClickedToWeb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked' and method 'onViewClickedToWeb'");
    viewTvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClickedToWeb(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // With no target fields to clear, this check and the nulling of target only stop a second
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewImgMyArticle.setOnClickListener(null);
    viewImgMyArticle = null;
    viewImgSendArticle.setOnClickListener(null);
    viewImgSendArticle = null;
    viewTvQuestion.setOnClickListener(null);
    viewTvQuestion = null;
    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
  }
}
