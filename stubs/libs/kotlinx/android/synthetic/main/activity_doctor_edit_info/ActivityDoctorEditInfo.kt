// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which made these view
// properties at compile time from res/layout/activity_doctor_edit_info.xml and has no Maven build: each one
// looks its view up by id on the Activity that shows the layout.
package kotlinx.android.synthetic.main.activity_doctor_edit_info

import android.app.Activity
import com.bin.david.form.core.SmartTable
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.widget.CommonInertView

val Activity.smart_table: SmartTable<com.ralrobex.health.doctor.bean.DoctorPostTableBean>
    get() = findViewById(R.id.smart_table)

val Activity.tv_run_address: CommonInertView
    get() = findViewById(R.id.tv_run_address)
