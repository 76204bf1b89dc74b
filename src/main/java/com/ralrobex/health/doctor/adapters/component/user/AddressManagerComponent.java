/*
 * Binds a saved address to its list row and reports when the user changes which address is the
 * default. The full address is the province, city, county and street joined with no separator.
 * Edit and delete taps are registered with the holder as child clicks. Toggling the radio button
 * writes isDef back into the same User object and broadcasts it on the EventBus.
 */
package com.ralrobex.health.doctor.adapters.component.user;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.utils.Utils;

import de.greenrobot.event.EventBus;

public class AddressManagerComponent extends BaseComponent<BaseViewHolder, User> {
    @Override
    public void showDatas(BaseViewHolder helper, User item) {
        helper.setText(R.id.tv_uname, item.name)
                .setText(R.id.tv_phone, item.mobile)
                .setText(R.id.tv_address, item.province + item.city + item.county + item.address)
                .addOnClickListener(R.id.tv_edit)
                .addOnClickListener(R.id.tv_delete);
        if (Utils.isEmpty(item.tags))
            helper.getView(R.id.rb_tags).setVisibility(View.GONE);
        else {
            helper.setText(R.id.rb_tags, item.tags)
                    .getView(R.id.rb_tags).setVisibility(View.VISIBLE);
        }
        RadioButton useAddress = helper.getView(R.id.btn_use_address);
        // The listener is removed before setChecked so that the binding's own state change does
        // not run an earlier listener and post an event nobody asked for.
        useAddress.setOnCheckedChangeListener(null);
        // Any nonzero isDef counts as the default address.
        useAddress.setChecked(item.isDef == 0 ? false : true);
        useAddress.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The item is changed in place, so the posted event carries the same object the
            // adapter holds.
            item.isDef = isChecked ? 1 : 0;
            EventBus.getDefault().post(MessageManager.obtain()
                    .setData(item)
                    .setAction(MessageManager.ACTION_IS_SELECTED));
        });
    }
}
