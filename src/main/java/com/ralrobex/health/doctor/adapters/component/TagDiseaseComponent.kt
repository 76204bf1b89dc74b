/*
 * Renders one tag group: a title and a flow layout of disease tags, each starting selected when
 * its disId appears in onSeletedTags. Tapping a tag toggles it, switches its text between white
 * and grey, and reports the new state through onTagChangedListener. A tap that would select
 * another tag is refused with a toast once currentSeletedSize reaches 6. The shown code never
 * updates that counter, so the limit depends on callers setting it.
 */
package com.ralrobex.health.doctor.adapters.component

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.adapters.BaseComponent
import com.ralrobex.health.doctor.bean.health.DiseaseData
import com.ralrobex.health.doctor.bean.health.TagDisease
import com.ralrobex.health.doctor.utils.ToastUtils
import com.ralrobex.health.doctor.view.AddOtherTagAlertFragment
import com.ralrobex.health.doctor.view.FlawLayout.FlowLayout
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout
import com.ralrobex.health.doctor.view.FlawLayout.TagTextView

class TagDiseaseComponent(val onTagChangedListener: AddOtherTagAlertFragment.OnTagChangedListener, val onSeletedTags: MutableList<DiseaseData>) : BaseComponent<BaseViewHolder, TagDisease>() {

    /**
     * Number of chosen tags that the click handler checks against the limit of 6; it starts at 0.
     */
    var currentSeletedSize: Int = 0

    override fun showDatas(holder: BaseViewHolder, item: TagDisease) {
        holder.setText(R.id.tv_tag_title, item.title)
        item.diseaseDataList.apply {
            // A new adapter is built on every bind, so the tag views always start from the
            // contents of onSeletedTags at that moment.
            val adapter = object : TagAdapter<DiseaseData>(this) {
                override fun getView(parent: FlowLayout, position: Int, diseaseData: DiseaseData): View {
                    val view = TagTextView(holder.itemView.context)
                    view.apply {
                        setOnClickListener {
                            // Deselecting is never blocked: with currentSeletedSize at 6, tapping
                            // an unselected tag only shows the toast, but tapping a selected tag
                            // still unselects it.
                            if (!isSelected && currentSeletedSize >= 6) {
                                ToastUtils.showToast("最多只能添加6个疾病哦~")
                                return@setOnClickListener
                            }
                            isSelected = !isSelected
                            setTextColor(if (isSelected) Color.WHITE else Color.parseColor("#ff777777"))
                            onTagChangedListener?.onChanged(diseaseData, isSelected)
                        }
                        setPadding(25, 20, 25, 20)
                        text = diseaseData.disName
                        setTextSize(15f)
                        setBackgroundDrawable(holder.itemView.context.resources.getDrawable(R.drawable.bg_tag_disease))
                        tag = diseaseData.disId
                        // Initial state comes from the index lookup, where -1 means the disease is
                        // not among the chosen tags.
                        isSelected = isContainDisease(diseaseData) != -1
                        setTextColor(if (!isSelected) Color.parseColor("#ff777777") else Color.WHITE)
                    }
                    return view
                }

            }
            holder.getView<TagFlowLayout>(R.id.tag_disease_flowlayout)
                    .apply {
                        setAdapter(adapter)
                    }
        }
    }

    /**
     * Returns the index of the first entry with the same disId, or -1 when there is none or the
     * list is empty.
     */
    fun isContainDisease(diseaseData: DiseaseData): Int {
        for (i in 0 until onSeletedTags.size) {
            if (onSeletedTags[i].disId == diseaseData.disId) {
                return i
            }
        }
        return -1
    }
}
