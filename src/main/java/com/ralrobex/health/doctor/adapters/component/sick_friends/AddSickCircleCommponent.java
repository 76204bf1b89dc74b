/*
 * Registers add_sick_circle as a child click target on the library holder, so a tap reaches the
 * owning adapter's child click callback; the item itself is not read.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.sick_friends.AddPicBean;

public class AddSickCircleCommponent extends BaseComponent<BaseViewHolder,AddPicBean>{
    @Override
    public void showDatas(BaseViewHolder baseViewHolder, AddPicBean itemEntity) {
        baseViewHolder.addOnClickListener(R.id.add_sick_circle);
    }
}
