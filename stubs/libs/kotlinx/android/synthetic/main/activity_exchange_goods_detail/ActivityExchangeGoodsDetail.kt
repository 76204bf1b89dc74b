// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which made these view
// properties at compile time from res/layout/activity_exchange_goods_detail.xml and has no Maven build: each one
// looks its view up by id on the Activity that shows the layout.
package kotlinx.android.synthetic.main.activity_exchange_goods_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.ralrobex.health.doctor.R

val Activity.img_goods: ImageView
    get() = findViewById(R.id.img_goods)

val Activity.tv_goods_name: TextView
    get() = findViewById(R.id.tv_goods_name)

val Activity.tv_goods_health_value: TextView
    get() = findViewById(R.id.tv_goods_health_value)

val Activity.tv_goods_status: TextView
    get() = findViewById(R.id.tv_goods_status)

val Activity.tv_receive_name: TextView
    get() = findViewById(R.id.tv_receive_name)

val Activity.tv_receive_phone: TextView
    get() = findViewById(R.id.tv_receive_phone)

val Activity.tv_receive_address: TextView
    get() = findViewById(R.id.tv_receive_address)

val Activity.tv_fast_mail_name: TextView
    get() = findViewById(R.id.tv_fast_mail_name)

val Activity.tv_fast_mail_info: TextView
    get() = findViewById(R.id.tv_fast_mail_info)

val Activity.tv_copy: TextView
    get() = findViewById(R.id.tv_copy)
