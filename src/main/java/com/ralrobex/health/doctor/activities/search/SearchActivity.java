/*
 * Search screen for doctors, videos or articles, chosen by the SearchType extra "type" the caller
 * must supply. Pressing the search key or tapping a history tag calls requestData with isRefresh
 * true, which clears the rows and sends the query for that type. onRequestSuccess stores the
 * parsed reply, and initData turns each item into a row with its click handler. Reaching the end
 * fetches more: doctors and videos continue from the last row's updTime (videos also pass its
 * state), articles from a page counter raised after each non-empty reply. Video rows can be
 * reserved or unreserved, and the reply's video id updates that row through setYuyueState.
 */
package com.ralrobex.health.doctor.activities.search;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.SearchAdapter;
import com.ralrobex.health.doctor.adapters.SearchHistoryAdapter;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.doctor.DoctorData;
import com.ralrobex.health.doctor.bean.main.MainFirstVideoData;
import com.ralrobex.health.doctor.bean.main.MainVideoData;
import com.ralrobex.health.doctor.bean.scinece.ScienceContentData;
import com.ralrobex.health.doctor.bean.scinece.ScienceSubjectContentData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.db.SearchDbManger;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.CopyUtils;
import com.ralrobex.health.doctor.utils.DataChange;
import com.ralrobex.health.doctor.utils.EndLessOnScrollListener;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜索界面
 */
