/*
 * Binds the more-circles row: it shows no data and only registers tv_more_circle so taps reach the
 * adapter's child click callback.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.BaseListBean;

/**
 * 推荐页面更多圈子
 */
public class MoreComponent extends BaseComponent<BaseViewHolder,BaseListBean> {
    @Override
    public void showDatas(BaseViewHolder holder, BaseListBean item) {
        holder.addOnClickListener(R.id.tv_more_circle);
    }
}
