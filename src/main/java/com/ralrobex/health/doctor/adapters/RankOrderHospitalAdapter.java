/*
 * Shows hospital ranking rows, section titles and an empty state under keys 0 to 2, registered
 * with the inherited componentsManager before the list is set. It extends
 * AbsWithBlankComponentAdapter, as RankDeptAdapter does.
 */
package com.ralrobex.health.doctor.adapters;

import android.app.Activity;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.NoDatasComponent;
import com.ralrobex.health.doctor.adapters.component.hospital.HospitalRankOrderAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.hospital.TitleAdapterComponent;
import com.ralrobex.health.doctor.base.AbsWithBlankComponentAdapter;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class RankOrderHospitalAdapter extends AbsWithBlankComponentAdapter<List<RecyclerViewItemData>> {
    private static final int ViEW_TYPE_HOSPITAL = 0;
    private static final int ViEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_NO_DATA = 2;

    public RankOrderHospitalAdapter(Activity activity, List<RecyclerViewItemData> datas) {
        super();
        // The empty state is registered first but under key 2; the title row uses the hospital
        // package's TitleAdapterComponent, not the home feed's title component.
        componentsManager.addComponent(VIEW_TYPE_NO_DATA,new NoDatasComponent(activity,
                R.layout.item_no_datas2, NoData.class))
        .addComponent(ViEW_TYPE_HOSPITAL, new HospitalRankOrderAdapterComponent(activity))
        .addComponent(ViEW_TYPE_TITLE, new TitleAdapterComponent(activity));
        setItems(datas);
    }
}
