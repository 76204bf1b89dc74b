/*
 * Adapter that shows Doctor beans with item_doctor_video_info under the literal view-type key 21.
 */
package com.ralrobex.health.doctor.adapters.video;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseServiceAdapter;
import com.ralrobex.health.doctor.adapters.component.video.VideoDoctorCommponent;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class VideoDoctorAdapter extends BaseServiceAdapter {
    public VideoDoctorAdapter(Context context, List<RecyclerViewItemData> items) {
        super(context, items);
    }

    @Override
    public void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> manager) {
        // Single mode is read from the item list when addItems runs. A null list, or one with zero
        // or one item, gives true, and two or more items give false. The flag is passed once to
        // the component.
        boolean isSingle = ((List<RecyclerViewItemData>) getItems()) == null || ((List<RecyclerViewItemData>) getItems()).size() <= 1;
        manager.addComponent(21, new VideoDoctorCommponent(context, R.layout.item_doctor_video_info, Doctor.class).setSingle(isSingle));
    }
}
