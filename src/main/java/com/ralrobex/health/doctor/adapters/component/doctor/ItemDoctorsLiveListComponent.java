/*
 * Shows one Tag as a bordered circular image loaded from its img url, with img_banner_holder used
 * both while loading and on error; no other Tag field is read.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.Tag;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class ItemDoctorsLiveListComponent extends BaseComponent<BaseViewHolder, Tag> {
    @Override
    public void showDatas(BaseViewHolder helper, Tag item) {
        final Context context = helper.itemView.getContext();
        GlideUtils.loadCircleBorder(context,item.img,R.mipmap.img_banner_holder,R.mipmap.img_banner_holder,10, (ImageView) helper.getView(R.id.img_tag));
    }
}
