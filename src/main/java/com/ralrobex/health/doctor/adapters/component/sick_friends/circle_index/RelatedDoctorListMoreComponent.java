/*
 * Binds a Doctor as a "more" entry. The row shows its name and the local iconMore image, hides the
 * king badge, and sends taps on the whole row to doctorsMore when that listener is set.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index;

import android.content.Context;
import android.view.View;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class RelatedDoctorListMoreComponent extends BaseServiceComponent {

    public RelatedDoctorListMoreComponent(Context context, int layoutResId, Class datasType) {
        super(context, layoutResId, datasType);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int position, BaseViewHolder holder) {
        Doctor doctor = (Doctor) data;

        // iconMore is passed as a drawable resource id, so it must name a valid resource for
        // setImageResource.
        holder.setText(R.id.tv_doctor_name, doctor.dname)
                .setImageResource(R.id.img_user_avatar, doctor.iconMore)
                .getView(R.id.img_king).setVisibility(View.GONE);

        if (doctor.doctorsMore != null) {
            // getConvertView is the row's root view, so the click covers the whole cell.
            holder.getConvertView().setOnClickListener(doctor.doctorsMore);
        }
    }
}
