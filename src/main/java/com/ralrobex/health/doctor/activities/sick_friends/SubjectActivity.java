/*
 * Lists articles or events of one subject category, with pull-to-refresh and paging by time. The
 * category and a container id come from the intent, and each request sends them together with
 * insTime. insTime starts at the current time; when scrolling reaches the end it moves to the last
 * loaded item's insTime so the next page continues from there. Responses are parsed per category
 * and added to mDatas with a trailing load-more marker, or a no-data item is shown instead.
 * Tapping an item opens ShareContentActivity with its id, and isLoading keeps the scroll listener
 * from starting overlapping requests.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.adapters.SubjectAdapter;
import com.ralrobex.health.doctor.bean.LoadMoreData;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.sick_friends.SubjectData;
import com.ralrobex.health.doctor.bean.sick_friends.SubjectData2;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EndLessOnScrollListener;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SubjectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Subject categories passed as SUBJECT_TYPE; SUBJECT_ACTIVE also selects the event heading in
     * ShareContentActivity.
     */
    public static final int SUBJECT_SCIENCE = 1;
    public static final int SUBJECT_STUDY = 2;
    public static final int SUBJECT_ACTIVE = 3;

    SubjectAdapter mAdapter;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.data_list_container)
    RecyclerView dataListContainer;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private List<RecyclerViewItemData> mDatas = new ArrayList<>();
    /**
     * Category titles keyed by SUBJECT_TYPE, used for the heading and for the empty-list message.
     */
    private SparseArray<String> mTypeListTitles = new SparseArray<>();
    private int mSujectType = -1;
    /**
     * Single marker item kept at the end of the list; it is removed before new items are added and
     * added back afterwards.
     */
    private LoadMoreData mLoadMoreData = new LoadMoreData();
    private boolean isLoading;

    /**
     * Paging cursor sent as insTime; reset to the current time on refresh.
     */
    private long insTime = DataUtil.currentTimeMillis();
    /**
     * 0 means the next response replaces the list; any other value means it is appended.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        ButterKnife.bind(this);
        // Any exception from setup, including the SUBJECT_TYPE check, is only printed, leaving the
        // screen open with no content.
        try{
            initDatas();
            initViewData();
            requestContentList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Scans from the end because the last entries can be a load-more or no-data item rather than a
     * SubjectData; returns null if no SubjectData is found.
     */
    private SubjectData getLastItem(){
        SubjectData item = null;
        for(int i=mDatas.size()-1; i>=0; i--){
            RecyclerViewItemData t = mDatas.get(i);
            if(t instanceof SubjectData){
                item = (SubjectData) t;
                break;
            }
        }
        return item;
    }
    private void requestContentList(){
        isLoading = true;
        Bundle bundle = getIntent().getExtras();
        // A missing ID is sent as -1.
        long cid = bundle.getLong("ID", -1);
        if(cid < -1){
            throw new RuntimeException("cid不合法");
        }
        RequestData data = RequestData.newInstance(Api.contentList).addNVP("cid", cid).addNVP("type", mSujectType).addNVP("insTime", insTime);
        request(data);
    }

    private void initDatas(){
        mTypeListTitles.put(SubjectActivity.SUBJECT_SCIENCE, "健康科普");
        mTypeListTitles.put(SubjectActivity.SUBJECT_STUDY, "学术研究");
        mTypeListTitles.put(SubjectActivity.SUBJECT_ACTIVE, "活动通告");
        mSujectType = getIntent().getIntExtra("SUBJECT_TYPE", -1);
        // Only values from 0 to 3 pass this check.
        if(mSujectType < 0 || mSujectType > 3){
            throw new RuntimeException("传入的SUBJECT_TYPE 的数值不对");
        }
        titleBar.showTitle(mTypeListTitles.get(mSujectType));
        refreshLayout.setOnRefreshListener(this);
    }

    private void initViewData(){
        mAdapter = new SubjectAdapter(this, mDatas);
        dataListContainer.setAdapter(mAdapter);
        dataListContainer.setOnScrollListener(new EndLessOnScrollListener() {
            @Override
            public void onLoadMore() {
                // A SubjectData is needed to take its insTime; if there is none, no page is
                // requested.
                if(mDatas.size() == 0) return;
                SubjectData lastItem = getLastItem();
                if(lastItem == null)return;
                currentPage ++;
                insTime = lastItem.insTime;
                requestContentList();
            }

            @Override
            public boolean getLoadingState() {
                return isLoading;
            }
        });
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if(response.code == 0){
            if(Api.contentList.get().equals(api.get())){
                // The study category parses to SubjectData2 and is copied into a SubjectData list,
                // which the compiler allows only because SubjectData2 is a SubjectData.
                if(mSujectType == SUBJECT_STUDY){
                    List<SubjectData2> subjectData2s = GsonUtils.parseList(response.data, SubjectData2.class);
                    List<SubjectData> subjectDatas = new ArrayList<>();
                    for(SubjectData2 o : subjectData2s){
                        subjectDatas.add(o);
                    }
                    initContentListData(subjectDatas);
                }else{
                    List<SubjectData> subjectDatas = GsonUtils.parseList(response.data, SubjectData.class);
                    initContentListData(subjectDatas);
                }
            }
        }else{
            // On a non-zero code the loading flag and the spinner are cleared, so scrolling and
            // refresh can try again.
            isLoading = false;
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRequestError(Api api, Response error){
        super.onRequestError(api, error);
        isLoading = false;
        refreshLayout.setRefreshing(false);
    }

    private void initContentListData(List<SubjectData> data){
        // Example: after a refresh currentPage is 0, so the old items and markers are dropped
        // before the first page is added.
        if(currentPage == 0) mDatas.clear();
        if(data != null && data.size() > 0){
            mDatas.remove(mLoadMoreData);
            for(SubjectData o : data){
                final SubjectData subjectItem = o;
                o.mOnItemClickListener = (position, clickedData) -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("SUBJECT_TYPE", mSujectType);
                        bundle.putString("TITLE", titleBar.getTitle());
                        bundle.putLong("ID", subjectItem.id);
                        openActivity(ShareContentActivity.class, bundle);
                    };
                mDatas.add(subjectItem);
            }
            // The load-more marker is used while the list holds at least 15 entries, counted
            // across all pages; a smaller list gets the finished state.
            if(mDatas.size()>= 15){
                mDatas.add(mLoadMoreData.onLoadMore());
            }else{
                mDatas.add(mLoadMoreData.onLoadFinish());
            }
        }else{
            // An empty first page shows a no-data item; an empty later page only switches the
            // existing marker to finished.
            if(currentPage == 0){
                NoData noData = new NoData();
                noData.noDataImageRid = R.mipmap.wodeshoucang_zanwukepu;
                noData.noDataMessage = "暂无" + mTypeListTitles.get(mSujectType);
                mDatas.add(noData);
            }else{
                mLoadMoreData.onLoadFinish();
            }
        }
        mAdapter.notifyDataSetChanged();
        isLoading = false;
        refreshLayout.setRefreshing(false);
    }



    @Override
    public void onRefresh() {
        // Refresh restarts from the current time at page 0, so the next response replaces the
        // list.
        insTime = DataUtil.currentTimeMillis();
        isLoading = true;
        currentPage = 0;
        requestContentList();
    }
}
