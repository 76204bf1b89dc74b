/*
 * Lists delivery addresses through the BaseListActivity hooks. onInitFinished sets the title and
 * the new-address button, registers for bus events and loads the first page. onRefresh requests
 * addrList, and onPull2RefreshSuccess appends the parsed rows. A saved default, a result from
 * NewAddressActivity and the initial load all end in onRefresh. Bus registration lasts from
 * onInitFinished until onDestroy.
 */
package com.ralrobex.health.doctor.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseListActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.user.AddressManagerComponent;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.view.TitleBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Delivery addresses (addrList). New and edited addresses go through NewAddressActivity, which
 * answers 272 / 273; ticking a row's default button saves it as the default through addr. With
 * the IS_SELECT extra a tapped row is handed back as ACTION_MESSAGE_ADDRESS_ITEM and the screen
 * closes.
 */
public class AddressManagerActivity extends BaseListActivity {
    /**
     * New and edit share this request code; onActivityResult decides by result code alone.
     */
    private static final int REQUEST_EDIT_ADDRESS = 1;

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter adapter = new BaseAdapter() {
        };
        adapter.addItemType(User.class, R.layout.item_address_manager, new AddressManagerComponent());
        return adapter;
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected Object getResource() {
        return R.layout.activity_address_manager;
    }

    @Override
    public void onInitFinished() {
        super.onInitFinished();
        ((TitleBar) findViewById(R.id.title_bar)).showTitle("收货地址");
        findViewById(R.id.tv_new_address).setOnClickListener(v ->
                openActivityForresult(NewAddressActivity.class, null, REQUEST_EDIT_ADDRESS));
        // Registration lets onBusMessageEvent receive ACTION_IS_SELECTED from address rows;
        // onDestroy removes it.
        EventBusUtil.register(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        request(RequestData.newInstance(Api.addrList));
    }

    @Override
    public void onLoadMoreRequested() {
        // The whole list comes in one answer.
        mAdapter.loadMoreEnd();
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
        // Appends every parsed User row to the adapter's data.
        mAdapter.addData(GsonUtils.parseList(responseData.data, User.class));
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        super.onRequestSuccess(api, responseData);
        // After the default is saved, the list is reloaded so every row shows the new default.
        if (Api.addr.equals(api) && responseData.isSuccess()) {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getData().get(position);
        // Without IS_SELECT a row tap does nothing here; with it, the address is posted on the bus
        // and the screen closes.
        if (item instanceof User && getIntent().getBooleanExtra("IS_SELECT", false)) {
            EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_MESSAGE_ADDRESS_ITEM).setData(item));
            finish();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getData().get(position);
        // Only the edit button acts; the row goes to NewAddressActivity as the "user" parcelable
        // to prefill the form.
        if (item instanceof User && view.getId() == R.id.tv_edit) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("user", (User) item);
            openActivityForresult(NewAddressActivity.class, bundle, REQUEST_EDIT_ADDRESS);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent event) {
        // The component has already set isDef on the row; only a newly ticked default is saved.
        if (MessageManager.ACTION_IS_SELECTED.equals(event.getAction()) && event.getData() instanceof User) {
            User address = (User) event.getData();
            if (address.isDef == 1) {
                // The whole address goes out with the row's aid and isDef 1, not just the flag.
                request(RequestData.newInstance(Api.addr).addNVP("aid", address.aid)
                        .addNVP("name", address.name).addNVP("mobile", address.mobile)
                        .addNVP("province", address.province).addNVP("city", address.city)
                        .addNVP("county", address.county).addNVP("address", address.address)
                        .addNVP("isDef", 1));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NewAddressActivity answers 272 for a new address and 273 for a saved one.
        if (resultCode == 272 || resultCode == 273) {
            // A result code other than 272 or 273, such as a cancel, leaves the list as it is.
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onInitFinished.
        EventBusUtil.unregister(this);
    }
}
