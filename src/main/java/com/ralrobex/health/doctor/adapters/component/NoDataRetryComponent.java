/*
 * Binds NoData items to a row whose layout is shown as inflated, because showDatas sets no views.
 */
package com.ralrobex.health.doctor.adapters.component;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.NoData;

public class NoDataRetryComponent extends BaseComponent<BaseViewHolder, NoData> {

    @Override
    public void showDatas(BaseViewHolder holder, NoData item) {
    }
}
