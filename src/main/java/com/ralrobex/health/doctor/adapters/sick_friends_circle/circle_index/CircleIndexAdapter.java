/*
 * Builds the RecyclerView adapter for the circle index screen by mapping each view-type key to a
 * component that renders one kind of row. The constructor hands the context and the shared item
 * list to BaseServiceAdapter, and the overridden addItems fills the manager it is given with
 * twelve components. Ten of them take a layout resource and a bean class. The load-more and line
 * components take only the context.
 */
package com.ralrobex.health.doctor.adapters.sick_friends_circle.circle_index;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseServiceAdapter;
import com.ralrobex.health.doctor.adapters.component.LineAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.MoreComponent;
import com.ralrobex.health.doctor.adapters.component.NoDatasComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstTitleAdapterComponent2;
import com.ralrobex.health.doctor.adapters.component.sick_friends.MainCardComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index.CircleIndexDoctorListComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index.CircleIndexGoodComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index.CircleIndexHeaderComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index.CircleIndexSubjectComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index.CircleIndexTitleComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index.RelatedDoctorComponent;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.bean.sick_friends.FinePost;
import com.ralrobex.health.doctor.bean.sick_friends.MoreDoctorData;
import com.ralrobex.health.doctor.bean.sick_friends.circle_index.CircleIndexDoctorListData;
import com.ralrobex.health.doctor.bean.sick_friends.circle_index.CircleIndexSubjectData;
import com.ralrobex.health.doctor.bean.sick_friends.circle_index.CircleIndexTitleData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

/**
 * Holds no state of its own. The item list and the view-type constants, such as
 * VIEW_TYPE_MAIN_CARD and ViEW_TYPE_LOAD_MORE, are inherited through BaseServiceAdapter.
 */
public class CircleIndexAdapter extends BaseServiceAdapter {
    public CircleIndexAdapter(Context context, List<RecyclerViewItemData> items) {
        super(context, items);
    }

    @Override
    public void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> manager) {
        // Each addComponent call returns an object that accepts further addComponent calls, which
        // is what lets the registrations chain. Here the Doctor bean is drawn with
        // layout_avatar_text, while RelatedDoctorAdatper registers the same component class with
        // item_circle_doctor, so the two lists use different layouts for doctors. The title
        // component has setShowLine(true) applied before registration, and the result of that call
        // is what gets added. VIEW_TYPE_TITLE and VIEW_TYPE_CIRCLE_INDEX_TITLE are separate keys
        // with separate layouts and beans.
        manager.addComponent(VIEW_TYPE_RELATED_DOCTOR, new RelatedDoctorComponent(context, R.layout.layout_avatar_text, Doctor.class))
                .addComponent(VIEW_TYPE_MORE, new MoreComponent(context, R.layout.layout_more, MoreDoctorData.class))
                .addComponent(VIEW_TYPE_CIRCLE_INDEX_HEADER, new CircleIndexHeaderComponent(context, R.layout.item_circle_index_header, Expert.class))
                .addComponent(VIEW_TYPE_CIRCLE_INDEX_DOCTOR_LIST, new CircleIndexDoctorListComponent(context, R.layout.layout_horizontal_recycler_view, CircleIndexDoctorListData.class))
                .addComponent(VIEW_TYPE_CIRCLE_INDEX_SUBJECT, new CircleIndexSubjectComponent(context, R.layout.item_circle_index_subject, CircleIndexSubjectData.class))
                .addComponent(VIEW_TYPE_CIRCLE_INDEX_TITLE, new CircleIndexTitleComponent(context, R.layout.item_circle_index_title, CircleIndexTitleData.class))
                .addComponent(VIEW_TYPE_CIRCLE_INDEX_GOOD, new CircleIndexGoodComponent(context, R.layout.item_circle_index_good, FinePost.class))
                .addComponent(VIEW_TYPE_MAIN_CARD, new MainCardComponent(context, R.layout.item_card_circle, MainCardData.class))
                .addComponent(ViEW_TYPE_LOAD_MORE, new LoadMoreAdapterComponent(context))
                .addComponent(VIEW_TYPE_LINE, new LineAdapterComponent(context))
                .addComponent(VIEW_TYPE_TITLE, new MainFirstTitleAdapterComponent2(context, R.layout.component_main_first_title2, MainFirstTitleData.class).setShowLine(true))
                .addComponent(VIEW_NO_DATAS, new NoDatasComponent(context, R.layout.item_no_datas4, NoData.class));
    }
}
