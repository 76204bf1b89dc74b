/*
 * Binds one IncomeAmongBean row of a points history: insTime is formatted as a date, num is shown
 * as a signed change, and the row title comes from Utils.getScoreText applied to the item's type.
 */
package com.ralrobex.health.doctor.adapters.component.goods

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.adapters.BaseComponent
import com.ralrobex.health.doctor.bean.health.IncomeAmongBean
import com.ralrobex.health.doctor.utils.DataUtil
import com.ralrobex.health.doctor.utils.Utils
import java.util.Date

class HealthDetailNewItemComponent : BaseComponent<BaseViewHolder, IncomeAmongBean>() {
    override fun showDatas(holder: BaseViewHolder, item: IncomeAmongBean) {

        item.let {
            val num = it.num
            // Only positive values get an explicit plus, so 5 becomes "+5". A value of -3 already
            // prints as "-3", and 0 prints as "0".
            holder.setText(R.id.tv_time, DataUtil._FORMAT_Y_M_D.format(Date(it.insTime)))
                    .setText(R.id.tv_count, if (num > 0) "+$num" else num.toString())
                    .setText(R.id.tv_type_title, Utils.getScoreText(it.type))
        }
    }

}
