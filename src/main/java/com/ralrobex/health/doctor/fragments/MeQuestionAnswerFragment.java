/*
 * Shows the paged list of question items from Api.myQuestionList, requested with an extra state
 * value of 1, with pull-to-refresh and endless scrolling. Each request carries an insTime cursor.
 * The first page and each refresh use the current time, and each later page uses the insTime of
 * the last MeQuestion held. Replies go through initData, which appends rows and keeps one reused
 * LoadMoreData footer last in dataList. The blank text replaces the list when nothing has loaded.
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

public class MeQuestionAnswerFragment extends BaseFragment {

    @BindView(R.id.me_question_rv)
    RecyclerView recyclerView;
    @BindView(R.id.me_question_rf)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.activity_me_question_blank)
    TextView questionBlank;
    /**
     * Holds the MeQuestion rows plus at most one trailing footer. It is shared with the adapter,
     * so every change is followed by a notify call.
     */
    private List<RecyclerViewItemData> dataList = new ArrayList<>();
    private MeQuestionAdapter adapter;
    /**
     * The footer instance reused for every page, located with indexOf when it must move or redraw.
     */
    private LoadMoreData mLoadMoreData = new LoadMoreData();
    /**
     * Cursor for the next older page, taken from the last row just before loadMoreData.
     */
    private long mLastItemTime = DataUtil.currentTimeMillis();

    public static MeQuestionAnswerFragment newInstance() {
        MeQuestionAnswerFragment fragment = new MeQuestionAnswerFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_me_question, null);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        // dataList is not cleared here, so rows this instance held from an earlier view stay ahead
        // of the newly loaded page.
        requestData(System.currentTimeMillis());
        return rootView;
    }

    private void initView() {
        questionBlank.setText("暂无已回答提问");
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.color_2));
        recyclerView.setLayoutManager(new NoExceptionLinearManager(getActivity()));
        recyclerView.setAdapter(adapter = new MeQuestionAdapter(getActivity(), dataList));
        // Triggered near the end of the list. The cursor comes from the last MeQuestion, skipping
        // the footer, and with no rows nothing is requested.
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
        // The old size is announced as removed before clearing. For example, 16 rows plus the
        // footer gives 0 for 17. The first page is then requested again from now.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            adapter.notifyItemRangeRemoved(0, dataList.size());
            dataList.clear();
            requestData(System.currentTimeMillis());
        });
    }

    /**
     * Walks backwards so the footer at the tail is passed over. Returns null if no MeQuestion is
     * held.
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
     * Shows the footer as loading by redrawing only its row, then asks for rows older than
     * mLastItemTime, even if no footer is present.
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
     * No notify is sent here, because initData's notifyDataSetChanged follows every call.
     */
    private void removeLoadMoreData() {
        int removePos = dataList.indexOf(mLoadMoreData);
        if (removePos != -1) {
            dataList.remove(removePos);
        }
    }

    private void requestData(long insTime) {
        RequestData data = new RequestData(Api.myQuestionList);
        data.addNVP("insTime", insTime);
        // This state value of 1 is the only difference between this request and the one built in
        // MeQuestionAllFragment.
        data.addNVP("state", 1);
        request(data);
    }


    @Override
    public void onRequestSuccess(Api api, com.ralrobex.health.doctor.net.Response responseData) {
        // The spinner stops for any reply, whatever its api or code.
        swipeRefreshLayout.setRefreshing(false);
        if (api.equals(Api.myQuestionList)) {
            // A nonzero code leaves the screen unchanged.
            if (responseData.code == 0) {
                List<MeQuestion> list = GsonUtils.parseList(responseData.data, MeQuestion.class);
                initData(list);
            }
        }
    }

    @Override
    public void onRequestError(Api api, com.ralrobex.health.doctor.net.Response responseData) {
        // Existing rows stay in place, and the server's message is toasted.
        swipeRefreshLayout.setRefreshing(false);
        showToast(responseData.msg);
    }

    /**
     * An empty reply with nothing held shows the blank text. A non-empty reply appends rows and
     * puts the footer back last. An empty reply after earlier pages only marks the footer
     * finished.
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
                // A strict comparison over all rows held: 15 rows gives a finished footer, while
                // 16 gives load more. Unlike the all-questions list, exactly 15 does not offer
                // more.
                if (dataList.size() > 15) {
                    mLoadMoreData.onLoadMore();
                } else {
                    mLoadMoreData.onLoadFinish();
                }
                dataList.add(mLoadMoreData);

            } else {
                // The footer is still in the list, so the redraw below shows it finished.
                mLoadMoreData.onLoadFinish();
            }
            recyclerView.setVisibility(View.VISIBLE);
            questionBlank.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    Unbinder unbinder;

    /**
     * Releases the bound views. dataList and the footer survive in the fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
