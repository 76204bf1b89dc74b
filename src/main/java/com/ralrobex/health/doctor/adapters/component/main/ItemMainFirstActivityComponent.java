/*
 * Binds one top-of-page activity banner. Only the Ad's picture URL is used, loaded with a rounded
 * border and a banner placeholder. MainFirstActivityComponent registers this class for the Ad rows
 * of its nested list.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

/**
 * 健康管理 顶部活动
 */
public class ItemMainFirstActivityComponent extends BaseComponent<BaseViewHolder, Ad> {

    @Override
    public void showDatas (BaseViewHolder helper, Ad item) {

        GlideUtils.loadCircleBorder (helper.itemView.getContext (),
                item.picUrl,
                R.mipmap.img_banner_holder,
                R.mipmap.img_banner_holder,
                20,
                (ImageView) helper.getView (R.id.img_main_first_activity));
    }
}
