/*
 * Binds one tab-switch entry from a MainConfigBean: its title goes into the text view, and its
 * icon URL is loaded through GlideUtils.loadCommenImage with one config placeholder passed for
 * both fallback slots.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

/**
 * 切换 医生科室  诊疗 医院  排行榜 行业资讯
 */
public class DoctorTabsComponent extends BaseComponent<BaseViewHolder, MainConfigBean> {
    @Override
    public void showDatas (BaseViewHolder helper, MainConfigBean item) {
        helper.setText (R.id.tv_title, item.title);
        GlideUtils.loadCommenImage (helper.itemView.getContext (),
                item.icon,
                R.mipmap.img_holder_config,
                R.mipmap.img_holder_config,
                (ImageView) helper.getView (R.id.img_icon));
    }

}
