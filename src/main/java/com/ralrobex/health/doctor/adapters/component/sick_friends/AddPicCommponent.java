/*
 * Shows the fixed post_add image in img_pic for an AddPicBean item, without reading any of the
 * item's fields.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.sick_friends.AddPicBean;

public class AddPicCommponent extends BaseComponent<BaseViewHolder,AddPicBean>{
    @Override
    public void showDatas(BaseViewHolder baseViewHolder, AddPicBean itemEntity) {
        baseViewHolder.setImageResource(R.id.img_pic, R.mipmap.post_add);
    }
}
