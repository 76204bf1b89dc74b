/*
 * Binds a SubjectData item into a row built on the adapter library's BaseViewHolder. It sets the
 * title, a prefixed read count, a rounded-border thumbnail for types 1, 3, 5 and 6, and a doctor
 * line built from the item's doctor.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.sick_friends.SubjectData;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class SubjectNewComponent extends BaseComponent<BaseViewHolder, SubjectData> {

    @Override
    public void showDatas(BaseViewHolder holder, SubjectData bean) {
        holder.setText(R.id.tv_title, bean.title);

        // The count is formatted by DataUtil.getStringByLong and appended after the fixed prefix.
        holder.setText(R.id.tag_text_read_num, "阅读" + DataUtil.getStringByLong(bean.rNum));

        //设置图片
        if (bean.type == 1 || bean.type == 3 || bean.type == 5 || bean.type == 6) {
            holder.getView(R.id.img_subject).setVisibility(View.VISIBLE);
            GlideUtils.loadCircleBorder(holder.itemView.getContext(),
                    bean.thumbnailImg,
                    R.mipmap.shouye_zhibofengmian_hengban,
                    R.mipmap.shouye_zhibofengmian_hengban,
                    15,
                    (ImageView) holder.getView(R.id.img_subject));
        } else if (bean.type == 2) {
            holder.getView(R.id.img_subject).setVisibility(View.GONE);
        }

        //专家
        if (null != bean.doctor) {
            Doctor doctor = bean.doctor;
            // The line is shown only when dname, the title name and hdname are all non-empty, so
            // the empty checks inside always pick the value. With "A", "B" and "C" the text is "A
            // BC". Any empty field, or a null doctor, hides the view.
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
