/*
 * Shows the question list for one video, fetched page by page from the questionList endpoint using
 * the video's vid and an insTime cursor. When the view is created with an empty list it sends a
 * first request with cursor 0. Later pages start at the insTime of the last question with a
 * non-negative insTime, and they are triggered by scrolling to the end or by incoming chat
 * messages. The isLoading flag is set when a request is sent and cleared in both result callbacks,
 * so neither trigger starts a request while one is pending. Results are appended to dataList,
 * which the adapter renders, and a single LoadMoreData footer is kept at the end only while the
 * content is larger than the view.
 */
package com.ralrobex.health.doctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.QuestionAdapter;
import com.ralrobex.health.doctor.bean.LoadMoreData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.bean.vedio.VideoQuestion;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.EndLessOnScrollListener;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VideoQuestionFragment extends BaseFragment{
    RecyclerView recyclerView;
    TextView blankView;
    
    private QuestionAdapter adapter;
    /**
     * The adapter receives this list itself, so every change here must be followed by a notify
     * call. It can hold questions, items passed to addItem, and at most one footer.
     */
    private List<RecyclerViewItemData> dataList = new ArrayList<>();
    /**
     * A single footer instance, found in the list with indexOf and moved to the end whenever a
     * page is appended.
     */
    private LoadMoreData loadMoreData = new LoadMoreData();
    private boolean isLoading = false;
    private Video video;
    private EndLessOnScrollListener onScrollEndListener;
    
    /**
     * onCreate throws unless the "video" argument is present, so instances should be created
     * through this method.
     */
    public static VideoQuestionFragment newInstance(Video video) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("video", video);
        VideoQuestionFragment fragment = new VideoQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("video")) {
            video = (Video) bundle.getSerializable("video");
        } else {
            throw new IllegalArgumentException("you should put video data first.");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_question, null);
        initView(v);
        // dataList is a field and outlives the view, so a recreated view keeps its items and only
        // an empty list triggers the first request.
        if (dataList.size() == 0) {
            requestData(0);
        }
        return v;
    }
    
    private void initView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.video_question_rv);
        blankView = (TextView) v.findViewById(R.id.activity_me_question_blank);
        // bottom loading item is the last item of data.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new QuestionAdapter(getActivity(), dataList));
        // The listener reads isLoading through getLoadingState, which keeps scroll-triggered loads
        // from overlapping a pending request.
        recyclerView.addOnScrollListener(onScrollEndListener = new EndLessOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
            
            @Override
            public boolean getLoadingState() {
                return isLoading;
            }
        });
    }
    
    public void onReceiveMessage(List<EMMessage> messages) {
        if (isLoading) {
            return;
        }
        if (dataList.size() == 0) {
            requestData(0);
        } else {
            loadMoreData();
        }
    }
    
    /**
     * A time of 0 requests the first page, and any other value is the cursor taken from the last
     * question. The result arrives in onRequestSuccess or onRequestError, which clear isLoading.
     */
    private void requestData(long time) {
        isLoading = true;
        RequestData data = new RequestData(Api.questionList);
        data.addNVP("vid", video.vid);
        data.addNVP("insTime", time);
        request(data);
    }
    
    private void loadMoreData() {
        // No request is sent when the list has no question with insTime >= 0. For example, with
        // [q(insTime 500), q(insTime -1), footer], the cursor is 500, the footer index is 2, and
        // the item at index 1 has a negative insTime, so the footer gets onLoadFinish.
        VideoQuestion lastVideoQuestion = getLastVideoQuestion();
        if (lastVideoQuestion != null) {
            requestData(lastVideoQuestion.insTime);
            int index = dataList.indexOf(loadMoreData);
            if (index != -1) {
                RecyclerViewItemData lastChildItem = dataList.get(index - 1);
                if (lastChildItem != null && lastChildItem instanceof VideoQuestion) {
                    if (((VideoQuestion) lastChildItem).insTime < 0) {
                        loadMoreData.onLoadFinish();
                    } else {
                        loadMoreData.onLoading();
                    }
                } else {
                    loadMoreData.onLoading();
                }
                adapter.notifyItemChanged(index);
            }
        }
    }
    
    @Override
    public void onRequestSuccess(Api requestApi, final Response response) {
        // Only a response with code 0 is parsed. Any other code leaves the list unchanged but
        // still clears isLoading.
        if (requestApi.equals(Api.questionList) && response.code == 0) {
            final List<VideoQuestion> data = GsonUtils.parseList(response.data,
                    VideoQuestion.class);
            initData(data);
        }
        isLoading = false;
    }
    
    @Override
    public void onRequestError(Api requestApi, Response response) {
        isLoading = false;
        if (requestApi.equals(Api.questionList)) {
            // A NormalErrorResponse shows no toast, but the footer still switches to its error
            // state.
            if (!(response instanceof RequestException.NormalErrorResponse)) {
                showToast(response.msg);
            }
            if (dataList.indexOf(loadMoreData) != -1) {
                loadMoreData.onLoadError();
                adapter.notifyItemChanged(dataList.indexOf(loadMoreData));
            }
        } else {
            showToast(response.msg);
        }
    }
    
    private void initData(List<VideoQuestion> addDataList) {
        // An empty page marks the footer finished. The footer is only shown again if the content
        // still overflows the view.
        if (addDataList.size() == 0) {
            loadMoreData.onLoadFinish();
        }
        // The footer is taken out first so that the new page lands after the existing items and
        // the footer can be re-appended at the very end.
        dataList.remove(loadMoreData);
        // Iterating backwards keeps the indices not yet visited valid while entries with a
        // negative insTime are removed.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (dataList.get(i) instanceof VideoQuestion) {
                if (((VideoQuestion) dataList.get(i)).insTime < 0) {
                    dataList.remove(i);
                }
            }
        }
        dataList.addAll(addDataList);
        if (dataList.size() == 0) {
            blankView.setVisibility(View.VISIBLE);
            // States 1 and 2 share one text and state 3 has another. Any other state leaves the
            // blank text as it was.
            switch (video.state) {
            case 1:
            case 2:
                blankView.setText("欢迎来到直播间！直播结束前您可以向医生提问，医生将选择典型问题在直播中进行回复。");
                break;
            case 3:
                blankView.setText("直播已结束，您可以点击医生头像进入医生主页进行提问");
                break;
            }
            recyclerView.setVisibility(View.GONE);
        } else {
            if (recyclerView.getVisibility() == View.GONE) {
                blankView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            // The footer is added only when the scroll range exceeds the view's width or height,
            // so a list that fits on screen gets no footer.
            if (isRecyclerScrollable(recyclerView)) {
                dataList.add(loadMoreData);
                adapter.notifyItemInserted(dataList.indexOf(loadMoreData));
            }
        }
    }
    
    /**
     * Scans from the end, skipping the footer, non-question items and questions with a negative
     * insTime, so the last usable cursor is found even when the list does not end with one.
     */
    private VideoQuestion getLastVideoQuestion() {
        if (dataList.size() == 0) {
            return null;
        } else {
            for (int i = dataList.size() - 1; i >= 0; i--) {
                if (dataList.get(i) instanceof VideoQuestion
                        && ((VideoQuestion) dataList.get(i)).insTime >= 0) {
                    return (VideoQuestion) dataList.get(i);
                }
            }
            return null;
        }
    }
    
    private boolean isRecyclerScrollable(RecyclerView recyclerView) {
        return recyclerView.computeHorizontalScrollRange() > recyclerView.getWidth()
                || recyclerView.computeVerticalScrollRange() > recyclerView.getHeight();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    @Override
    public void addItem(int position, Object obj) {
        // position is not used. The item is appended before the footer (or at the end) and the list scrolls to the end.
        if (obj instanceof RecyclerViewItemData) {
            // The new item is inserted at the footer's index, which pushes the footer down by one
            // so it stays last.
            int footerIndex = dataList.indexOf(loadMoreData);
            if (footerIndex != -1) {
                dataList.add(footerIndex, (RecyclerViewItemData) obj);
            } else {
                dataList.add((RecyclerViewItemData) obj);
            }
            adapter.notifyDataSetChanged();
            // When a footer is present, this scrolls to the footer, which is the last entry.
            recyclerView.scrollToPosition(dataList.size() - 1);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses the class name and is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getClass().getName());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }
}
