// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which made these view
// properties at compile time from res/layout/activity_confirm_order.xml and has no Maven build: each one
// looks its view up by id on the Activity that shows the layout.
package kotlinx.android.synthetic.main.activity_confirm_order

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.ralrobex.health.doctor.R

val Activity.tv_no_address_tile: TextView
    get() = findViewById(R.id.tv_no_address_tile)

val Activity.tv_receive_name: TextView
    get() = findViewById(R.id.tv_receive_name)

val Activity.tv_receive_phone: TextView
    get() = findViewById(R.id.tv_receive_phone)

val Activity.tv_receive_address: TextView
    get() = findViewById(R.id.tv_receive_address)

val Activity.img_goods: ImageView
    get() = findViewById(R.id.img_goods)

val Activity.tv_goods_name: TextView
    get() = findViewById(R.id.tv_goods_name)

val Activity.tv_goods_value: TextView
    get() = findViewById(R.id.tv_goods_value)

val Activity.tv_to_pay_value: TextView
    get() = findViewById(R.id.tv_to_pay_value)
