/*
 * Binds nothing for a CouponCanNotUseBean item, because showDatas is empty and the row shows only
 * what its layout holds.
 */
package com.ralrobex.health.doctor.adapters.component.user;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.CouponCanNotUseBean;

public class CouponItemCanNotUseTitleComponent extends BaseComponent<BaseViewHolder, CouponCanNotUseBean> {

    @Override
    public void showDatas(BaseViewHolder helper, CouponCanNotUseBean item) {
    }
}
