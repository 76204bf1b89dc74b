/*
 * Binds a GoodsBean into a goods card, showing the name (gname, or title when gname is null), the
 * points cost with a "健康值" suffix, and the image through GlideUtils with the same banner
 * placeholder passed twice. Card styling is applied only when the layout has the time-range
 * TextView, and gtype chooses it: types 2 and 3 get the favourable backgrounds, while other types
 * get the plain rounded card with no range. Only type 2 shows a validity range, which is computed
 * from its coupon.
 */
package com.ralrobex.health.doctor.adapters.component.goods

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.adapters.BaseComponent
import com.ralrobex.health.doctor.bean.goods.GoodsBean
import com.ralrobex.health.doctor.utils.DataUtil
import com.ralrobex.health.doctor.utils.glide.GlideUtils
import java.util.Date

class GoodsItemComponent: BaseComponent<BaseViewHolder, GoodsBean>() {


    @SuppressLint("SetTextI18n")
    override fun showDatas(holder: BaseViewHolder, item: GoodsBean) {
        holder.run {
            setText(R.id.tv_goods_name, item.gname?:item.title).setText(R.id.tv_goods_coins, item.integral.toString() + "健康值")
            GlideUtils.loadCommenImage(itemView.context, item.pic, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder, getView<ImageView>(R.id.img_goods))
            val tv_goods_health_time_range = getView<TextView>(R.id.tv_goods_health_time_range)
            if (tv_goods_health_time_range != null){
                when(item.gtype){
                    // Any gtype outside 2..3, such as 0, 1 or 4, falls into this branch and hides
                    // the time range.
                    !in 2..3 ->{
                        getView<View>(R.id.parent_item_root).setBackgroundResource(R.drawable.bg_round_corner)
                        tv_goods_health_time_range.visibility = View.GONE
                        getView<View>(R.id.bg_favourable_text).setBackgroundColor(0xFFFFFF)
                        getView<View>(R.id.img_goods).setBackgroundColor(0xFFFFFF)

                    }
                    2,3 ->{
                        getView<View>(R.id.bg_favourable_text).setBackgroundResource(R.mipmap.bg_favourable_text)

                        getView<View>(R.id.parent_item_root).setBackgroundColor(0xFFFFFF)

                        getView<View>(R.id.img_goods).setBackgroundResource(R.mipmap.bg_favourable)



                        // The old text is cleared first because holders are reused. Type 2
                        // overwrites it below, and type 3 hides the view.
                        getView<TextView>(R.id.tv_goods_health_time_range)?.apply {
                            text = ""
                        }
                        // Both bounds stay 0 when no rule below matches, for example an unknown
                        // validType or a zero insTime. In that case the label formats Date(0) for
                        // both ends.
                        var start:Long = 0
                        var end:Long = 0
                        if(item.gtype == 2){
                            val coupon  = item.coupon
                            val validType = coupon?.validType
                            when{
                                // For validType 1 the coupon carries fixed start and end times.
                                // The !! throws if the coupon or either time is null.
                                validType == 1 ->{
                                    start = coupon?.validStartTime!!
                                    end = coupon?.validEndTime!!
                                }
                                // For validTypes 2 and 3 the range runs from insTime forward
                                // validDays days. For example, validDays 30 gives end =
                                // DataUtil.addTimeByDay(insTime, 30). A null validDays throws at
                                // the !!, and zero or negative days leave both bounds at 0.
                                validType == 2||validType == 3 ->{
                                    if (item.insTime > 0){
                                        val validDays = coupon?.validDays
                                        if(validDays!!>0){
                                            start = item.insTime
                                            end = DataUtil.addTimeByDay(item.insTime,validDays)
                                        }
                                    }
                                }

                            }
                            // Both bounds use DataUtil.FORMAT_P_Y_P_M and are joined with "-"
                            // after the "有效期: " prefix.
                            setText(R.id.tv_goods_health_time_range, "有效期: " + DataUtil.FORMAT_P_Y_P_M.format(Date(start)) + "-" + DataUtil.FORMAT_P_Y_P_M.format(Date(end)))
                            tv_goods_health_time_range.visibility = View.VISIBLE
                        }else{
                            tv_goods_health_time_range.visibility = View.GONE
                        }

                    }
                }
            }

        }

    }

}
