/*
 * Binds each banner slide's image path by appending it to the image base URL and loading it with
 * Glide into the holder's image view. The same placeholder image shows while loading and on error,
 * and the image is center-cropped and then given rounded corners.
 */
package com.ralrobex.health.doctor.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.net.HostManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

public class GlideImageRoundBorderLoader extends BannerImageAdapter<String> {
    /**
     * The corner radius of 20 is in pixels, as Glide's RoundedCorners takes it. The crop is
     * applied first, so the corners are rounded on the cropped image.
     */
    RoundedCorners roundedCorners = new RoundedCorners(20);
    /**
     * One options object is shared by every bind of this adapter, and each bind sets the same
     * placeholder, error image and transforms on it.
     */
    final RequestOptions transform = new RequestOptions();



    public GlideImageRoundBorderLoader(ArrayList<String> bannerList) {
        super(bannerList);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {

        Glide.with(holder.itemView.getContext())
                .load((HostManager.HostList.ImageBaseUrl + data))
                .apply(transform
                        .placeholder(R.mipmap.img_banner_holder)//加载成功前显示的图片
                        .error(R.mipmap.img_banner_holder)//加载错误时显示的图片
                        .transforms(new CenterCrop(),roundedCorners))
                .into(holder.imageView);

    }



}
