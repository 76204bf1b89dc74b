/*
 * Lists orders of type KyOrderBean, paged by the insTime field that refresh and load-more share.
 * Tapping an order sends a GET for a token with the user's mobile number, the order id, type 2 and
 * the nickname. When that succeeds, a web page address is built from the returned appId and token.
 * It is opened in HealthScienceContentActivity under the "url" extra.
 */
package com.ralrobex.health.doctor.activities.user.third_part;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseListActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.third_part.KyOrderListComponent;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.third_part.KyOrderBean;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.JsonUtil;

public class RegisterOrderActivity extends BaseListActivity {

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter adapter = new BaseAdapter() {
        };
        adapter.addItemType(KyOrderBean.class, R.layout.item_ky_order, new KyOrderListComponent());
        return adapter;
    }

    @Override
    protected void initDatas() {
        onRefresh();
    }

    @Override
    protected Object getResource() {
        return R.layout.activity_register_order;
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response response) {
        mAdapter.addData(GsonUtils.parseList(response.data, KyOrderBean.class));
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response response) {
        mAdapter.addData(GsonUtils.parseList(response.data, KyOrderBean.class));
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        // super runs first; only getKyToken responses are handled here.
        super.onRequestSuccess(api, response);
        if(response.isSuccess()){
            if(Api.getKyToken.equals(api)){
                // appId and token are read from the response data and put into the address with
                // String.format exactly as returned, with no encoding.
                JSONObject jsonObject = JsonUtil.parseJsonToJsonObject(response.data);
                String url = String.format("https://h5-test.carelink.cn/common/entrance?appId=%s&token=%s",
                        jsonObject.getString("appId"), jsonObject.getString("token"));
                Intent intent = new Intent(this, HealthScienceContentActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh uses the current time as its cursor; the income screens send null instead.
        insTime = DataUtil.currentTimeMillis();
        kyOrderList();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        KyOrderBean lastItem = getLastItem(KyOrderBean.class);
        if(lastItem != null){
            // The last order's insTime becomes the cursor. kyOrderList reads the shared field, so
            // it uses whichever value was set last.
            insTime = lastItem.getInsTime();
            kyOrderList();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Only KyOrderBean rows start a token request; other row types are ignored.
        Object obj = adapter.getData().get(position);
        if(obj instanceof KyOrderBean){
            KyOrderBean kyOrderBean = (KyOrderBean) obj;
            getToken(kyOrderBean.getOrderId());
        }
    }

    public void kyOrderList(){
        request(RequestData.newInstance(Api.kyOrderList).addNVP("insTime", insTime));
    }

    public void getToken(String orderId){
        // Sent as GET with type fixed at 2; the mobile number and nickname come from the current
        // User.
        requestByGet(RequestData.newInstance(Api.getKyToken)
                .addNVP("mobile", User.getUser().mobile)
                .addNVP("id", orderId)
                .addNVP("type", 2)
                .addNVP("nickName", User.getUser().nickname));
    }
}
