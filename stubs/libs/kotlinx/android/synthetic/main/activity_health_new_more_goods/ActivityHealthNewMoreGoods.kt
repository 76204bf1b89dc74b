// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which made these view
// properties at compile time from res/layout/activity_health_new_more_goods.xml and has no Maven build: each one
// looks its view up by id on the Activity that shows the layout.
package kotlinx.android.synthetic.main.activity_health_new_more_goods

import android.app.Activity
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.view.ArcSeekBar
import com.ralrobex.health.doctor.view.TitleBar
import com.ralrobex.health.doctor.view.dachshundtablayout.DachshundTabLayout
import com.youth.banner.Banner

val Activity.app_bar: AppBarLayout
    get() = findViewById(R.id.app_bar)

val Activity.title_tool_bar: LinearLayout
    get() = findViewById(R.id.title_tool_bar)

val Activity.titleBar: TitleBar
    get() = findViewById(R.id.titleBar)

val Activity.arcSeekBar: ArcSeekBar
    get() = findViewById(R.id.arcSeekBar)

val Activity.banner_more_goods: Banner<*, *>
    get() = findViewById(R.id.banner_more_goods)

val Activity.datas_container_more_goods: RecyclerView
    get() = findViewById(R.id.datas_container_more_goods)

val Activity.tab_goods: DachshundTabLayout
    get() = findViewById(R.id.tab_goods)

val Activity.fragment_container: ViewPager
    get() = findViewById(R.id.fragment_container)
