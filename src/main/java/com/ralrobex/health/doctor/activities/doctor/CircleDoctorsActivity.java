/*
 * Shows one circle's header (name, intro, round image) above a paged list of its doctors, and
 * folds that header into the title bar as the user scrolls. initDatas binds the views, installs
 * the app-bar offset listener, reads the Expert passed under "DOCTOR", and then builds the share
 * content and the header before the first onRefresh. Each list request sends the circle id plus
 * the inherited sortTime cursor. Refresh and load-more results are both parsed as Doctor lists and
 * appended to mAdapter. The title-bar menu items and the order button send the user to login first
 * when User.isLogin() is false.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseListActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.doctor.ItemDoctorComponent;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.CancelAttentionPop;
import com.ralrobex.health.doctor.widget.FontTextview;

/**
 * 类 : 圈内医生列表
 */

public class CircleDoctorsActivity extends BaseListActivity implements ShareListener.OnShareListener{

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.img_circle_logo)
    ImageView imgCircleLogo;
    @BindView(R.id.detail_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_circle_name)
    FontTextview tvCircleName;
    @BindView(R.id.tv_be_good_at)
    FontTextview tvBeGoodAt;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_round)
    TextView tvRound;
    @BindView(R.id.tv_circle_doctor_title)
    TextView tvCircleDoctorTitle;
    CancelAttentionPop mCancelAttentionPop;

    @BindView(R.id.parent_user_header)
    View parentUserHeader;

    Expert mExpert;
    private UMShareUtil.ShareContent shareContent;

    @Override
    protected void initDatas() {
        ButterKnife.bind(this);
        mTitleBar.setOnBackListener(this::finish);
        //滑动监听
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> mAppBarLayout.post(() -> {
            int scrollRange = appBarLayout.getTotalScrollRange();
            int height = mToolbar.getMeasuredHeight();
            int move = Math.abs(verticalOffset);
            if (verticalOffset == 0) {
                //完全展开
                mTitleBar.showTitle("");
                tvCircleDoctorTitle.setVisibility(View.VISIBLE);
                tvRound.setVisibility(View.VISIBLE);
                //区内医生完全展示，头部完全展示
                mToolbar.setBackgroundColor(Color.TRANSPARENT);
                ImmersionBar.with(CircleDoctorsActivity.this).statusBarColor(R.color.transparent).init();
            } else if (move >= scrollRange) {
                //完全收缩
                mTitleBar.showTitle("圈内医生");
                tvCircleDoctorTitle.setVisibility(View.GONE);
                tvRound.setVisibility(View.GONE);
                //区内医生完全折叠头部，头部融于titlebar

                mToolbar.setBackgroundColor(Color.WHITE);
                ImmersionBar.with(CircleDoctorsActivity.this).statusBarColor(R.color.white).init();
            } else if (move >= scrollRange - height && move < scrollRange) {
                // For example, with range 600 and toolbar 150 the band is 450–599. At move 500,
                // offsetInBand = 50 and alpha = 1 − 50/150 ≈ 0.67.
                float offsetInBand = (move - scrollRange + height);
                float alpha = 1.0f - (offsetInBand / height);
                // Alpha falls from 1 at the start of the band toward 0 at full collapse, and it is
                // applied to the round label, the title and the user header together.
                tvRound.setAlpha(alpha);
                tvCircleDoctorTitle.setAlpha(alpha);
                parentUserHeader.setAlpha(alpha);
            } else {
                //展开到一定程度
                if (tvCircleDoctorTitle.getVisibility() == View.GONE) {
                    // Above the band only visibility is restored; alpha keeps whatever value the
                    // band branch last set.
                    tvCircleDoctorTitle.setVisibility(View.VISIBLE);
                }
                if (tvRound.getVisibility() == View.GONE) {
                    tvRound.setVisibility(View.VISIBLE);
                }
            }

        }));
        // initShareContent reads this Expert's fields directly, so the "DOCTOR" extra must be
        // present; initHeader has its own early return on null.
        this.mExpert = getIntent().getParcelableExtra("DOCTOR");
        initShareContent(mExpert);
        initHeader();
        onRefresh();
    }

    /**
     * Builds the share payload once. The link carries the circle id as cid under BASE_HOST, the
     * title and text are the circle name and intro, and the image is ImageBaseUrl plus homeImg
     * when cType is 1, or avatarUrl otherwise. The listener routes share events to the empty
     * callbacks at the end of the class.
     */
    private void initShareContent(Expert expert) {
        shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = this;
        shareContent.link = String.format("%sm/#/pages/circlesOne/doctorList/index?cid=%s",HostManager.HostList.BASE_HOST,expert.id);
        shareContent.title = expert.name;
        shareContent.imageUrl = HostManager.HostList.ImageBaseUrl + (expert.cType == 1 ? expert.homeImg : expert.avatarUrl);
        shareContent.text = expert.intro;
        shareContent.listener = new ShareListener().setOnShareListener(this);
    }

    @Override
    protected Object getResource() {
        return R.layout.activity_circle_doctors;
    }

    /**
     * Fills the header and wires the title-bar buttons. cType 1 loads homeImg and cType 2 loads
     * avatarUrl; any other value leaves the image view as laid out. The right button shows a
     * drop-down pop whose report and reserve items both require login, and report opens
     * CheckReportActivity with from set to 0. The share button opens ShareDialog only when
     * shareContent exists.
     */
    private void initHeader() {
        if (mExpert == null) {
            return;
        }
        tvCircleName.setText(mExpert.name);
        tvBeGoodAt.setText(mExpert.intro);
        if (mExpert.cType == 1){
            GlideUtils.loadCircleBorderImage(this,mExpert.homeImg , R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, imgCircleLogo,2,Color.WHITE);
        }else if (mExpert.cType == 2){
            GlideUtils.loadCircleBorderImage(this,mExpert.avatarUrl , R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, imgCircleLogo,2,Color.WHITE);
        }

        mCancelAttentionPop = new CancelAttentionPop(this);
        mTitleBar.setOnRightClickLisenner(v -> {
            if (mCancelAttentionPop != null) {
                mCancelAttentionPop.setReportOnClickListener(v1 -> {
                    if (!User.isLogin()){
                        toLoginActivity();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 0);
                    openActivity(CheckReportActivity.class,bundle);
                    //检查报告
                }).setReserveOnClickListener(v12 -> {
                    if (!User.isLogin()){
                        toLoginActivity();
                        return;
                    }
                    openActivity(MyAppointmentActvity.class);
                });
                // Both item listeners are set again on every click, before the pop is shown below
                // the right image.
                mCancelAttentionPop.showAsDropDown(mTitleBar.getRightImg());
            }
        });

        mTitleBar.setOnShareClickLisenner(v -> {
            if (shareContent == null) {
                return;
            }
            new ShareDialog(CircleDoctorsActivity.this, shareContent).show();
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // One item type: Doctor rows use component_find_doctor_list with the order button shown.
        BaseAdapter adapter = new BaseAdapter(){};
        adapter.addItemType(Doctor.class, R.layout.component_find_doctor_list, new ItemDoctorComponent().setShowOrder(true));
        return adapter;
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response response) {
        mAdapter.addData(GsonUtils.parseList(response.data,Doctor.class));
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response response) {
        mAdapter.addData(GsonUtils.parseList(response.data,Doctor.class));
    }


    /**
     * The base refresh runs first, and then the request goes out with whatever value sortTime
     * holds.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        requestCircleDoctor();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // Paging cursor: sortTime becomes the last Doctor's sortTime parsed as a long.
        // Long.parseLong throws NumberFormatException if that string is null or not numeric. With
        // no Doctor item, no request is sent.
        Doctor doctor = getLastItem(Doctor.class);
        if (doctor != null) {
            this.sortTime = Long.parseLong(doctor.sortTime);
            requestCircleDoctor();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Object doc = mAdapter.getData().get(position);
        if (doc instanceof Doctor) {
            openActivity(DoctorNew2Activity.class, "doctorId", ((Doctor) doc).did);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the tv_order child reacts. A logged-in user gets ReserveDoctorActivity with the
        // Doctor parcelled under "DOCTOR".
        if (view.getId() == R.id.tv_order){
            Object doc = mAdapter.getData().get(position);
            if (doc instanceof Doctor) {
                if (!User.isLogin()){
                    toLoginActivity();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("DOCTOR",(Doctor)doc);
                openActivity(ReserveDoctorActivity.class,bundle);
            }
        }
    }

    private void requestCircleDoctor() {
        // The request sends the circle id taken from mExpert and the sortTime cursor, so mExpert
        // must be non-null here.
        RequestData requestData = RequestData.newInstance(Api.circleDoctor);
        requestData.addNVP("id", mExpert.id);
        requestData.addNVP("sortTime", sortTime);
        request(requestData);
    }


    /**
     * Returns false; the status bar colour here is set instead by the offset listener through
     * ImmersionBar.
     */
    @Override
    protected boolean isUniteBarColor() {
        return false;
    }

    /**
     * The share callbacks take no action.
     */
    @Override
    public void onStartShare() {

    }

    @Override
    public void onResultShare(int shareType) {

    }

    @Override
    public void onErrorShare() {

    }

    @Override
    public void onCancelShare() {

    }
}
