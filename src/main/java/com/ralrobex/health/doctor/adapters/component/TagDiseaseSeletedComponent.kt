/*
 * Binds one already-chosen disease by showing its disName, and registers the delete icon so taps
 * reach the adapter's item-child click listener.
 */
package com.ralrobex.health.doctor.adapters.component

import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.adapters.BaseComponent
import com.ralrobex.health.doctor.bean.health.DiseaseData

class TagDiseaseSeletedComponent : BaseComponent<BaseViewHolder, DiseaseData>() {

    override fun showDatas(holder: BaseViewHolder, item: DiseaseData) {
        holder.setText(R.id.tv_disease_name_seleted, item.disName)
        holder.addOnClickListener(R.id.img_delete_disease_name_seleted)
    }
}
