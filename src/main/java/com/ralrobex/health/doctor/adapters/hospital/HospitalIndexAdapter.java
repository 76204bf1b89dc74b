/*
 * Extends the main first-page adapter for the hospital home page. The parent constructor runs
 * first with the same activity and items. Then five more components are registered under view
 * types 9 to 13, and the items are set again so they are applied with every component in place.
 */
package com.ralrobex.health.doctor.adapters.hospital;

import android.app.Activity;

import com.ralrobex.health.doctor.adapters.MainFirstAdapter;
import com.ralrobex.health.doctor.adapters.component.LineAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.MessageAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorFindAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorInfoIntroduceAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.hospital.HospitalHeaderAdapterComponent;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

/**
 * @desc 医院首页
 */
public class HospitalIndexAdapter extends MainFirstAdapter {

    private static final int VIEW_TYPE_FIND_DOCTOR = 9;
    private static final int ViEW_TYPE_INTRODUCE = 10;
    private static final int VIEW_TYPE_MESSAGE = 11;
    private static final int VIEW_TYPE_LINE = 12;
    private static final int VIEW_TYPE_HOSPITAL_HEAD = 13;

    public HospitalIndexAdapter(Activity activity, List<RecyclerViewItemData> items) {
        super(activity, items);
        // These registrations go onto the same componentsManager after whatever MainFirstAdapter's
        // constructor already added.
        componentsManager
                .addComponent(VIEW_TYPE_HOSPITAL_HEAD, new HospitalHeaderAdapterComponent(activity))
                .addComponent(VIEW_TYPE_FIND_DOCTOR, new DoctorFindAdapterComponent(activity))
                .addComponent(ViEW_TYPE_INTRODUCE, new DoctorInfoIntroduceAdapterComponent(activity))
                .addComponent(VIEW_TYPE_MESSAGE, new MessageAdapterComponent(activity))
                .addComponent(VIEW_TYPE_LINE, new LineAdapterComponent(activity));
        // Repeated after super so the items are set again once the hospital components are
        // registered as well.
        setItems(items);
    }

}
