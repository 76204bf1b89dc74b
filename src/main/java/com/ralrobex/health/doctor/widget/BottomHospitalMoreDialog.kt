/*
 * A non-cancelable bottom dialog listing a hospital's key departments as one joined line of text,
 * followed by its introduction. Only the departments and introduction are copied into the fragment
 * arguments; setView reads them back through the hospital property and fills the views.
 */
package com.ralrobex.health.doctor.widget

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.bean.health.DiseaseData
import com.ralrobex.health.doctor.bean.hospital.HospitalDetail

class BottomHospitalMoreDialog() : BaseBottomDialog() {

    /**
     * The departments and the introduction, all that the dialog shows, go into the arguments (the
     * hospital's articles can't be parceled), so the fragment manager can recreate the dialog
     * through the no-argument constructor after a rotation or a process restore.
     */
    constructor(hospital: HospitalDetail) : this() {
        arguments = Bundle().apply {
            putParcelable("hospital", HospitalDetail().apply { keyDept = hospital.keyDept; intro = hospital.intro })
        }
    }

    /**
     * Throws if the arguments hold no hospital.
     */
    val hospital: HospitalDetail
        get() = requireArguments().getParcelable("hospital")!!

    override fun getLayoutId(): Int {
        return R.layout.dialog_hospital_more
    }

    override fun getHeightScaleFactor(): Float {
        return 0.6f
    }

    override fun getBackgroundColor(): Int {
        return Color.WHITE
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
    }

    override fun setView(v: View) {

        tvKept = v.findViewById(R.id.tv_kept)
        tvIntro = v.findViewById(R.id.tv_introduce)
        v.findViewById<View>(R.id.img_close)?.setOnClickListener { dismiss() }

        val keyDept = hospital.keyDept
        if (keyDept.size > 0) {
            var i = 0
            // Each department name is appended with a trailing 、, and the last one is removed
            // after the loop: names A and B give A、B、, shown as A、B.
            val builder = StringBuilder()
            for (hResultsBean in keyDept) {
                val diseaseData = DiseaseData()
                diseaseData.disId = i.toLong()
                diseaseData.disName = hResultsBean.hdname
                builder.append(hResultsBean.hdname + "、")
                i++
            }
            tvKept.text = builder.deleteCharAt(builder.length - 1).toString()
        }else{
            v.findViewById<View>(R.id.tv_good_title).visibility = View.GONE
            tvKept.visibility = View.GONE
        }
        tvIntro?.text = hospital.intro
        tvIntro?.visibility = View.VISIBLE

    }

    /**
     * Set in setView; reading it before then throws.
     */
    lateinit var tvKept: TextView
    var tvIntro: TextView? = null

}
