/*
 * Shows a two-pane ranking screen, with departments in the left list and the ranked hospitals for
 * the chosen department in the right list. The intent's "TITLE" extra picks the ranking source (1
 * or 2) and the header and text of the info dialog, and any other title makes the screen throw. On
 * creation it requests the department list. When that arrives, it fills the left list and requests
 * the ranking for the first department. Tapping any department requests that department's ranking
 * again. Both responses come back through onRequestSuccess, told apart by their Api path, and
 * every hospital request sends the shared mSource.
 */
package com.ralrobex.health.doctor.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.hospital.HospitalIndexActivity3;
import com.ralrobex.health.doctor.adapters.RankDeptAdapter;
import com.ralrobex.health.doctor.adapters.RankOrderHospitalAdapter;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.RankDeptData;
import com.ralrobex.health.doctor.bean.hospital.HospitalRankData;
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.view.RankOrderDialog;
import com.ralrobex.health.doctor.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:复旦排名、北大排名等
 */
public class RankOrderActivity extends BaseActivity implements TitleBar.OnRightClickLisenner {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.list_left)
    RecyclerView listLeft;
    @BindView(R.id.list_right)
    RecyclerView listRight;

    /**
     * 1(复旦榜单)、2(北大榜单)
     */
    private int mSource = -1;

    private RankOrderHospitalAdapter mRankOrderHospitalAdapter;
    private List<RecyclerViewItemData> mRankOrderHospitalDatas = new ArrayList<>();

    private RankDeptAdapter mRankDeptAdapter;
    private List<RecyclerViewItemData> mRankDeptDatas = new ArrayList<>();
    private RankOrderDialog mRankOrderDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_order);
        ButterKnife.bind(this);
        // initViewData must run first: the adapters have to exist before a response can fill them,
        // and mSource must be set before requestRankHospital reads it.
        initViewData();
        requestRankDeptList();
    }

    private void requestRankDeptList() {
        RequestData requestData = new RequestData(Api.rankDeptList);
        request(requestData);
    }

    private void initViewData() {
        mRankOrderHospitalAdapter = new RankOrderHospitalAdapter(this, mRankOrderHospitalDatas);
        listRight.setLayoutManager(new LinearLayoutManager(this));
        listRight.setAdapter(mRankOrderHospitalAdapter);

        mRankDeptAdapter = new RankDeptAdapter(this, mRankDeptDatas);
        listLeft.setLayoutManager(new LinearLayoutManager(this));
        listLeft.setAdapter(mRankDeptAdapter);

        // The title is required. A missing or empty extra throws NullPointerException and stops
        // the screen from opening.
        final String title = (String) getIntent().getSerializableExtra("TITLE");
        if (TextUtils.isEmpty(title)) {
            throw new NullPointerException("title is null");
        } else {
            titleBar.showTitle(title);
            titleBar.setOnBackListener(() -> openMain());

            Bundle bundle = new Bundle();
            String header = "";
            String content = "";
            // Only these two exact strings set mSource. For example, "北大榜单" gives source 2 and the
            // beida header and text, while any other title leaves -1 and reaches the throw below.
            if ("北大榜单".equals(title)) {
                mSource = 2;
                header = getString(R.string.beida_header);
                content = getString(R.string.beida_des);
            } else if ("复旦榜单".equals(title)) {
                mSource = 1;
                header = getString(R.string.fudan_header);
                content = getString(R.string.fudan_des);
            }
            if (mSource < 0) {
                // The message lists the two accepted values, not the value that was actually
                // found.
                throw new RuntimeException("mSource is " + 1 + "(复旦榜单) or " + 2 + "(北大榜单)");
            }
            bundle.putString("HEADER", header);
            bundle.putString("CONTENT", content);
            // The dialog is built once here from the HEADER and CONTENT bundle, and onRightClick
            // reuses it each time.
            mRankOrderDialog = RankOrderDialog.newInstance(bundle);
            titleBar.setOnRightClickLisenner(this);
        }
    }

    @Override
    public void onRightClick(View v) {
        if (mRankOrderDialog != null) {
            mRankOrderDialog.show(getSupportFragmentManager(), "RankOrderDialog");
        }
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        // Only code 0 is handled; other codes leave both lists unchanged.
        if (response.code == 0) {
            // Both requests share this callback, so the path string of the Api decides which
            // parser runs.
            if (api.get().equals(Api.rankDeptList.get())) {
                List<RankDeptData> rankDeptData = GsonUtils.parseList(response.data, RankDeptData.class);
                // A null or empty department list leaves the left pane empty, and no hospital
                // request is sent.
                if (rankDeptData != null && rankDeptData.size() > 0) {
                    initNetRankDeptData(rankDeptData);
                    // The first department is auto-selected, so the right pane fills without a
                    // tap.
                    requestRankHospital(rankDeptData.get(0).deptId);
                }
            } else if (api.get().equals(Api.hosRankList.get())) {
                initNetHosRankList(mGson.fromJson(response.data, HospitalRankData.class));
            }
        }
    }

    private void initNetRankDeptData(List<RankDeptData> rankDeptData) {
        for (final RankDeptData data : rankDeptData) {
            // Each listener captures its own department's deptId. The left list is redrawn before
            // the ranking for that id is requested.
            data.onItemClickListener = (holder, o) -> {
                mRankDeptAdapter.notifyDataSetChanged();
                requestRankHospital(data.deptId);
            };
            // Items are appended without clearing, so a second department-list response would add
            // to the entries already there.
            mRankDeptDatas.add(data);
        }
        mRankDeptAdapter.notifyDataSetChanged();
    }

    private void initNetHosRankList(HospitalRankData hospitalRankData) {
        // Cleared first so that each department's ranking replaces the previous one instead of
        // adding to it.
        mRankOrderHospitalDatas.clear();

        List<HospitalRankData.PrizeListBean> prizeList = hospitalRankData.getPrizeList();
        if (prizeList != null) {
            for (final HospitalRankData.PrizeListBean bean : prizeList) {
                // Only awarded entries show rank numbers; nominees below the header don't.
                bean.isShowRankNum = true;
                // A tap opens the hospital page, passing getHid() as a Long under "HOSPITAL_ID".
                bean.onItemClickListener = (holder, o) -> openActivity(HospitalIndexActivity3.class, "HOSPITAL_ID",
                        Long.valueOf(bean.getHid()));
                mRankOrderHospitalDatas.add(bean);
            }
        }

        List<HospitalRankData.PrizeListBean> nominateList = hospitalRankData.getNominateList();
        if (nominateList != null && nominateList.size() > 0) {
            // The non-clickable header row is added only when at least one nominee exists, and it
            // separates the nominees from the ranked entries.
            MainFirstTitleData data = new MainFirstTitleData();
            data.isShowMore = false;
            data.title = "以下为提名医院";
            mRankOrderHospitalDatas.add(data);
            for (final HospitalRankData.PrizeListBean bean : nominateList) {
                bean.isShowRankNum = false;
                bean.onItemClickListener = (holder, o) -> openActivity(HospitalIndexActivity3.class, "HOSPITAL_ID",
                        Long.valueOf(bean.getHid()));
                mRankOrderHospitalDatas.add(bean);
            }
        }

        // The placeholder row appears only when both lists are null or empty. For example, an
        // empty prize list and a null nominee list give a single NoData row.
        if ((prizeList == null || prizeList.size() == 0) && (nominateList == null || nominateList.size() == 0)) {
            NoData noData = new NoData();
            noData.noDataImageRid = R.mipmap.icon_no_hospital;
            noData.noDataMessage = "本榜单暂未收录该科室排名";
            mRankOrderHospitalDatas.add(noData);
        }

        mRankOrderHospitalAdapter.notifyDataSetChanged();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) listRight.getLayoutManager();
        // Scrolls back to the top so a newly chosen department starts at its first row, not at the
        // previous scroll position.
        linearLayoutManager.scrollToPosition(0);
    }

    /**
     * Sends the chosen deptId together with the current mSource as the "source" parameter.
     */
    private void requestRankHospital(int mDeptId) {
        RequestData requestData = new RequestData(Api.hosRankList);
        requestData.addNVP("deptId", mDeptId);
        requestData.addNVP("source", mSource);
        request(requestData);
    }

}
