/*
 * A bottom dialog, kept non-cancelable, that shows a doctor's disease tags and introduction. The
 * doctor travels in the fragment arguments and is read back through the doctor property when
 * setView fills the views; a close icon dismisses it.
 */
package com.ralrobex.health.doctor.widget

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.adapters.DoctorPostDiseaseTagAdapter2
import com.ralrobex.health.doctor.bean.doctor.Doctor
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout

class BottomDoctorMoreDialog() : BaseBottomDialog() {

    /**
     * The doctor goes into the arguments, so the fragment manager can recreate the dialog through
     * the no-argument constructor after a rotation or a process restore.
     */
    constructor(doctor: Doctor) : this() {
        arguments = Bundle().apply { putParcelable("doctor", doctor) }
    }

    /**
     * Reads the arguments on every access and throws if no doctor was stored, as when the
     * no-argument constructor is used without arguments being set.
     */
    val doctor: Doctor
        get() = requireArguments().getParcelable("doctor")!!

    override fun getLayoutId(): Int {
        return R.layout.dialog_doctor_more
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
        dialog?.setCancelable(false)
        tagFlowLayout = v.findViewById(R.id.tag_flow_layout)
        tvIntro = v.findViewById(R.id.tv_introduce)
        v.findViewById<View>(R.id.img_close)?.setOnClickListener { dismiss() }

        // A null or empty disease list hides both the section title and the tag layout instead of
        // showing an empty adapter.
        if (doctor.diseases != null && doctor.diseases.size > 0) {
            val adapter = DoctorPostDiseaseTagAdapter2(context, doctor.diseases)
            tagFlowLayout?.adapter = adapter
        } else {
            v.findViewById<View>(R.id.tv_good_title).visibility = View.GONE
            tagFlowLayout?.visibility = View.GONE
        }
        tvIntro?.text = doctor.intro
        tvIntro?.visibility = View.VISIBLE


    }

    var tagFlowLayout: TagFlowLayout? = null
    var tvIntro: TextView? = null

}
