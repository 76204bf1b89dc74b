/*
 * Binds one poster tab: it resizes the cell to a quarter of the parent width, sets the title and
 * loads the icon through GlideUtils.loadImage.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

/**
 * 健康管理 海报
 */
public class ItemTabComponent extends BaseComponent<BaseViewHolder, MainConfigBean> {


    public ItemTabComponent (int parentWidth) {
        this.parentWidth = parentWidth;
    }

    /**
     * Field initializers run before the constructor body, so the value passed to the constructor
     * is what showDatas uses.
     */
    private int parentWidth = 0;

    @Override
    public void showDatas (BaseViewHolder helper, MainConfigBean item) {
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams ();
        // There is no zero check here, unlike the disease cell: parentWidth 800 gives cells 200
        // wide, and parentWidth 0 gives width 0.
        params.width = parentWidth / 4;
        helper.itemView.setLayoutParams (params);
        helper.setText (R.id.tv_main_first_tab, item.title);
        GlideUtils.loadImage (helper.itemView.getContext (),
                item.icon,
                R.mipmap.img_holder_config,
                R.mipmap.img_holder_config,
                (ImageView) helper.getView (R.id.img_main_first_tab));
    }

}
