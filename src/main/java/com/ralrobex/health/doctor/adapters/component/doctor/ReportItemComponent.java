/*
 * Binds a report row with the title and the insertion time, which is read as epoch milliseconds
 * and formatted with DataUtil's shared pattern; setText returns the holder, which is why both
 * calls chain.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.doctor.ReportItemBean;
import com.ralrobex.health.doctor.utils.DataUtil;

import java.util.Date;

public class ReportItemComponent extends BaseComponent<BaseViewHolder, ReportItemBean> {

    @Override
    public void showDatas(BaseViewHolder holder, ReportItemBean data) {
        holder.setText(R.id.item_add_report, data.getTitle()).setText(R.id.tv_report_time, DataUtil.FORMAT_YYYY_MM_DD_HH_MM.format(new Date(data.getInsTime())));
    }
}
