// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which made these view
// properties at compile time from res/layout/activity_health_new.xml and has no Maven build: each one
// looks its view up by id on the Activity that shows the layout.
package kotlinx.android.synthetic.main.activity_health_new

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.view.GetAwardView
import com.ralrobex.health.doctor.view.PageRecyclerView
import com.ralrobex.health.doctor.view.TitleBar
import com.youth.banner.Banner

val Activity.title_tool_bar: LinearLayout
    get() = findViewById(R.id.title_tool_bar)

val Activity.titleBar: TitleBar
    get() = findViewById(R.id.titleBar)

val Activity.tv_total_value: TextView
    get() = findViewById(R.id.tv_total_value)

val Activity.tv_register_now: TextView
    get() = findViewById(R.id.tv_register_now)

val Activity.banner_health_code: Banner<*, *>
    get() = findViewById(R.id.banner_health_code)

val Activity.datas_container_day_sign: PageRecyclerView
    get() = findViewById(R.id.datas_container_day_sign)

val Activity.view_scan_health_content: GetAwardView
    get() = findViewById(R.id.view_scan_health_content)

val Activity.view_collect: GetAwardView
    get() = findViewById(R.id.view_collect)

val Activity.view_zan: GetAwardView
    get() = findViewById(R.id.view_zan)

val Activity.view_send_comment: GetAwardView
    get() = findViewById(R.id.view_send_comment)

val Activity.view_send_post: GetAwardView
    get() = findViewById(R.id.view_send_post)

val Activity.view_buy_vip: GetAwardView
    get() = findViewById(R.id.view_buy_vip)

val Activity.view_transmit: GetAwardView
    get() = findViewById(R.id.view_transmit)

val Activity.tv_share: TextView
    get() = findViewById(R.id.tv_share)

val Activity.datas_container_more_goods: PageRecyclerView
    get() = findViewById(R.id.datas_container_more_goods)
