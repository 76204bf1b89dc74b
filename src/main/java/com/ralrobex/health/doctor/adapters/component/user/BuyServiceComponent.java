/*
 * Binds a purchased service record to its row, showing the pay date, the expiry date and the fee
 * formatted as a two-decimal amount.
 */
package com.ralrobex.health.doctor.adapters.component.user;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.BuyServiceBean;
import com.ralrobex.health.doctor.utils.Utils;

import java.text.DecimalFormat;

public class BuyServiceComponent extends BaseComponent<BaseViewHolder, BuyServiceBean> {

    DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

    @Override
    public void showDatas(BaseViewHolder helper, BuyServiceBean item) {
        // The fee is divided by 100 as a float and then formatted by "0.00", so a fee of 1999
        // shows as "19.99".
        helper.setText(R.id.tv_end_date, "有效期至:  "+ Utils.ymd.format(item.getExpireTime()))
                .setText(R.id.tv_wechat_num, mDecimalFormat.format(item.getFee()/(float)100))
                .setText(R.id.tv_start_date, Utils.ymd.format(item.getPayTime()));
    }
}
