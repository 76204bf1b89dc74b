/*
 * Drives the doctor detail page list by registering nine row components with the componentsManager
 * inherited from AbsComponentAdapter, each under its own integer view type, and then handing over
 * the item list. The registered kinds cover the header, hospital, introduction, be-good-at, video,
 * title, no-video, hospital level and divider rows. Several of these components are shared with
 * the main page adapters.
 */
package com.ralrobex.health.doctor.adapters.doctor;

import android.app.Activity;

import com.ralrobex.health.doctor.adapters.component.LineAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorInfoBeGoodAtAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorInfoHeadAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorInfoHospitalAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorInfoIntroduceAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorInfoNoVideoAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.hospital.HospitalItemLevelComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstTitleAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainVideoAdapterComponent;
import com.ralrobex.health.doctor.base.AbsComponentAdapter;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

/**
 * @desc 医生页面
 */
public class DoctorInfoAdapter extends AbsComponentAdapter<List<RecyclerViewItemData>> {
    /**
     * View type keys 0 through 8 are all distinct. A new row kind needs a number not already in
     * this set.
     */
    private static final int ViEW_TYPE_HEAD = 0;
    private static final int ViEW_TYPE_HOSPITAL = 1;
    private static final int ViEW_TYPE_INTRODUCE = 2;
    private static final int ViEW_TYPE_BE_GOOD_AT = 3;
    private static final int ViEW_TYPE_VIDEO = 4;
    private static final int ViEW_TYPE_TITLE = 5;
    private static final int ViEW_TYPE_NO_VIDEO = 6;
    private static final int GETVIEW_TYPE_HOSPITAL_ITEM_LEVEL = 7;
    /**
     * Unlike the other keys this one is an instance field rather than static, but it is passed to
     * addComponent in the same way.
     */
    private final int GETVIEW_TYPE_LINE = 8;

    public DoctorInfoAdapter(Activity activity, List<RecyclerViewItemData> items) {
        // Every component is registered before setItems, so each view type the items may use
        // already has a component when the list arrives.
        componentsManager.addComponent(ViEW_TYPE_HEAD, new DoctorInfoHeadAdapterComponent(activity))
                .addComponent(ViEW_TYPE_HOSPITAL, new DoctorInfoHospitalAdapterComponent(activity))
                .addComponent(ViEW_TYPE_INTRODUCE, new DoctorInfoIntroduceAdapterComponent(activity))
                .addComponent(ViEW_TYPE_BE_GOOD_AT, new DoctorInfoBeGoodAtAdapterComponent(activity))
                .addComponent(ViEW_TYPE_VIDEO, new MainVideoAdapterComponent(activity))
                .addComponent(ViEW_TYPE_TITLE, new MainFirstTitleAdapterComponent(activity))
                .addComponent(ViEW_TYPE_NO_VIDEO, new DoctorInfoNoVideoAdapterComponent(activity))
                .addComponent(GETVIEW_TYPE_HOSPITAL_ITEM_LEVEL, new HospitalItemLevelComponent())
                .addComponent(GETVIEW_TYPE_LINE, new LineAdapterComponent(activity))
        ;
        setItems(items);
    }
}
