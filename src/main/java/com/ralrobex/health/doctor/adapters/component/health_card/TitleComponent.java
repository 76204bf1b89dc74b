/*
 * Binds a section title row from MainFirstTitleData: it sets the title text and shows or hides the
 * more view according to the isShowMore flag.
 */
package com.ralrobex.health.doctor.adapters.component.health_card;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;

public class TitleComponent extends BaseComponent<BaseViewHolder, MainFirstTitleData> {

    @Override
    public void showDatas(BaseViewHolder holder, MainFirstTitleData data) {
        // GONE, rather than INVISIBLE, frees the space taken by the more view while it is hidden.
        holder.getView(R.id.component_main_first_title_more).setVisibility(data.isShowMore? View.VISIBLE:View.GONE);
        holder.setText(R.id.component_main_first_title_name,data.title);
    }
}
