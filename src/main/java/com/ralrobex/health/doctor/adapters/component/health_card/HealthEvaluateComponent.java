/*
 * Binds a HealthEvaluateBean into a health-card row; showDatas leaves the holder's views
 * untouched, so the row shows whatever its layout defines.
 */
package com.ralrobex.health.doctor.adapters.component.health_card;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.health_card.HealthEvaluateBean;

public class HealthEvaluateComponent extends BaseComponent<BaseViewHolder, HealthEvaluateBean> {

    @Override
    public void showDatas(BaseViewHolder holder, HealthEvaluateBean data) {
        //暂时没有展示居民健康档案评测
    }
}
