/*
 * Binds an ad row. It sets the title, registers the close image as a child-click target for the
 * hosting adapter, and loads the ad picture, with R.drawable.people passed as both fallback
 * drawables.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

/**
 * 广告栏
 */

public class AdItemComponent extends BaseComponent<BaseViewHolder, Ad> {

    @Override
    public void showDatas(BaseViewHolder viewHolder,  Ad bean) {
        viewHolder.setText(R.id.tv_title, bean.title).addOnClickListener(R.id.img_ads_close);
        GlideUtils.loadCommenImage(viewHolder.itemView.getContext(), bean.picUrl, R.drawable.people,
                R.drawable.people, (ImageView) viewHolder.getView(R.id.img_ad));
    }
}
