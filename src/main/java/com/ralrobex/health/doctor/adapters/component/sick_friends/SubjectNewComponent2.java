/*
 * Binds a SubjectData2 item: the title, a prefixed read count, the content text for type 2 only,
 * and a doctor line when the item has a doctor with all three fields filled. Unlike
 * SubjectComponent2 it sets no click listener.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.sick_friends.SubjectData2;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;

public class SubjectNewComponent2 extends BaseComponent<BaseViewHolder, SubjectData2> {

    @Override
    public void showDatas(BaseViewHolder holder, SubjectData2 bean) {
        holder.setText(R.id.tv_title, bean.title);
        holder.setText(R.id.tag_text_read_num, "阅读" + DataUtil.getStringByLong(bean.rNum));

        // Types 1 and 3 hide the content, and type 2 chains setText and setVisible on the holder;
        // other types keep the recycled state.
        if (bean.type == 1 || bean.type == 3) {
            holder.getView(R.id.tv_content).setVisibility(View.GONE);
        } else if (bean.type == 2) {
            holder.setText(R.id.tv_content, bean.content).setVisible(R.id.tv_content, true);
        }

        //专家
        if (null != bean.doctor) {
            Doctor doctor = bean.doctor;
            // All three fields must be non-empty. For example, "A", "B" and "C" yield "A BC";
            // otherwise doctor_info is hidden.
            if (!(Utils.isEmpty(doctor.dname) || Utils.isEmpty(doctor.getTitleName()) || Utils.isEmpty(doctor.hdname))) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(Utils.isEmpty(doctor.dname) ? "" : doctor.dname + " ");
                stringBuffer.append(Utils.isEmpty(doctor.getTitleName()) ? "" : doctor.getTitleName());
                stringBuffer.append(Utils.isEmpty(doctor.hdname) ? "" : doctor.hdname);
                holder.setVisible(R.id.doctor_info, true).setText(R.id.doctor_info, stringBuffer.toString());
            } else {
                holder.setVisible(R.id.doctor_info, false);
            }
        } else {
            holder.setVisible(R.id.doctor_info, false);
        }

    }
}
