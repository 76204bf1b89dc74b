/*
 * Shows a paged list of question items loaded from Api.myQuestionList, with pull-to-refresh and
 * endless scrolling. Pages are keyed by a time cursor. The first page is asked for with the
 * current time, and each later page with the insTime of the last MeQuestion in the list. Every
 * successful reply goes through initData, which appends the rows and keeps one shared LoadMoreData
 * footer at the end of dataList. When nothing at all has loaded, the list is hidden and a blank
 * text is shown instead.
 */
package com.ralrobex.health.doctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.MeQuestionAdapter;
import com.ralrobex.health.doctor.bean.LoadMoreData;
import com.ralrobex.health.doctor.bean.MeQuestion;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EndLessOnScrollListener;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.view.NoExceptionLinearManager;

import java.util.ArrayList;
import java.util.List;

public class MeQuestionAllFragment extends BaseFragment {

    @BindView(R.id.me_question_rv)
    RecyclerView recyclerView;
    @BindView(R.id.me_question_rf)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.activity_me_question_blank)
    TextView questionBlank;
    /**
     * Holds the MeQuestion rows followed by at most one footer item. The adapter reads this same
     * list, so each change must be followed by a notify call.
     */
    private List<RecyclerViewItemData> dataList = new ArrayList<>();
    private MeQuestionAdapter adapter;
    /**
     * The one footer instance reused across pages. indexOf finds it so it can be removed before
     * rows are appended, or redrawn in its loading state.
     */
    private LoadMoreData mLoadMoreData = new LoadMoreData();
    /**
     * Cursor for the next page. It is overwritten with the last row's insTime just before
     * loadMoreData runs.
     */
    private long mLastItemTime = DataUtil.currentTimeMillis();

    public static MeQuestionAllFragment newInstance() {
        MeQuestionAllFragment fragment = new MeQuestionAllFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_me_question, null);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        // The first page is always asked from the current time. If the view is recreated, rows
        // kept from before are dropped so the page is not appended twice.
        dataList.clear();
        requestData(DataUtil.currentTimeMillis());
        return rootView;
    }

    private void initView() {
        questionBlank.setText("暂无提问,快去观看名医直播，进行提问吧");
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.color_2));
        recyclerView.setLayoutManager(new NoExceptionLinearManager(getActivity()));
        recyclerView.setAdapter(adapter = new MeQuestionAdapter(getActivity(), dataList));
        // Fires when the list is scrolled near its end. The last MeQuestion, not the footer,
        // supplies the cursor, and with no rows yet nothing is requested.
        recyclerView.setOnScrollListener(new EndLessOnScrollListener() {
            @Override
            public void onLoadMore() {
                MeQuestion item = getLastItem();
                if (item == null) {
                    return;
                }
                mLastItemTime = item.insTime;
                loadMoreData();
            }

            @Override
            public boolean getLoadingState() {
                return false;
            }
        });
        // The removal is announced before clear() so the range uses the old size. For example, 15
        // questions plus the footer gives a range of 0 for 16 items. The first page is then asked
        // for again from the current time.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            adapter.notifyItemRangeRemoved(0, dataList.size());
            dataList.clear();
            requestData(System.currentTimeMillis());
        });
    }

    /**
     * Scans from the end so the trailing footer is skipped. Returns null when the list holds no
     * MeQuestion.
     */
    private MeQuestion getLastItem() {
        for (int i = dataList.size() - 1; i >= 0; i--) {
            RecyclerViewItemData item = dataList.get(i);
            if (item instanceof MeQuestion) {
                return (MeQuestion) item;
            }
        }
        return null;
    }

    /**
     * Puts the footer into its loading state and redraws only its row, then requests the page
     * older than mLastItemTime. The request is sent even when no footer is present.
     */
    private void loadMoreData() {
        int removePos = dataList.indexOf(mLoadMoreData);
        if (removePos != -1) {
            mLoadMoreData.onLoading();
            adapter.notifyItemChanged(removePos);
        }
        requestData(mLastItemTime);
    }

    /**
     * Removes the footer without notifying the adapter, because initData ends with
     * notifyDataSetChanged.
     */
    private void removeLoadMoreData() {
        int removePos = dataList.indexOf(mLoadMoreData);
        if (removePos != -1) {
            dataList.remove(removePos);
        }
    }

    /**
     * The reply arrives later, in onRequestSuccess or onRequestError.
     */
    private void requestData(long insTime) {
        RequestData data = new RequestData(Api.myQuestionList);
        data.addNVP("insTime", insTime);
        request(data);
    }


    @Override
    public void onRequestSuccess(Api api, com.ralrobex.health.doctor.net.Response responseData) {
        // The spinner stops on any reply, before the api and code are checked.
        swipeRefreshLayout.setRefreshing(false);
        if (api.equals(Api.myQuestionList)) {
            // With a nonzero code, nothing on screen changes.
            if (responseData.code == 0) {
                List<MeQuestion> list = GsonUtils.parseList(responseData.data, MeQuestion.class);
                initData(list);
            }
        }
    }

    @Override
    public void onRequestError(Api api, com.ralrobex.health.doctor.net.Response responseData) {
        // On failure, rows already shown stay, and the server's message is toasted.
        swipeRefreshLayout.setRefreshing(false);
        showToast(responseData.msg);
    }

    /**
     * Handles three cases. An empty reply with an empty list shows the blank text. A non-empty
     * reply moves the footer to after the new rows. An empty reply after earlier pages only marks
     * the footer finished.
     */
    private void initData(List<MeQuestion> list) {
        if ((list == null || list.size() == 0) && dataList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            questionBlank.setVisibility(View.VISIBLE);
        } else {
            if (null != list && list.size() > 0) {
                removeLoadMoreData();
                for (MeQuestion bean : list) {
                    dataList.add(bean);
                }
                // Counts every row held, not just this page. A first page of 15 gives 15 >= 15, so
                // more can load, and a page of 10 is finished. Once 15 is reached, the footer
                // stays in the load-more state until an empty page arrives.
                if (dataList.size() >= 15) {
                    mLoadMoreData.onLoadMore();
                } else {
                    mLoadMoreData.onLoadFinish();
                }
                dataList.add(mLoadMoreData);

            } else {
                // The footer is still in the list here, so the redraw below shows it as finished.
                mLoadMoreData.onLoadFinish();
            }
            recyclerView.setVisibility(View.VISIBLE);
            questionBlank.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    Unbinder unbinder;

    /**
     * Only the views are released. dataList and the footer stay in the fragment's fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
