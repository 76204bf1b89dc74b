/*
 * Binds a row that holds several doctors inside a CellParentView. Each bind clears the cell and
 * inflates one item_doctor_in card for every doctor in the wrapper, showing avatar, name and title
 * name. Tapping a card starts DoctorNew2Activity with that doctor's did as the "doctorId" extra.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.DoctorWrapper;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.CellParentView;

public class ItemDoctorInCellComponent extends BaseComponent<BaseViewHolder, DoctorWrapper> {

    @Override
    public void showDatas(BaseViewHolder baseViewHolder, DoctorWrapper doctorWrapper) {
        CellParentView parentCell = baseViewHolder.getView(R.id.parent_cell);
        Context context = baseViewHolder.itemView.getContext();
        LayoutInflater inflater = LayoutInflater.from(baseViewHolder.itemView.getContext());
        // Earlier cards are removed first, so a recycled row shows only the current wrapper's
        // doctors.
        parentCell.removeAllViews();
        // The loop iterates doctorWrapper.doctors directly, one card per entry in list order.
        for (Doctor doctor : doctorWrapper.doctors) {
            View itemView = inflater.inflate(R.layout.item_doctor_in, null, false);
            // The card is inflated without a parent, so its params are set here: full width,
            // content height, with margin support.
            itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView imgAvatar = itemView.findViewById(R.id.img_doctor_avatar);
            TextView tvDoctorName = itemView.findViewById(R.id.tv_doctor_name);
            TextView tvDoctorTypeName = itemView.findViewById(R.id.tv_doctor_type_name);
            // The component itself, rather than a Context, is passed to the image loader. The same
            // default drawable fills both fallback slots.
            GlideUtils.loadCircleImage(this, doctor.avatarUrl,
                    R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, imgAvatar);
            tvDoctorName.setText(doctor.dname);
            // The title text comes from doctor.getTitleName(), not from a raw code.
            tvDoctorTypeName.setText(doctor.getTitleName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DoctorNew2Activity.class);
                    intent.putExtra("doctorId", doctor.did);
                    // NEW_TASK lets the launch succeed even when the item view's context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            // Cards are added in loop order, so CellParentView receives the doctors in their list
            // order.
            parentCell.addView(itemView);
        }

    }
}
