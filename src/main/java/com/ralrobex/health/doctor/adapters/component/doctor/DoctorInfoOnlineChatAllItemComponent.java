/*
 * A row that binds no data: its bean is an empty marker type, and binding only registers
 * tv_online_all so that taps reach the adapter's child-click listener.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class DoctorInfoOnlineChatAllItemComponent extends BaseComponent<BaseViewHolder, DoctorInfoOnlineChatAllItemComponent.DoctorInfoOnlineChatAllBean> {

    //数据类
    public static class DoctorInfoOnlineChatAllBean implements RecyclerViewItemData {
    }

    @Override
    public void showDatas(BaseViewHolder helper, DoctorInfoOnlineChatAllBean item) {
        helper.addOnClickListener(R.id.tv_online_all);
    }
}
