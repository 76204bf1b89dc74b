/*
 * Adapter for a list of related doctors that registers two row components with the manager passed
 * to addItems: one for Doctor beans and one for DoctorListMore beans.
 */
package com.ralrobex.health.doctor.adapters.sick_friends_circle.circle_index;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseServiceAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index.RelatedDoctorComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index.RelatedDoctorListMoreComponent;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.sick_friends.DoctorListMore;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class RelatedDoctorAdatper extends BaseServiceAdapter {
    public RelatedDoctorAdatper(Context context, List<RecyclerViewItemData> items) {
        super(context, items);
    }

    @Override
    public void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> manager) {
        // Doctor rows use item_circle_doctor under VIEW_TYPE_RELATED_DOCTOR. DoctorListMore rows
        // use the literal key 45 and layout_avatar_text2, so any view type added here needs a key
        // distinct from both.
        manager.addComponent(VIEW_TYPE_RELATED_DOCTOR, new RelatedDoctorComponent(context, R.layout.item_circle_doctor, Doctor.class))
        .addComponent(45, new RelatedDoctorListMoreComponent(context, R.layout.layout_avatar_text2, DoctorListMore.class));

    }
}
