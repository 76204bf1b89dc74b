/*
 * Binds a selectable feedback question: the tag text goes on a CheckBox whose checked state
 * mirrors the bean's isSelected and writes changes back to it.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.FeedbackQuestionBean;

public class FeedbackQuestionsComponent extends BaseComponent<BaseViewHolder, FeedbackQuestionBean> {



    @Override
    public void showDatas(BaseViewHolder viewHolder,  FeedbackQuestionBean bean) {
        viewHolder.setText(R.id.tv_question_tag,bean.questionTag);
        CheckBox checkBox = viewHolder.getView(R.id.tv_question_tag);
        // Clearing the old listener first stops setChecked on a recycled box from writing into the
        // previous row's bean.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(bean.isSelected);
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            bean.isSelected=b;
        });
    }
}
