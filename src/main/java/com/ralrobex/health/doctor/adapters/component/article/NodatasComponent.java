/*
 * Binds an empty-state row with the bean's message and, when given, its image.
 */
package com.ralrobex.health.doctor.adapters.component.article;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.NoData;

public class NodatasComponent extends BaseComponent<BaseViewHolder, NoData> {
    @Override
    public void showDatas(BaseViewHolder holder, NoData noData) {
        holder.setText(R.id.tv_no_datas_msg, noData.noDataMessage);
        // noDataImageRid -1 means no image was given, so the layout's own image stays.
        if (noData.noDataImageRid != -1) {
            holder.setImageResource(R.id.img_no_datas, noData.noDataImageRid);
        }
    }
}
