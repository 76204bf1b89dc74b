// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which made these view
// properties at compile time from res/layout/activity_exchange_goods_detail2.xml and has no Maven build: each one
// looks its view up by id on the Activity that shows the layout.
package kotlinx.android.synthetic.main.activity_exchange_goods_detail2

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.ralrobex.health.doctor.R
import com.ycbjie.webviewlib.LocalWebView

val Activity.img_goods: ImageView
    get() = findViewById(R.id.img_goods)

val Activity.tv_goods_name: TextView
    get() = findViewById(R.id.tv_goods_name)

val Activity.tv_goods_health_value: TextView
    get() = findViewById(R.id.tv_goods_health_value)

val Activity.tv_code: TextView
    get() = findViewById(R.id.tv_code)

val Activity.locale_web_view: LocalWebView
    get() = findViewById(R.id.locale_web_view)
