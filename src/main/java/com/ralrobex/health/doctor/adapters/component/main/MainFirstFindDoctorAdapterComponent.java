/*
 * Binds one find-a-doctor row: a title, a description, a local image and an optional vertical
 * divider. Tapping anywhere on the row passes the holder and the data to the listener stored on
 * the data object.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.content.Context;
import android.view.View;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.main.MainFirstFindDoctorData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class MainFirstFindDoctorAdapterComponent extends BaseServiceComponent {


    public MainFirstFindDoctorAdapterComponent(Context mContext, int layoutId, Class datasType) {
        super(mContext, layoutId, datasType);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int position, BaseViewHolder holder) {
        MainFirstFindDoctorData _data = (MainFirstFindDoctorData) data;
        holder.setText(R.id.component_main_first_find_doctor_title, _data.title)
                .setText(R.id.component_main_first_find_doctor_content, _data.description)
                .setImageResource(R.id.component_main_first_find_doctor_iv, _data.localImg)
                .getView(R.id.line_vertical).setVisibility(_data.isShowVerticalLine ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The listener is optional; without one a tap does nothing.
            if (_data.onItemClickListener != null) {
                _data.onItemClickListener.onItemClick(holder, _data);
            }
        });
    }
}
