/*
 * Shows a circle's introduction: a header from the Expert passed in the intent, a title row, then
 * pages of the circle's doctors ending in a load-more footer. onCreate wires the list, then
 * requests circle info; that success callback puts the Expert and title into mDatas and requests
 * the first doctor page. Scrolling to the end takes a cursor from the last doctor and asks for the
 * next page, and isLoading blocks overlapping requests. mDatas is the adapter's own list, so each
 * change is followed by a notify call.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.CircelIntroduceAdapter;
import com.ralrobex.health.doctor.bean.LoadMoreData;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.EndLessOnScrollListener;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 病友圈 圈子介绍
 */
public class CircleIntroduceActivity extends BaseActivity {

    @BindView(R.id.datas_container)
    RecyclerView dataListContainer;

    List<RecyclerViewItemData> mDatas = new ArrayList<>();
    CircelIntroduceAdapter mAdapter;
    Expert mExpert;
    private boolean isLoading;

    private int mDocSort = -1;//排序ID
    private LoadMoreData mLoadMoreData = new LoadMoreData();
    private long mSortTime = 0;//按时间排序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_introduce);
        ButterKnife.bind(this);

        initViewData();
        requestCircleInfo();
    }

    /**
     * 请求圈子信息
     */
    private void requestCircleInfo() {
        // The intent must carry a Parcelable Expert under "doctors"; only its id is sent.
        Expert expert = (Expert) getIntent().getExtras().getParcelable("doctors");
        requestWithProgress(RequestData.newInstance(Api.circleInfo).addNVP("id",
                expert.id));
    }

    /***
     * 请求圈子医生列表
     */
    private void requestCircleDoctor() {
        // Set before the request so the scroll listener's getLoadingState holds off further
        // load-more until the success or error callback clears it.
        isLoading = true;
        Expert expert = (Expert) getIntent().getExtras().getParcelable("doctors");
        requestWithProgress(RequestData.newInstance(Api.circleDoctor).addNVP("id",
                expert.id).addNVP("sortTime", mSortTime));
    }

    /**
     * 获取列表最后一个item
     *
     * @return 最后一个item
     */
    public Doctor getLastItem() {
        Doctor mDoctor = null;
        // Scans backward and stops before index 0, which holds the Expert header; returns null
        // when no doctor is in the list yet.
        for (int i = mDatas.size() - 1; i >= 1; i--) {
            RecyclerViewItemData recyclerViewItemData = mDatas.get(i);
            if (recyclerViewItemData instanceof Doctor) {
                mDoctor = (Doctor) recyclerViewItemData;

                break;
            }

        }
        return mDoctor;
    }

    private void initViewData() {
        dataListContainer.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CircelIntroduceAdapter(this, mDatas);
        dataListContainer.setAdapter(mAdapter);
        dataListContainer.addOnScrollListener(new EndLessOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Once the footer is marked finished, reaching the end sends no more requests.
                if (mLoadMoreData.isFinished()) return;

                Doctor lastItem = getLastItem();
                if (lastItem == null) return;
                try {
                    // The next page is keyed by the last doctor's sortTime; "1700" becomes 1700,
                    // while an unparsable value sends -2.
                    mSortTime = Long.parseLong(lastItem.sortTime);
                } catch (Exception e) {
                    mSortTime = -2;
                }
                // Setting mDocSort away from -1 changes how an empty page is treated in
                // addCircleDoctorDataToList.
                mDocSort = lastItem.sort;
                loadMoreData();
            }

            @Override
            public boolean getLoadingState() {
                return isLoading;
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // The footer is switched to loading only if it is currently in the list.
        int position = mDatas.indexOf(mLoadMoreData);
        if (position != -1) {
            mLoadMoreData.onLoading();
        }
        requestCircleDoctor();
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        super.onRequestSuccess(api, responseData);
        isLoading = false;
        try {
            if (responseData.code == 0) {
                // Responses are routed by comparing the endpoint strings of the two Api values.
                if (Api.circleInfo.get().equals(api.get())) {  //获取圈子信息

                    // The header is rebuilt from the intent's Expert, not from responseData.
                    mExpert = getIntent().getExtras().getParcelable("doctors");
                    initCircleInfo(mExpert);
                    requestCircleDoctor();
                } else if (Api.circleDoctor.get().equals(api.get())) {  //获取圈子医生列表
                    List<Doctor> doctorData = GsonUtils.parseList(responseData.data, Doctor.class);
                    addCircleDoctorDataToList(doctorData);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or list updates, including those in
            // addCircleDoctorDataToList, is only logged and the list stays as it was.
            LogUtil.d("Exception1111", e.toString());
        }
    }

    @Override
    public void onRequestError(Api api, Response responseData) {
        super.onRequestError(api, responseData);
        // Clearing the flag lets a later scroll retry the failed page.
        isLoading = false;
    }

    /***
     * 添加圈子医生列表
     */
    private void addCircleDoctorDataToList(List<Doctor> doctorData) {
        // An empty first page (mDocSort still -1) leaves the list with no footer; an empty later
        // page falls through and marks the footer finished.
        if ((doctorData == null || doctorData.size() == 0) && mDocSort == -1) return;
        // The footer is taken out so new doctors land before it, then it is appended once at the
        // end.
        removeLoading();
        if (doctorData != null && doctorData.size() > 0) {
            for (final Doctor doctor : doctorData) {
                doctor.onItemClickListener = (holder, v) -> {
                    openActivity(DoctorNew2Activity.class, "doctorId", doctor.did);
                };
                mDatas.add(doctor);
            }
            // mDatas also counts the header and title, so with both present, 14 or more doctors
            // keeps the footer loading; fewer marks it finished.
            if (mDatas.size() > 15) mLoadMoreData.onLoading();
            else mLoadMoreData.onLoadFinish();
        } else {
            mLoadMoreData.onLoadFinish();
        }
        mDatas.add(mLoadMoreData);
        ((Doctor) mDatas.get(2)).isShowKingIcon = (mExpert.cType != 1); //圈子类型不为1时显示金冠
        mAdapter.notifyDataSetChanged();
    }

    private void removeLoading() {
        int indexOf = mDatas.indexOf(mLoadMoreData);
        if (indexOf != -1) mDatas.remove(indexOf);
    }

    private void initCircleInfo(Expert expert) {
        // Clearing first means a repeated circle-info response rebuilds the list rather than
        // duplicating the header.
        mDatas.clear();
        if (expert != null) {
            mDatas.add(expert);
        }
        MainFirstTitleData recommendDataTitle = new MainFirstTitleData();
        recommendDataTitle.title = "圈内医生";
        recommendDataTitle.isShowMore = (false);
        mDatas.add(recommendDataTitle);
        mAdapter.notifyItemRangeInserted(0, mDatas.size());
    }
    @Override
    protected int getStatusColor() {
        return R.color.transport;
    }

    @Override
    protected boolean isUniteBarColor() {
        return false;
    }

}
