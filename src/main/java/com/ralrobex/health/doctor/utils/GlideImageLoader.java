/*
 * Binds banner items given as image paths: each path is appended to
 * HostManager.HostList.ImageBaseUrl and loaded with Glide into the holder's ImageView. The banner
 * placeholder image is shown while a load is in progress and also when it fails.
 */
package com.ralrobex.health.doctor.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.net.HostManager;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class GlideImageLoader extends BannerImageAdapter<String> {

    public GlideImageLoader(List<String> data) {
        super(data);
    }


    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        // FIT_XY stretches whatever bitmap Glide delivers so that it fills the whole banner slot.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // The item string is joined directly onto the base URL, so each item must be a path
            // relative to that base.
            Glide.with(holder.itemView.getContext())
                    .load(HostManager.HostList.ImageBaseUrl+data)
                    .apply(new RequestOptions().fitCenter())
                    .error(R.mipmap.img_banner_holder)
                    .placeholder(R.mipmap.img_banner_holder)
                    .into(holder.imageView);

    }


}
