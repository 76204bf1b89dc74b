/*
 * Fills the doctor profile header from a Doctor: name, hospital, grade, influence, title line,
 * treatment, avatar, circle tag, visiting info, a joined list of diseases and up to two preview
 * questions. Sections with empty data are hidden, and the clickable parts are registered with the
 * adapter's child-click listener. setOnLineItemDatas fills each question row.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.widget.ExpandableHorizatleTextView;

import java.util.List;

public class DoctorInfoNewComponent extends BaseComponent<BaseViewHolder, Doctor> {

    @Override
    public void showDatas(BaseViewHolder helper, Doctor item) {
        helper.setText(R.id.tv_user_name, item.dname)
                .setText(R.id.tv_hospital_address, item.hname)
                .setText(R.id.tv_hospital_grade, item.getShortHospatilGrade())
                .setText(R.id.tv_effect, "影响力" + DataUtil.getStringByLong(item.influence))
                .setText(R.id.tv_user_name, item.dname)
                .addOnClickListener(R.id.img_doctor_index)
                .addOnClickListener(R.id.tv_hospital_address);
        String hdName = "";

        // An empty or null hdname adds nothing; otherwise it and a space go before the title, so
        // hdname "A" with title "B" gives "A B".
        if (!TextUtils.isEmpty(item.hdname)) {
            hdName = item.hdname + " ";
        }
        helper.setText(R.id.tv_doctor_intro, hdName+item.getTitleName());

        // When treatment is empty the whole treatment block is hidden; otherwise only its text is
        // set, and the block's visibility is not touched.
        if (Utils.isEmpty(item.treatment)) {
            helper.getView(R.id.layout_treat).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_treat_msg, item.treatment);
        }

        GlideUtils.loadCircleImage(helper.itemView.getContext(), item.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren,
                R.mipmap.yishengzhuye_yisheng_moren, (ImageView) helper.getView(R.id.img_user_avatar));

        TextView tv_circle = helper.getView(R.id.tv_circle);

        // The circle tag is registered as clickable only when it has a name; without one it is
        // hidden.
        if (TextUtils.isEmpty(item.cname)) {
            tv_circle.setVisibility(View.GONE);
        } else {
            tv_circle.setVisibility(View.VISIBLE);
            tv_circle.setText(item.cname);
            helper.addOnClickListener(R.id.tv_circle);
        }
        ExpandableHorizatleTextView textView = helper.getView(R.id.layout_expand);
        // Without visiting info the whole plate is hidden; with it, the empty-state label is
        // hidden and the expandable text is shown.
        if (TextUtils.isEmpty(item.vsitingInfo)) {
            helper.getView(R.id.layout_plate).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_no_visit_data).setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.vsitingInfo);
        }
        List<DiseaseData> diseases = item.diseases;
        // Names are joined with 、 and no trailing separator, so A, B, C gives A、B、C; a null or
        // empty list hides the good-at block.
        if (diseases != null && diseases.size() > 0) {
            StringBuilder msg = new StringBuilder(diseases.get(0).disName);
            for (int i = 1; i < diseases.size(); i++) {
                msg.append("、" + diseases.get(i).disName);
            }
            helper.setText(R.id.tv_good_content, msg.toString());
        } else {
            helper.getView(R.id.layout_goodat).setVisibility(View.GONE);
        }
        //在线提问
        View one = helper.getView(R.id.online_one);
        View two = helper.getView(R.id.online_two);
        View all = helper.getView(R.id.online_all);
        // Null or empty questions show the empty label and hide both rows and the see-all entry.
        // One question shows only the first row. Two or more show the first two rows and the
        // see-all entry, and any later questions are not shown.
        if (item.questions == null || item.questions.size() == 0) {
            helper.getView(R.id.tv_no_online_data).setVisibility(View.VISIBLE);
            one.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            all.setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_no_online_data).setVisibility(View.GONE);
            if (item.questions.size() == 1) {
                one.setVisibility(View.VISIBLE);
                two.setVisibility(View.GONE);
                all.setVisibility(View.GONE);
                setOnLineItemDatas(one, item.questions.get(0), item.dname);
                helper.addOnClickListener(R.id.online_one);
            } else if (item.questions.size() >= 2) {
                one.setVisibility(View.VISIBLE);
                two.setVisibility(View.VISIBLE);
                all.setVisibility(View.VISIBLE);
                setOnLineItemDatas(one, item.questions.get(0), item.dname);
                setOnLineItemDatas(two, item.questions.get(1), item.dname);
                helper.addOnClickListener(R.id.online_all);
                helper.addOnClickListener(R.id.online_one);
                helper.addOnClickListener(R.id.online_two);
            }
        }
    }

    /**
     * Wraps the row in a new BaseViewHolder just to use its setText chain. rNum is a string parsed
     * with Long.parseLong, so a non-numeric value throws NumberFormatException, and showDatas does
     * not catch it.
     */
    public void setOnLineItemDatas(View view, Doctor.DoctorQuestionBean data, String name) {
        BaseViewHolder viewHolder = new BaseViewHolder(view);
        viewHolder.setText(R.id.tv_content, data.text)
                .setText(R.id.tv_tag, "网友" + data.nickname + "向" + name + "医生提问")
                .setText(R.id.tv_scan_num, DataUtil.getStringByLong(Long.parseLong(data.rNum)));
    }
}
