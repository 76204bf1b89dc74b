/*
 * Shows a list of diseases sorted by the pinyin of their names, with a side letter index for
 * jumping between sections. onCreate builds the views and then requests Api.diseases. A successful
 * response is parsed into SortBean items, which showSortDatas turns into index sections, sorts and
 * appends to mAllCities; the adapter and the section decoration both hold that same list. Tapping
 * an item calls dismiss, which opens one of two screens chosen by the "from" extra and passes
 * disId and disName.
 */
package com.ralrobex.health.doctor.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.AllQuickFindDoctorsActivity;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.zaaach.citypicker.adapter.CityListAdapter;
import com.zaaach.citypicker.adapter.InnerListener;
import com.zaaach.citypicker.adapter.decoration.DividerItemDecoration;
import com.zaaach.citypicker.adapter.decoration.SectionItemDecoration;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.SortBean;
import com.zaaach.citypicker.util.ScreenUtil;
import com.zaaach.citypicker.view.SideIndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortVideoActivity extends BaseActivity implements SideIndexBar.OnIndexTouchedChangedListener, InnerListener {

    /**
     * Values of the "from" extra, read into fromCode, that decide which screen dismiss opens.
     */
    public static final int CODE_VIDEO = 0x001;

    public static final int CODE_QUICK_FIND_DOCTOR = 0x002;

    RecyclerView mRecyclerView;
    private CityListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private TextView mOverlayTextView;
    private SideIndexBar mIndexBar;
    private View mEmptyView;

    /**
     * 所有城市列表
     */
    private List<SortBean> mAllCities = new ArrayList<>();
    /** 热门城市 */
    private List<HotCity> mHotCities = new ArrayList<>();


    /**
     * Defaults to CODE_VIDEO when the extra is absent; any value other than the two codes makes
     * dismiss build the bundle but open nothing.
     */
    private int fromCode;


    /**
     * Needs initViews to have run first, since it uses mIndexBar and mAdapter. Sections keep
     * first-seen order and skip any key the index bar's defaultContains rejects: keys B, A, B and
     * one rejected key give [B, A].
     */
    private void showSortDatas(List<SortBean> list){
        final List<String> sections = new ArrayList<>();//保存区域
        for (SortBean city : list) {
            // setPinyin's return value is the section key for this item.
            String section = city.setPinyin();
            LogUtil.d("firstLetter",section);
            if(!sections.contains(section)){//没有出现过该区域
                if(mIndexBar.defaultContains(section)) {
                    sections.add(section);
                }
            }
        }

        // After 500 ms on the index bar's thread, the incoming list is sorted in place and
        // appended, not swapped in, so a second successful response would add its items again.
        mIndexBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIndexBar.updateSections(sections);//更新索引条
                Collections.sort(list);
                // mAllCities is the list given to both SectionItemDecoration and CityListAdapter,
                // so filling it here is what lets notifyDataSetChanged show the rows and their
                // section headers.
                mAllCities.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }, 500);
    }




    private void initViews() {
        fromCode = getIntent().getIntExtra("from", CODE_VIDEO);

        mRecyclerView = findViewById(R.id.cp_city_recyclerview);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        //绑定数据
        final SectionItemDecoration sectionItemDecoration = new SectionItemDecoration(this, mAllCities);
        mRecyclerView.addItemDecoration(sectionItemDecoration, 0);//区域分隔
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this), 1);//item分隔
        mAdapter = new CityListAdapter(this, mAllCities, mHotCities, 0);
        mAdapter.autoLocate(true);
        mAdapter.setInnerListener(this);
        mAdapter.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only when scrolling stops is the index bar's highlighted letter synced with the
                // section the decoration reports as current.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.refreshLocationItem();

                    String currentSection = sectionItemDecoration.getCurrentSection();
                    mIndexBar.updateSection(currentSection);
                }
            }
        });

        mEmptyView = findViewById(R.id.cp_empty_view);

        mOverlayTextView = findViewById(R.id.cp_overlay);
        mIndexBar = findViewById(R.id.cp_side_index_bar);
        // Passes the navigation bar height to the index bar.
        mIndexBar.setNavigationBarHeight(ScreenUtil.getNavigationBarHeight(this));
        mIndexBar.setOverlayTextView(mOverlayTextView)
                .setOnIndexChangedListener(this);
        mLayoutManager.scrollToPosition(0);
    }

    private void diseases(){
        // The reply arrives in onRequestSuccess.
        request(RequestData.newInstance(Api.diseases));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_video);
        initViews();
        diseases();
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        // Failed responses and replies to other APIs are ignored, leaving the list empty.
        if(responseData.isSuccess() && Api.diseases.equals(api)){
            showSortDatas(GsonUtils.parseList(responseData.data, SortBean.class));
        }
    }

    @Override
    public void onIndexChanged(String index, int position) {
        // Touching a letter on the index bar scrolls the list to that section through the adapter.
        mAdapter.scrollToSection(index, mIndexBar);
    }

    @Override
    public void locate() {

    }

    @Override
    public void dismiss(int position,SortBean data) {
        Bundle bundle = new Bundle();
        bundle.putLong("disId",data.disId);
        bundle.putString("disName",data.disName);
        if(fromCode == CODE_VIDEO) {
            openActivity(AllDisLiveActivity.class, bundle);
        }else if(fromCode == CODE_QUICK_FIND_DOCTOR){
            openActivity(AllQuickFindDoctorsActivity.class, bundle);
        }
    }
}
