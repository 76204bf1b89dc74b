/*
 * Supplies question tags as plain strings to the base selectable tag adapter, inflating
 * item_feedback_question_tag for each and adding no binding or selection behavior of its own.
 */
package com.ralrobex.health.doctor.adapters;

import android.content.Context;
import android.view.View;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.FlawLayout.FlowLayout;

import java.util.List;

public class FeedbackQuestionsTagAdapter extends BaseTagSelectedAdapter<String> {

    public FeedbackQuestionsTagAdapter(Context context, List<String> datas) {
        super(context, datas);

    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_feedback_question_tag;
    }

    @Override
    protected void onViewBinded(FlowLayout parent, View itemView, int position, String s) {

    }

    @Override
    protected void onItemSelected(boolean isSelecte) {

    }


    public void exchangeDatas(List<String> stringList) {
        // Selections are cleared with the data so no old choice remains; no notification is sent
        // here.
        mTagDatas.clear();
        mSelectedItems.clear();
        mTagDatas.addAll(stringList);
    }

}
