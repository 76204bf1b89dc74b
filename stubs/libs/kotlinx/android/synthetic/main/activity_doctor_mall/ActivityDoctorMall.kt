// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which made these view
// properties at compile time from res/layout/activity_doctor_mall.xml and has no Maven build: each one
// looks its view up by id on the Activity that shows the layout.
package kotlinx.android.synthetic.main.activity_doctor_mall

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.view.dachshundtablayout.DachshundTabLayout
import com.youth.banner.Banner

val Activity.tab_goods: DachshundTabLayout
    get() = findViewById(R.id.tab_goods)

val Activity.banner_doctor_mall: Banner<*, *>
    get() = findViewById(R.id.banner_doctor_mall)

val Activity.datas_container_more_goods: RecyclerView
    get() = findViewById(R.id.datas_container_more_goods)

val Activity.fragment_container: ViewPager
    get() = findViewById(R.id.fragment_container)
