/*
 * Binds one day of a sign-in strip, showing the coin count and the day number with a "天" suffix.
 * isSign switches the whole cell between a gold look and a gray look. Each branch sets the item
 * background, both text colors and the coin background, so a recycled holder never keeps the other
 * state's styling.
 */
package com.ralrobex.health.doctor.adapters.component.goods

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.adapters.BaseComponent
import com.ralrobex.health.doctor.bean.goods.SignBean

class SignItemComponent: BaseComponent<BaseViewHolder, SignBean>() {

    override fun showDatas(holder: BaseViewHolder, item: SignBean) {
        item.run {
            holder.setText(R.id.tv_count_coin, item.coin.toString())
                .setText(R.id.tv_day, item.day.toString() + "天")
            if (item.isSign) {
                holder.itemView.setBackgroundResource(R.mipmap.bg_gold_sign)
                // The ARGB literals exceed Int range as Kotlin literals and are Longs, so toInt()
                // is needed to pass them as color ints.
                holder.setTextColor(R.id.tv_count_coin, 0xFFD1912B.toInt())
                    .setTextColor(R.id.tv_day, 0xFF333333.toInt())
                holder.getView<TextView>(R.id.tv_count_coin).setBackgroundResource(R.mipmap.bg_gold_coin)
            } else {
                holder.itemView.setBackgroundResource(R.mipmap.bg_gray_sign)
                holder.setTextColor(R.id.tv_count_coin, 0xFFA3A3A3.toInt())
                    .setTextColor(R.id.tv_day, 0xFFA3A3A3.toInt())
                holder.getView<TextView>(R.id.tv_count_coin).setBackgroundResource(R.mipmap.bg_gray_coin)
            }

        }
    }

}
