/*
 * Row component for title data whose binding and click handling are both empty. The layout appears
 * exactly as inflated, and taps on its items do nothing.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;

public class MainFirstTitle3Component extends BaseComponent<BaseViewHolder, MainFirstTitleData> implements BaseQuickAdapter.OnItemClickListener {
    @Override
    public void showDatas(BaseViewHolder holder, MainFirstTitleData mainFirstDiseaseData) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