@Deprecated
public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.activity_search_rv)
    RecyclerView recyclerView;
    @BindView(R.id.activity_search_search_history)
    TagFlowLayout searchHistory;
    @BindView(R.id.activity_search_search_history_rl)
    RelativeLayout searchHistoryRl;
    @BindView(R.id.activity_search_blank)
    TextView blankView;
    @BindView(R.id.activity_search_input)
    EditText searchInput;
    private SearchAdapter adapter;
    private EndLessOnScrollListener onScrollEndListener;
    private List<RecyclerViewItemData> itemData = new ArrayList<>();
    /**
     * Set after each search request is sent and cleared by any success or error reply; the scroll
     * listener reads it.
     */
    private boolean isLoading = false;
    /**
     * Used only by article searches: reset to 0 on a new search and raised by one after each
     * non-empty reply.
     */
    private int articlePage = 0;
    /**
     * These three lists hold only the latest reply of their type; initData appends their contents
     * to itemData.
     */
    private List<Doctor> doctorList;
    private List<Video> videoList;
    private List<Article> articleList;
    private List<String> searchHistoryList = new ArrayList<>();
    private SearchHistoryAdapter searchHistoryAdapter;
    private SearchDbManger searchDbManger = SearchDbManger.getInstance();
    /**
     * Placeholder only; onCreate replaces it with the intent's value.
     */
    private SearchType searchType = SearchType.Doctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The type extra is mandatory; without it the activity throws during creation.
        if (!intent.hasExtra("type")) {
            throw new IllegalArgumentException("you need put SearchType (key is 'type') first");
        }
        searchType = (SearchType) intent.getSerializableExtra("type");
        initView();
        initSearchHistory();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A fresh search passes the current time as updTime and 1 as state. requestData itself
            // shows a toast and sends nothing for a blank query, and blank queries are also kept
            // out of history.
            requestData(true, System.currentTimeMillis(), 1);
            String s = searchInput.getText().toString().trim();
            if (!Utils.isBlank(s)) {
                searchDbManger.put(s);
            }
            return true;
        }
        return false;
    }

    private void initView() {
        // Queries are capped at 60 characters.
        searchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
        searchInput.setOnEditorActionListener(this);
        switch (searchType) {
            case Doctor:
                searchInput.setHint("搜索医生");
                break;
            case Videos:
                searchInput.setHint("输入直播名称");
                break;
            case Articles:
                searchInput.setHint("输入文章名称");
                break;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new SearchAdapter(this, itemData));
        recyclerView.addOnScrollListener(onScrollEndListener = new EndLessOnScrollListener() {
            @Override
            public void onLoadMore() {
                // With no rows there is no last row to continue from.
                if (itemData.size() == 0) return;
                switch (searchType) {
                    case Doctor:
                        // For doctor searches initData adds only DoctorData rows, so this cast
                        // holds; the last doctor's updTime is the cursor for the next request.
                        DoctorData doctorLast = (DoctorData) itemData.get(itemData.size() - 1);
                        requestData(false, doctorLast.doctor.updTime, 0);
                        break;
                    case Videos:
                        // Video searches add only MainVideoData rows, and the last row's updTime
                        // and state are sent as the next cursor.
                        MainVideoData videoLast = (MainVideoData) itemData.get(itemData.size() - 1);
                        requestData(false, videoLast.updTime, videoLast.state);
                        break;
                    case Articles:
                        // Articles page by articlePage, so updTime and state are not sent for this
                        // type.
                        requestData(false, 0, 0);
                        break;
                }

            }

            @Override
            public boolean getLoadingState() {
                return isLoading;
            }
        });
    }

    /**
     * Appends rows for the current type without clearing; clearing happens in requestData on a new
     * search.
     */
    private void initData() {
        switch (searchType) {
            case Doctor:
                for (Doctor doctor : doctorList) {
                    DoctorData doctorData = DataChange.get(doctor);
                    doctorData.onItemClickListener = (holder, data) ->
                            openActivity(DoctorActivity.class, "doctorId", data.doctorId);
                    itemData.add(doctorData);
                }
                break;
            case Videos:
                for (Video video : videoList) {
                    MainVideoData videoData = new MainVideoData();
                    CopyUtils.copy(videoData, video);
                    // Both handlers are attached before the updType check below, so skipped rows
                    // still get one.
                    videoData.onVideoClickListener = new MainFirstVideoData.OnVideoClickListener<MainVideoData>() {
                        @Override
                        public void onVideoClick(MainVideoData data) {
                            VideoActivity.open(SearchActivity.this, data.vid);
                        }

                        @Override
                        public void onYuYueClick(MainVideoData data) {
                            // Users who are not logged in only get a toast, and no request is
                            // made.
                            if (User.getUser() instanceof NoLoginUser) {
                                showToast("登录后才能预约");
                            } else {
                                // A null resed means not yet reserved, so a reserve request is
                                // sent; otherwise a cancel request. Both replies come back to
                                // onRequestSuccess.
                                if (data.resed == null) {
                                    RequestData requestData = new RequestData(Api.resVideo);
                                    requestData.addNVP("vid", data.vid);
                                    request(requestData);
                                } else {
                                    RequestData requestData = new RequestData(Api.delResVideo);
                                    requestData.addNVP("vid", data.vid);
                                    request(requestData);
                                }
                            }
                        }
                    };
                    // Videos with updType 3 are left out of the list.
                    if (videoData.updType == 3) continue;
                    itemData.add(videoData);
                }
                break;
            case Articles:
                for (Article article : articleList) {
                    // aType 1 gives a plain content row and any other value a subject row. Both
                    // open the same content screen by id, and both skip articles whose updType is
                    // 3.
                    if (article.aType == 1) {
                        ScienceContentData contentData = DataChange.get(article);
                        contentData.onItemClickListener = (holder, data) ->
                                HealthScienceContentActivity1.open(SearchActivity.this,
                                        String.valueOf(data.id));
                        if (contentData.article.updType == 3) continue;
                        itemData.add(contentData);
                    } else {
                        ScienceSubjectContentData subjectContentData = DataChange.getS(article);
                        subjectContentData.onItemClickListener = (holder, data) ->
                                HealthScienceContentActivity1.open(SearchActivity.this,
                                        String.valueOf(data.id));
                        if (subjectContentData.article.updType == 3) continue;
                        itemData.add(subjectContentData);
                    }
                }
                break;
        }
        // Results always hide the history panel, and an empty row list shows the blank view. A
        // load-more that returns nothing keeps the existing rows visible.
        if (itemData.size() == 0) {
            blankView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            searchHistoryRl.setVisibility(View.GONE);
        } else {
            blankView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            searchHistoryRl.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化搜索历史
     */
    private void initSearchHistory() {
        searchHistoryAdapter = new SearchHistoryAdapter(this, searchHistoryList);
        // At most one history tag can be selected at a time.
        searchHistory.setMaxSelectCount(1);
        searchHistory.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.setOnItemClickListener(new TagAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View parent, String data, int position) {
                if (!Utils.isBlank(data)) {
                    searchInput.setText(data);
                    requestData(true, System.currentTimeMillis(), 1);
                }
            }
        });
        // The tag list is filled once here; queries saved later in onEditorAction go to
        // SearchDbManger without being added to this list.
        searchHistoryList.addAll(searchDbManger.getHistory());
        searchHistoryAdapter.notifyDataChanged();
        // With no history, the (empty) result list is shown in place of the history panel.
        if (searchHistoryList.size() == 0) {
            searchHistoryRl.setVisibility(View.GONE);
            blankView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            searchHistoryRl.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            blankView.setVisibility(View.GONE);
        }
    }

    /**
     * A blank query shows a toast and returns early, leaving the rows and isLoading as they were.
     * Otherwise the keyboard is hidden, and a refresh resets articlePage and clears the rows
     * before the request is built.
     */
    private void requestData(boolean isRefresh, long updTime, int state) {
        String s = searchInput.getText().toString().trim();
        if (Utils.isBlank(s)) {
            showToast("请输入搜索文字");
            return;
        }
        Utils.hideKey(searchInput);
        if (isRefresh) {
            articlePage = 0;
            itemData.clear();
            adapter.notifyDataSetChanged();
        }
        RequestData requestData;
        switch (searchType) {
            case Doctor:
                requestData = new RequestData(Api.searchDoctor);
                requestData.addNVP("searchStr", s);
                requestData.addNVP("updTime", updTime);
                break;
            case Videos:
                requestData = new RequestData(Api.searchVideos);
                requestData.addNVP("vname", s);
                requestData.addNVP("updTime", updTime);
                requestData.addNVP("state", state);
                break;
            case Articles:
                requestData = new RequestData(Api.searchArticles);
                requestData.addNVP("title", s);
                requestData.addNVP("page", articlePage);
                break;
            default:
                throw new IllegalArgumentException("searchType is error");
        }
        request(requestData);
        // Set only after a request was actually sent, so the early return above never leaves it
        // true.
        isLoading = true;
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        // Every reply clears the flag, including reserve and cancel replies.
        if (isLoading)
            isLoading = false;
        if (response.code == 0) {
            if (api.equals(Api.searchArticles)) {
                articleList = GsonUtils.parseList(response.data, Article.class);
                // The page moves on only when results came back. For example, page 0 with results
                // makes the next scroll send page 1, but an empty reply makes it send page 0
                // again.
                if (articleList.size() != 0) {
                    articlePage++;
                }
                initData();
            } else if (api.equals(Api.searchDoctor)) {
                doctorList = GsonUtils.parseList(response.data, Doctor.class);
                initData();
            } else if (api.equals(Api.searchVideos)) {
                videoList = GsonUtils.parseList(response.data, Video.class);
                initData();
            } else if (api.equals(Api.resVideo)) {
                // The reply data is read as the video id; a non-numeric body makes Long.parseLong
                // throw NumberFormatException.
                setYuyueState(Long.parseLong(response.data), true);
            } else if (api.equals(Api.delResVideo)) {
                setYuyueState(Long.parseLong(response.data), false);
            }
        } else {
            // Any nonzero code shows the server's message, whatever the api.
            showToast(response.msg);
        }
    }

    @Override
    public void onRequestError(Api api, Response response) {
        if (isLoading)
            isLoading = false;
        // Only collectionDoctors errors are shown; other errors just clear the loading flag.
        if (api.equals(Api.collectionDoctors)) {
            showToast(response.msg);
        }
    }

    /**
     * Does nothing unless this is a video search with rows. A reserve marks the row with resed 1
     * and shows a dialog with its air time, a cancel sets resed to null, and then only that row is
     * redrawn with isAdd as the payload.
     */
    private void setYuyueState(long vid, boolean isAdd) {
        if (itemData.size() == 0 || searchType != SearchType.Videos)
            return;
        int index = -1;
        for (RecyclerViewItemData data : itemData) {
            if (!(data instanceof MainVideoData)) continue;
            MainVideoData video = (MainVideoData) data;
            if (!video.vid.equals(vid))
                continue;
            // Stops at the first row with a matching vid. If none matches, no row is refreshed.
            index = itemData.indexOf(data);
            if (isAdd) {
                video.resed = 1L;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("已预约 " + Utils.mdhm.format(new Date(video.airTime)) + " 的直播");
                builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else {
                video.resed = null;
            }
            break;
        }
        if (index >= 0)
            adapter.notifyItemChanged(index, isAdd);
    }

    @OnClick({R.id.activity_search_back, R.id.activity_search_input_clear, R.id.activity_search_cancel, R.id.activity_search_search_history_delete})
    public void onViewClicked(View view) {
        // Back and cancel both close the screen. Clear empties the input and hides the keyboard.
        // Delete empties the shown tags and the stored history for the current user's uid.
        switch (view.getId()) {
            case R.id.activity_search_back:
            case R.id.activity_search_cancel:
                finish();
                break;
            case R.id.activity_search_input_clear:
                searchInput.setText("");
                Utils.hideKey(searchInput);
                break;
            case R.id.activity_search_search_history_delete:
                searchHistoryList.clear();
                searchHistoryAdapter.notifyDataChanged();
                searchDbManger.clear(User.getUser().uid);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The value passed in the "type" extra must be one of these constants.
     */
    public enum SearchType {
        Doctor,
        Articles,
        Videos
    }
}
