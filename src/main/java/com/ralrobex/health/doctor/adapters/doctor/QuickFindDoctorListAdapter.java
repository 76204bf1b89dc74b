/*
 * Backs the quick doctor search list. It registers doctor result rows, section titles, a
 * find-doctor entry row and a tag list under view types 9 to 12, then sets the items. It builds on
 * AbsWithBlankComponentAdapter rather than the plain base used by the other doctor adapters.
 */
package com.ralrobex.health.doctor.adapters.doctor;

import android.app.Activity;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.TagListAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorFindAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstFindDoctorAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstTitleAdapterComponent;
import com.ralrobex.health.doctor.base.AbsWithBlankComponentAdapter;
import com.ralrobex.health.doctor.bean.main.MainFirstFindDoctorData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

/**
 * @desc 快速找医生列表页面
 */
public class QuickFindDoctorListAdapter extends AbsWithBlankComponentAdapter<List<RecyclerViewItemData>> {
    /**
     * The keys do not follow declaration order: tag list is 9, doctor 10, find-doctor 11 and title
     * 12. A new row kind needs a number outside 9 to 12.
     */
    private static final int ViEW_TYPE_DOCTOR = 10;
    private static final int ViEW_TYPE_FIND_DOCTOR = 11;
    private static final int ViEW_TYPE_TAG_LIST = 9;
    private static final int ViEW_TYPE_TITLE = 12;

    public QuickFindDoctorListAdapter(Activity activity, List<RecyclerViewItemData> items) {
        // The find-doctor component is given its own layout and MainFirstFindDoctorData as its
        // data class.
        componentsManager.addComponent(ViEW_TYPE_DOCTOR, new DoctorFindAdapterComponent(activity))
                .addComponent(ViEW_TYPE_TITLE, new MainFirstTitleAdapterComponent(activity))
                .addComponent(ViEW_TYPE_FIND_DOCTOR, new MainFirstFindDoctorAdapterComponent(activity, R.layout.component_main_first_find_doctor2, MainFirstFindDoctorData.class))
                .addComponent(ViEW_TYPE_TAG_LIST, new TagListAdapterComponent(activity));
        setItems(items);
    }

}
