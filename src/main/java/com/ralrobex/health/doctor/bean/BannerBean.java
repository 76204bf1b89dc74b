/*
 * Carries a list of banner images as one list row, built up by chained calls. addImage creates the
 * list on first use, then appends an image bean holding the given URL, and both mutators return
 * this.
 */
package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.ArrayList;
import java.util.List;

public class BannerBean extends BaseListBean implements RecyclerViewItemData {
    private List<BannerImageBean> mBannerImageBeans;

    public List<BannerImageBean> getBannerImageBeans() {
        return mBannerImageBeans;
    }

    public BannerBean setBannerImageBeans(List<BannerImageBean> bannerImageBeans) {
        mBannerImageBeans = bannerImageBeans;
        return this;
    }

    public BannerBean addImage(String imgUrl) {
        if (mBannerImageBeans == null) {
            mBannerImageBeans = new ArrayList<>();
        }
        mBannerImageBeans.add(new BannerImageBean().setPicUrl(imgUrl));
        return this;
    }

}
