/*
 * Binds a GoodsBean into a plain list cell: the title only, without the gname fallback used by
 * GoodsItemComponent, the points cost with a "健康值" suffix, and the image loaded through GlideUtils
 * with the banner placeholder. None of the gtype-based styling or validity range is applied here.
 */
package com.ralrobex.health.doctor.adapters.component.goods

import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.adapters.BaseComponent
import com.ralrobex.health.doctor.bean.goods.GoodsBean
import com.ralrobex.health.doctor.utils.glide.GlideUtils

class GoodsItemListComponent: BaseComponent<BaseViewHolder, GoodsBean>() {

    var ctype = 0

    @SuppressLint("SetTextI18n")
    override fun showDatas(holder: BaseViewHolder, item: GoodsBean) {
        holder.run {

            setText(R.id.tv_goods_name, item.title).setText(R.id.tv_goods_coins, item.integral.toString() + "健康值")
            GlideUtils.loadCommenImage(itemView.context, item.pic, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder, getView<ImageView>(R.id.img_goods))

        }
    }

}
