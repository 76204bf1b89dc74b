/*
 * Renders a doctor's recent patient questions into one list row. When the doctor bean carries a
 * non-empty question list, each question is inflated into its own sub-view inside the
 * online_info_parent container, and tapping it opens the question detail screen. When the list is
 * empty, the question block is hidden and the no-reply label is shown instead. The "all chats"
 * link opens the chat list for the doctor's id, and every bind rebuilds the container from the
 * item alone.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.AllOnLineChatsActivity;
import com.ralrobex.health.doctor.activities.doctor.QuestionDetailActivity;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class ItemDoctorIndexComponent extends BaseComponent<BaseViewHolder, Doctor> {

    @Override
    public void showDatas(BaseViewHolder helper, Doctor item) {

        LinearLayout layout = helper.getView(R.id.online_info_parent);
        // A null list and an empty list both fall through to the else branch, so either one shows
        // only the no-reply label.
        if (item.questions != null && item.questions.size() > 0) {
            //已开通问诊
            layout.removeAllViews();
            // The container was emptied just above, so a recycled row does not keep question views
            // from an earlier doctor before the loop adds the current ones.
            LayoutInflater layoutInflater = LayoutInflater.from(helper.itemView.getContext());
            for (Doctor.DoctorQuestionBean questionBean : item.questions) {
                // attachToRoot is false so the container's layout params are applied, but the view
                // is attached only by the explicit addView at the end of the loop.
                ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.item_doctor_post_online_new, layout, false);
                TextView tvContent = viewGroup.findViewById(R.id.tv_content);
                TextView tvPatientName = viewGroup.findViewById(R.id.tv_patient_name);
                TextView tvDoctorReply = viewGroup.findViewById(R.id.tv_doctor_reply);
                ImageView imgPatientAvatar = viewGroup.findViewById(R.id.img_patient_avatar);
                tvPatientName.setText(questionBean.nickname);
                GlideUtils.loadCircleImage(helper.itemView.getContext(), questionBean.avatarUrl, R.mipmap.moren, R.mipmap.moren, imgPatientAvatar);
                tvContent.setText(questionBean.text);
                viewGroup.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // qid must be a decimal string because parseLong throws NumberFormatException
                    // otherwise; the whole parcelable bean travels along with the id.
                    bundle.putLong("QID", Long.parseLong(questionBean.qid));
                    bundle.putParcelable("question_bean", questionBean);
                    Intent mIntent = new Intent(helper.itemView.getContext(), QuestionDetailActivity.class);
                    mIntent.putExtras(bundle);
                    helper.itemView.getContext().startActivity(mIntent);
                });
                // Only state 1 shows the reply label, formatted with the doctor's name; a dname of
                // "X" gives "X医生已回答". Any other state hides the label.
                if (questionBean.state == 1) {
                    tvDoctorReply.setText(String.format("%s医生已回答", item.dname));
                    tvDoctorReply.setVisibility(View.VISIBLE);
                } else {
                    tvDoctorReply.setVisibility(View.GONE);
                }
                layout.addView(viewGroup);
            }
            helper.getView(R.id.layout_parent).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_no_reply).setVisibility(View.GONE);
            // The listener is replaced on every bind, so it always captures the did of the item
            // currently shown in this row.
            helper.getView(R.id.tv_all_chat).setOnClickListener(v -> {
                Context context = helper.itemView.getContext();
                Intent intent = new Intent(context, AllOnLineChatsActivity.class);
                intent.putExtra("doctor_id", item.did);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the item view's
                // context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
        } else {
            //已开通问诊，暂无问诊信息
            helper.getView(R.id.layout_parent).setVisibility(View.GONE);
            helper.getView(R.id.tv_no_reply).setVisibility(View.VISIBLE);
        }
    }
}
