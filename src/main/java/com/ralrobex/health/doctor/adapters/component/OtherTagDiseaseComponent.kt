/*
 * Binds one disease row the same way as the hospital row: the add button is selected while the
 * disease is absent from seletedTagDisease, and item.isSelected holds the opposite. Membership is
 * tested by disName, while remove matches by disId, so the two checks use different keys.
 */
package com.ralrobex.health.doctor.adapters.component

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.adapters.BaseComponent
import com.ralrobex.health.doctor.bean.health.DiseaseData

class OtherTagDiseaseComponent(val seletedTagDisease: MutableList<DiseaseData>) : BaseComponent<BaseViewHolder, DiseaseData>() {

    override fun showDatas(holder: BaseViewHolder, item: DiseaseData) {
        holder.setText(R.id.tv_disease_name, item.disName)
        val view = holder.getView<TextView>(R.id.tv_disease_name_add)
        view.isSelected = if (seletedTagDisease != null) {
            !isContainDisease(item)
        } else {
            true
        }
        // For example, a disease already in the list leaves the button unselected and marks the
        // item selected.
        item.isSelected = !view.isSelected
        holder.addOnClickListener(R.id.tv_disease_name_add)
    }

    fun isContainDisease(tagDisease: DiseaseData): Boolean {
        seletedTagDisease?.let {
            for (data in it) {
                if (data.disName.equals(tagDisease.disName)) {
                    return true
                }
            }
        }
        return false
    }

    fun remove(diseaseData: DiseaseData) {
        // Only the first entry with the same disId is removed, and the loop stops at once, so
        // indices never shift under it.
        for (i in 0 until seletedTagDisease.size) {
            if (seletedTagDisease[i].disId == diseaseData.disId) {
                seletedTagDisease.removeAt(i)
                return
            }
        }
    }
}
