/*
 * Shows the user's coupons as a paged list. Refresh and load-more both send a getMyCoupon request.
 * Load-more uses the insTime of the last CouponBean in the list as a cursor. Both kinds of
 * response are parsed into CouponBean items and appended to the adapter. The "use now" button on a
 * row opens a web content page.
 */
package com.ralrobex.health.doctor.activities.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseListActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.user.CouponItemCanNotUseTitleComponent;
import com.ralrobex.health.doctor.adapters.component.user.CouponItemComponent;
import com.ralrobex.health.doctor.bean.CouponBean;
import com.ralrobex.health.doctor.bean.CouponCanNotUseBean;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.UMUtil;

import java.util.List;

/**
 * 我的优惠券
 */

public class MyCouponActivity extends BaseListActivity {

    @Override
    protected BaseAdapter getListAdapter() {
        // Each registered bean class gets its own row layout and component, so coupon rows and the
        // can't-use title row can share one list.
        BaseAdapter adapter = new BaseAdapter() {
        };
        adapter.addItemType(CouponBean.class, R.layout.item_my_coupon, new CouponItemComponent());
        adapter.addItemType(CouponCanNotUseBean.class, R.layout.item_can_not_use_coupon_title, new CouponItemCanNotUseTitleComponent());
        return adapter;
    }

    @Override
    protected void initDatas() {
        // The first load goes through onRefresh, which ends in requestCoupon.
        onRefresh();
    }

    @Override
    protected Object getResource() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response response) {
        resortData(response);
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response response) {
        resortData(response);
    }

    /**
     * Only CouponBean is parsed from response.data, and the items are appended after those already
     * in the adapter.
     */
    private void resortData(Response response) {
        List<CouponBean> couponBeans = GsonUtils.parseList(response.data, CouponBean.class);
        mAdapter.addData(couponBeans);
    }

    private void requestCoupon() {
        RequestData requestData = RequestData.newInstance(Api.getMyCoupon);
        // insTime is sent only when positive. After a load-more that set it to 1700, the request
        // carries insTime=1700; with 0 the request has no cursor.
        if (insTime > 0) {
            requestData.addNVP("insTime", insTime);
        }
        request(requestData);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        // Only tv_use_now is handled; any other child id does nothing beyond the super call.
        switch (view.getId()) {
            case R.id.tv_use_now: {
                // Logs the analytics event first, then opens the page in
                // HealthScienceContentActivity with a source tag.
                UMUtil.onEvent(this, "CREDIT_MALL_BANNER");
                Intent intent = new Intent(getApplicationContext(), HealthScienceContentActivity.class);
                intent.putExtra("EVENT_TRACKING_FROM", "mineCoupon");
                // The page address is BASE_HOST followed by a fixed path with pay=1.
                intent.putExtra("url", String.format("%sact/hta/#/pages/videos/videocard/index?pay=1", HostManager.HostList.BASE_HOST));
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // super runs before the new request is sent.
        super.onRefresh();
        requestCoupon();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // The cursor comes from the last CouponBean in the list; with no such item, no request is
        // made.
        CouponBean couponBean = getLastItem(CouponBean.class);
        if (couponBean != null) {
            insTime = couponBean.getInsTime();
            requestCoupon();
        }
    }

    @Override
    protected View getNodataView() {
        View noDataView = LayoutInflater.from(this).inflate(R.layout.no_data_kepu, null);
        TextView tvTip = noDataView.findViewById(R.id.tv_nodatas);
        Drawable drawable = getResources().getDrawable(R.mipmap.img_no_coupon);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the image does not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTip.setCompoundDrawables(null, drawable, null, null);
        tvTip.setText("暂无优惠券");
        return noDataView;
    }
}
