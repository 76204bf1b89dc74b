// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which made these view
// properties at compile time from res/layout/activity_doctor_main.xml and has no Maven build: each one
// looks its view up by id on the Activity that shows the layout.
package kotlinx.android.synthetic.main.activity_doctor_main

import android.app.Activity
import android.widget.FrameLayout
import com.onebottom.OneBottomLayout
import com.ralrobex.health.doctor.R

val Activity.oneBottomLayout: OneBottomLayout
    get() = findViewById(R.id.oneBottomLayout)

val Activity.mainFragment: FrameLayout
    get() = findViewById(R.id.mainFragment)
