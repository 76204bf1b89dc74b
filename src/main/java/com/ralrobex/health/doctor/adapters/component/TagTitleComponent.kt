/*
 * Binds a section header by writing the LabelTitle's title into tv_tag_title; it registers no
 * clicks and keeps no state.
 */
package com.ralrobex.health.doctor.adapters.component

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.adapters.BaseComponent
import com.ralrobex.health.doctor.bean.LabelTitle

class TagTitleComponent : BaseComponent<BaseViewHolder, LabelTitle>() {

    override fun showDatas(holder: BaseViewHolder, item: LabelTitle) {
        holder.setText(R.id.tv_tag_title, item.title)
    }
}
