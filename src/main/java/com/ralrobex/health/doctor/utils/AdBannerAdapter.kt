/*
 * Feeds Ad items to a banner, showing each as a full-size image. It creates one plain ImageView
 * per page. On bind it loads ImageBaseUrl plus picUrl with img_banner_holder as placeholder and
 * error image, and attaches a click listener. A click on an ad that has urlScheme or urlscheme
 * logs a UMUtil event named by bannerType when that is non-empty, copies eventTrack onto the ad,
 * then hands the ad to ArouterControler.arouterAd.
 */
package com.ralrobex.health.doctor.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.base.BaseViewHolder
import com.ralrobex.health.doctor.bean.Ad
import com.ralrobex.health.doctor.controler.ArouterControler
import com.ralrobex.health.doctor.net.HostManager
import com.youth.banner.adapter.BannerAdapter

class AdBannerAdapter(mData: MutableList<Ad>) : BannerAdapter<Ad, BaseViewHolder>(mData) {
    /**
     * Both fields are read when a page is clicked, not when it is bound, so changes apply to pages
     * already shown.
     */
    var bannerType: String = ""
    var eventTrack: String = ""

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BaseViewHolder(imageView)
    }

    override fun onBindView(holder: BaseViewHolder?, data: Ad?, position: Int, size: Int) {
        //设置点击事件
        holder?.itemView?.setOnClickListener {//设置点击事件
            val context = holder.itemView.context
            if (data?.urlScheme != null || data?.urlscheme != null) {
                if (!Utils.isEmpty(bannerType)) {
                    UMUtil.onEvent(context, bannerType)
                }
                data.eventTrack = eventTrack
                ArouterControler.arouterAd(context, data)
            }
        }

        val imageView = (holder!!.itemView as ImageView)
        // This replaces the CENTER_CROP set in onCreateHolder on every bind.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        Glide.with(holder.itemView.context)
                .load(HostManager.HostList.ImageBaseUrl + data?.picUrl)
                .apply(RequestOptions().fitCenter())
                .error(R.mipmap.img_banner_holder)
                .placeholder(R.mipmap.img_banner_holder)
                .into(imageView)

    }
}
