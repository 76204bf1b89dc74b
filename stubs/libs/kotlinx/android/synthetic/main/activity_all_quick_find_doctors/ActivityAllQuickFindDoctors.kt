// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which made these view
// properties at compile time from res/layout/activity_all_quick_find_doctors.xml and has no Maven build: each one
// looks its view up by id on the Activity that shows the layout.
package kotlinx.android.synthetic.main.activity_all_quick_find_doctors

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.view.TitleBar

val Activity.titleBar: TitleBar
    get() = findViewById(R.id.titleBar)

val Activity.search_input: EditText
    get() = findViewById(R.id.search_input)

val Activity.tv_dept: TextView
    get() = findViewById(R.id.tv_dept)

val Activity.tv_select: TextView
    get() = findViewById(R.id.tv_select)
