/*
 * Binds a Doctor to a cell of the horizontal related-doctor list. Positions 0 to 7 show a doctor
 * with a network avatar, title name and department. Position 8 and beyond are drawn as a "more"
 * cell with the local iconMore image, blank title and department, and a click that goes to
 * doctorsMore. Only position 0 shows the king badge.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index;

import android.content.Context;
import android.view.View;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.Utils;

public class RelatedDoctorComponent extends BaseServiceComponent {

    public RelatedDoctorComponent(Context context, int layoutResId, Class datasType) {
        super(context, layoutResId, datasType);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int position, BaseViewHolder holder) {
        Doctor doctor = (Doctor) data;
        // The index alone decides the branch: position 8 is drawn as a "more" cell even if its
        // Doctor holds full doctor data.
        if (position >= 8) {
            holder.setText(R.id.tv_doctor_name, doctor.dname)
                    .setImageResource(R.id.img_user_avatar, doctor.iconMore)
                    .setText(R.id.tv_zhicheng, "")
                    .setText(R.id.tv_keshi, "")
                    .getView(R.id.img_king).setVisibility(View.GONE);

            if (doctor.doctorsMore != null) {
                holder.itemView.setOnClickListener(doctor.doctorsMore);
            }
        } else {
            holder.setText(R.id.tv_doctor_name, doctor.dname)
                    .setNetImageView(doctor.avatarUrl, R.id.img_user_avatar, R.mipmap.moren, R.mipmap.moren)
                    .setText(R.id.tv_zhicheng, Utils.getTitleName(doctor.titleCode))
                    .setText(R.id.tv_keshi, doctor.hdname);

            // Visibility is set in both branches, so a recycled cell at a later position drops the
            // badge.
            if (position == 0) {
                holder.getView(R.id.img_king).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.img_king).setVisibility(View.GONE);
            }

            if (doctor.onItemClickListener != null) {
                // The lambda hands both the holder and the doctor to the listener.
                holder.itemView.setOnClickListener(v -> doctor.onItemClickListener.onItemClick(holder, doctor));
            }
        }
    }
}
