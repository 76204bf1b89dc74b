/*
 * Shows a short row of diseases followed by a closing "全部" (all) entry, inside a RecyclerView.
 * Each disease is drawn by ItemDiseaseComponent, which gets the width given to this component.
 * Tapping the closing entry opens the full disease list, and tapping a disease opens a doctor
 * search for that disease name. Each tap is also logged as an analytics event.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.CommonDiseaseActivity;
import com.ralrobex.health.doctor.activities.search.SearchActivityNew;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.bean.main.MainFirstDiseaseData;
import com.ralrobex.health.doctor.fragments.search.SearchType;
import com.ralrobex.health.doctor.utils.UMUtil;

import java.util.ArrayList;
import java.util.List;

public class MainFirstDiseaseComponent extends BaseComponent<BaseViewHolder, MainFirstDiseaseData> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Passed to ItemDiseaseComponent each time a row is bound. A value changed later through
     * setParentWidth only affects rows bound afterwards.
     */
    private int parentWidth = 0;

    /**
     * 用于计算item宽度
     */
    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    public MainFirstDiseaseComponent(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    @Override
    public void showDatas(BaseViewHolder holder, MainFirstDiseaseData mainFirstDiseaseData) {
        RecyclerView recyclerView = holder.getView(R.id.list_container_disease);
        // A new adapter is built on every bind, so no items are left over from the data this
        // holder showed before.
        BaseAdapter diseaseAdapter = new BaseAdapter() {
        };
        diseaseAdapter.addItemType(DiseaseData.class, R.layout.item_main_first_disease, new ItemDiseaseComponent(parentWidth));
        recyclerView.setAdapter(diseaseAdapter);
        // When the list is null or empty, the adapter is attached with no items and no click
        // listener.
        if (mainFirstDiseaseData.diseases != null && mainFirstDiseaseData.diseases.size() > 0) {
            //如果大于5就截取前5个
            int size = mainFirstDiseaseData.diseases.size();
            if (size >= 5) {
                size = 5;
            }
            // Copying into a new ArrayList keeps the added "全部" entry out of the source list,
            // because a subList view would write through to it.
            List<DiseaseData> tabData = new ArrayList<>(mainFirstDiseaseData.diseases.subList(0, size));
            DiseaseData diseaseData = new DiseaseData();
            // An id of -1 marks the closing entry; onItemClick tests for this value.
            diseaseData.setDisId(-1L);
            diseaseData.setDisName("全部");
            diseaseData.setIcon("all");
            tabData.add(diseaseData);
            diseaseAdapter.addData(tabData);
            diseaseAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Context context = view.getContext();
        Intent intent;
        DiseaseData bean = (DiseaseData) adapter.getData().get(position);
        // The -1 id set in showDatas picks the full-list screen over a search.
        if (bean.disId == -1) {
            intent = new Intent(context, CommonDiseaseActivity.class);
        } else {
            intent = new Intent(context, SearchActivityNew.class);
            intent.putExtra("DISEASE_NAME", bean.getDisName());
            intent.putExtra("SEARCH_TYPE", SearchType.DOCTOR);
        }
        // Starting an activity from a Context that is not an Activity requires the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        UMUtil.onEvent(view.getContext(), "INDEX_DISEASE");
    }
}
