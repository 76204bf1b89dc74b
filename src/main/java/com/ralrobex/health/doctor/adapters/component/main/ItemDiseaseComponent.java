/*
 * Binds one common-disease cell. It can size the cell to a sixth of the parent width, then sets
 * the disease name and loads the icon. The marker value "all" swaps the remote image for a bundled
 * resource.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

/**
 * 健康管理 常见疾病
 */
public class ItemDiseaseComponent extends BaseComponent<BaseViewHolder, DiseaseData> {

    /**
     * parentWidth is the total width split among cells, in the units LayoutParams uses. Passing 0
     * keeps the layout's own item width.
     */
    public ItemDiseaseComponent (int parentWidth) {
        this.parentWidth = parentWidth;
    }

    /**
     * Field initializers run before the constructor body, so the constructor's value is the one
     * that stays.
     */
    private int parentWidth = 0;

    @Override
    public void showDatas (BaseViewHolder helper, DiseaseData item) {
        if (parentWidth != 0) {
            ViewGroup.LayoutParams params = helper.itemView.getLayoutParams ();
            // With parentWidth 720, each cell is 120 wide. Integer division drops the remainder,
            // so 725 also gives 120.
            params.width = parentWidth / 6;
            helper.itemView.setLayoutParams (params);
        }
        helper.setText (R.id.tv_main_first_disease, item.disName);
        // "all".equals returns false for a null icon, so a null icon takes the remote-load branch.
        if ("all".equals (item.icon)) {
            GlideUtils.loadFile (helper.itemView.getContext (),
                    R.mipmap.icon_disease_all,
                    R.mipmap.img_holder_config,
                    R.mipmap.img_holder_config,
                    (ImageView) helper.getView (R.id.img_main_first_disease));
        } else {
            GlideUtils.loadCommenImage (helper.itemView.getContext (),
                    item.icon,
                    R.mipmap.img_holder_config,
                    R.mipmap.img_holder_config,
                    (ImageView) helper.getView (R.id.img_main_first_disease));
        }

    }
}
