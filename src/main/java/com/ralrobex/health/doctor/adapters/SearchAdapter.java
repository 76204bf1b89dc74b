/*
 * Backs a result list that can mix doctors, videos, science articles and subjects, hospitals,
 * circles and an empty state, with a load-more footer. Each row kind is a component registered
 * with the inherited componentsManager under an integer key, and the list is set last. Six keys
 * are named constants from 0 to 5, while circles and the empty state use the bare numbers 25 and
 * 34.
 */
package com.ralrobex.health.doctor.adapters;

import android.app.Activity;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.NoDatasComponent;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.hospital.HospitalFindAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainVideoAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.scinece.ScienceContentAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.scinece.ScienceSubjectContentAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.SearchCircleComponent;
import com.ralrobex.health.doctor.base.AbsComponentAdapter;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class SearchAdapter extends AbsComponentAdapter<List<RecyclerViewItemData>> {
    private static final int ViEW_TYPE_DOCTOR = 0;
    private static final int ViEW_TYPE_VIDEO = 1;
    private static final int ViEW_TYPE_LOAD_MORE = 2;
    private static final int ViEW_TYPE_SCIENCE = 3;
    private static final int ViEW_TYPE_SCIENCE_SUBJECT = 4;
    private static final int VIEW_TYPE_HOSPITAL = 5;

    public SearchAdapter(Activity activity, List<RecyclerViewItemData> list) {
        super();
        // The video and science components are the same classes used by MainVideoAdapter and
        // MainFirstAdapter; setShowContentFrom is not called here, so
        // ScienceContentAdapterComponent keeps whatever default it has.
        componentsManager.addComponent(ViEW_TYPE_DOCTOR,new DoctorAdapterComponent(activity))
                .addComponent(ViEW_TYPE_VIDEO,new MainVideoAdapterComponent(activity))
                .addComponent(ViEW_TYPE_SCIENCE,new ScienceContentAdapterComponent(activity))
                .addComponent(ViEW_TYPE_SCIENCE_SUBJECT,new ScienceSubjectContentAdapterComponent(activity))
                .addComponent(ViEW_TYPE_LOAD_MORE,new LoadMoreAdapterComponent(activity))
                .addComponent(VIEW_TYPE_HOSPITAL,new HospitalFindAdapterComponent(activity))
                .addComponent(25, new SearchCircleComponent(activity, R.layout.item_search_circle, AttentionData.class))
                .addComponent(34, new NoDatasComponent(activity, R.layout.item_no_datas2, NoData.class));
        // The list is passed only after all eight components are registered.
        setItems(list);
    }
}
