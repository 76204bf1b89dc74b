/*
 * Renders a row that holds a horizontally scrolling list of related doctors. The row's item is
 * cast to CircleIndexDoctorListData, and its doctors list is handed to a RelatedDoctorAdatper
 * inside a nested RecyclerView. The constructor only forwards context, layout and data type to
 * BaseServiceComponent.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.circle_index.RelatedDoctorAdatper;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.circle_index.CircleIndexDoctorListData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class CircleIndexDoctorListComponent extends BaseServiceComponent {

    public CircleIndexDoctorListComponent(Context context, int layoutResId, Class datasType) {
        super(context, layoutResId, datasType);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int position, BaseViewHolder holder) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.list_datas_container_horizontal);
        // The cast requires this component to be given only CircleIndexDoctorListData items; any
        // other type throws ClassCastException here.
        List<RecyclerViewItemData> datas = ((CircleIndexDoctorListData) data).doctors;

        // A new horizontal LinearLayoutManager and adapter are built on every bind, so a recycled
        // row shows the current item's doctors and not the earlier ones.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(new RelatedDoctorAdatper(mContext, datas));
    }
}
