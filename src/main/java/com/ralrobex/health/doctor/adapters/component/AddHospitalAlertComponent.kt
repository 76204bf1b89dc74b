/*
 * Binds one hospital row and tracks whether that hospital is already chosen by comparing hid
 * values against the shared selectedHospitals list. showDatas and isContainHospital set the add
 * button's state, and the button's click is handed to the adapter's item-child click listener.
 * remove deletes an entry from the same list.
 */
package com.ralrobex.health.doctor.adapters.component

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.adapters.BaseComponent
import com.ralrobex.health.doctor.bean.hospital.HotHospital

/**
 * One hospital row. A hospital counts as chosen when an entry in selectedHospitals has the same
 * hid.
 */
class AddHospitalAlertComponent(val selectedHospitals: MutableList<HotHospital>) : BaseComponent<BaseViewHolder, HotHospital>() {

    override fun showDatas(holder: BaseViewHolder, item: HotHospital) {
        holder.setText(R.id.tv_disease_name, item.hname)
        val view = holder.getView<TextView>(R.id.tv_disease_name_add)
        // A selected button means the hospital is not yet chosen, so item.isSelected ends up true
        // only for hospitals already in the list.
        view.isSelected = if (selectedHospitals != null) {
            !isContainHospital(item)
        } else {
            true
        }
        item.isSelected = !view.isSelected
        holder.addOnClickListener(R.id.tv_disease_name_add)
    }

    fun isContainHospital(hospitalDetail: HotHospital): Boolean {
        selectedHospitals?.let {
            for (hospital in it) {
                if (hospital.hid == hospitalDetail.hid) {
                    return true
                }
            }
        }
        return false
    }

    fun remove(hospitalDetail: HotHospital) {
        // The loop returns right after removeAt, so only the first entry with a matching hid goes,
        // and no index is read after the list shrinks.
        for (i in 0 until selectedHospitals.size) {
            if (selectedHospitals[i].hid == hospitalDetail.hid) {
                selectedHospitals.removeAt(i)
                return
            }
        }
    }
}
