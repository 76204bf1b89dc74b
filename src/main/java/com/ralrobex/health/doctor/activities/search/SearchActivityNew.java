/*
 * Runs a tabbed search screen where six pages in a ViewPager, one per SearchType tab, share one
 * text box and a saved search history. onCreate binds the views and then builds the hints, pages
 * and listeners. It then loads the history tags. Last, it reads the SEARCH_TYPE extra and the
 * optional DISEASE_NAME extra to pick the starting page. A search from the keyboard, a history tag
 * or a page's startSearch callback always goes through requestSearchData, which stores the query
 * and hands it to the page now shown. Emptying the text box clears every page's results and
 * reloads the history.
 */
package com.ralrobex.health.doctor.activities.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.adapters.SearchFragmentPagerAdapter;
import com.ralrobex.health.doctor.adapters.SearchHistoryAdapter;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.db.SearchDbManger;
import com.ralrobex.health.doctor.fragments.BaseFragment;
import com.ralrobex.health.doctor.fragments.HealthVideoListFragment;
import com.ralrobex.health.doctor.fragments.search.BaseSearchFragment;
import com.ralrobex.health.doctor.fragments.search.SearchArticlesFragment;
import com.ralrobex.health.doctor.fragments.search.SearchCirclesFragment;
import com.ralrobex.health.doctor.fragments.search.SearchDoctorsFragment;
import com.ralrobex.health.doctor.fragments.search.SearchHospitalsFragment;
import com.ralrobex.health.doctor.fragments.search.SearchLiveFragment;
import com.ralrobex.health.doctor.fragments.search.SearchType;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own editor-action, pager-adapter, tab-selection and page search listener, so every
 * search trigger lands in this one class.
 */
public class SearchActivityNew extends BaseActivity implements TextView.OnEditorActionListener, ViewPager.OnAdapterChangeListener, TabLayout.OnTabSelectedListener, BaseSearchFragment.OnSearchLisener {


    @BindView(R.id.tab_container)
    TabLayout tabContainner;
    @BindView(R.id.fragment_container)
    ViewPager fragmentContainer;
    @BindView(R.id.layout_search_history)
    RelativeLayout layoutSearchHistory;
    @BindView(R.id.activity_search_search_history)
    TagFlowLayout searchHistory;
    @BindView(R.id.searchInput)
    EditText searchInput;
    @BindView(R.id.activity_search_cancel)
    TextView activitySearchCancel;
    @BindView(R.id.activity_search_search_history_delete)
    ImageView activitySearchSearchHistoryDelete;
    @BindView(R.id.activity_search_input_clear)
    ImageView activitySearchInputClear;
    /**
     * 搜索历史
     */
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * fragment 容器
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * tab title
     */
    private List<SearchType> mTabTitle = Arrays.asList(SearchType.DOCTOR, SearchType.VIDEOS, SearchType.ARTICLES, SearchType.HOSPITAL, SearchType.CIRCLE, SearchType.SHORT_VIDEO);
    /**
     * hint
     */
    private Map<Object, String> tabTitleHints = new HashMap<>();

    /**
     * 搜索历史
     */
    private List<String> searchHistoryList = new ArrayList<>();

    /**
     * 搜索数据库管理类
     */
    private SearchDbManger searchDbManger = SearchDbManger.getInstance();
    /**
     * 当前的搜索类型
     */
    private SearchType mCurrentSearchType = SearchType.ALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        // Binding must follow setContentView because views are looked up in the inflated layout.
        // It must come before the init calls because they all use the bound fields.
        ButterKnife.bind(this);
        initViewData();
        initSearchHistory();
        // Runs last because it needs the hints map and the pager adapter that initViewData sets up
        // to choose the hint and the starting page.
        initSearchType();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows the soft keyboard each time the screen starts, on top of the call in initViewData.
        Utils.showKey(searchInput);
    }

    /**
     * Pairs mFragmentList with mTabTitle, so pager position i is both fragment i and tab title i.
     */
    SearchFragmentPagerAdapter mSearchFragmentPagerAdapter;


    private void initSearchType() {
        Intent intent = getIntent();
        SearchType searchType = (SearchType) intent.getSerializableExtra("SEARCH_TYPE");
        mCurrentSearchType = searchType;
        // A missing SEARCH_TYPE extra throws a RuntimeException, so every caller must supply one.
        if (searchType == null) {

            throw new RuntimeException("search type is null");
        }
        // ALL has no entry in tabTitleHints, so it gets its own combined hint. Every other type
        // uses its per-tab hint.
        if (searchType == SearchType.ALL) {
            searchInput.setHint("医生、直播、科普、医院、圈子");
        } else {
            searchInput.setHint(tabTitleHints.get(mCurrentSearchType));
        }
        String diseaseName = intent.getStringExtra("DISEASE_NAME");
        if (!TextUtils.isEmpty(diseaseName)) {
            // Prefills the query. The text is not empty, so the watcher does not reset anything,
            // and no search runs until the user submits.
            searchInput.setText(diseaseName);
        }
        // For example, VIDEOS maps to page 1. A type that matches no tab lands on page 0.
        fragmentContainer.setCurrentItem(getPositionBySearchType(mCurrentSearchType));
    }


    /**
     * Compares getSearchType strings, not enum identity, and returns the index of the first match,
     * or 0 when nothing matches.
     */
    private int getPositionBySearchType(SearchType searchType) {
        String searchTypeName = searchType.getSearchType();
        for (int i = 0; i < mTabTitle.size(); i++) {
            if (mTabTitle.get(i).getSearchType().equals(searchTypeName)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 初始化历史
     */
    private void initSearchHistory() {

        // Clears first because clearSearchMsg calls this method again, and the reload below would
        // otherwise add every entry a second time.
        searchHistoryList.clear();
        searchHistoryAdapter = new SearchHistoryAdapter(this, searchHistoryList);
        // Allows at most one tag to be selected at a time.
        searchHistory.setMaxSelectCount(1);
        searchHistory.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.setOnItemClickListener(new TagAdapter.OnItemClickListener<String>() {

            @Override
            public void onItemClick(View parent, String mTAG, int position) {
                // A blank tag is ignored. Otherwise the tag becomes the query, the cursor moves to
                // its end, the history panel hides and the search runs at once on the current
                // page.
                if (!Utils.isBlank(mTAG)) {
                    searchInput.setText(mTAG);
                    searchInput.setSelection(mTAG.length());
                    layoutSearchHistory.setVisibility(View.GONE);
                    requestSearchData(true, System.currentTimeMillis(), 1);
                }
            }
        });
        // Loads the saved queries from SearchDbManger. The panel is shown only when at least one
        // query exists.
        searchHistoryList.addAll(searchDbManger.getHistory());
        searchHistoryAdapter.notifyDataChanged();
        if (searchHistoryList.size() == 0) {
            layoutSearchHistory.setVisibility(View.GONE);
        } else {
            layoutSearchHistory.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始化数据
     */
    private void initViewData() {

        // Hints keyed by tab type, read by initSearchType and onTabSelected. ALL has no entry
        // here.
        tabTitleHints.put(SearchType.DOCTOR, "疾病|医院|医生");
        tabTitleHints.put(SearchType.ARTICLES, "病症|养生|常识");
        tabTitleHints.put(SearchType.VIDEOS, "疾病|医生|直播");
        tabTitleHints.put(SearchType.HOSPITAL, "医院");
        tabTitleHints.put(SearchType.CIRCLE, "疾病|医生");
        tabTitleHints.put(SearchType.SHORT_VIDEO, "视频");
        Utils.showKey(searchInput);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts only when the trimmed text is empty, so deleting the last character or
                // leaving only spaces resets the results and reloads the history.
                if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                    clearSearchMsg();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The order must match mTabTitle (DOCTOR, VIDEOS, ARTICLES, HOSPITAL, CIRCLE, SHORT_VIDEO)
        // because pages, tabs and position lookups all share the same indices.
        mFragmentList.add(SearchDoctorsFragment.newInstance(null).setOnSearchLisener(this));
        mFragmentList.add(SearchLiveFragment.newInstance(null).setOnSearchLisener(this));
        mFragmentList.add(SearchArticlesFragment.newInstance(null).setOnSearchLisener(this));
        mFragmentList.add(SearchHospitalsFragment.newInstance(null).setOnSearchLisener(this));
        mFragmentList.add(SearchCirclesFragment.newInstance(null).setOnSearchLisener(this));
        // The last page is not a BaseSearchFragment and gets no search listener. It is driven
        // through its search and clearData methods instead.
        mFragmentList.add(new HealthVideoListFragment().setShortVideoType(1).setEventTrack("searchPage"));
        mSearchFragmentPagerAdapter = new SearchFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, mTabTitle);
        fragmentContainer.setAdapter(mSearchFragmentPagerAdapter);
        // The tabs take their count and titles from the pager's adapter, and selecting a tab moves
        // the pager.
        tabContainner.setupWithViewPager(fragmentContainer);
        fragmentContainer.addOnAdapterChangeListener(this);
        // Registered after setupWithViewPager, so a page change made later by setCurrentItem in
        // initSearchType also reaches onTabSelected.
        tabContainner.addOnTabSelectedListener(this);

        // 限制搜索文字的长度
        searchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
        // 监听软键盘是否搜索
        searchInput.setOnEditorActionListener(this);

        // 清空文字
        activitySearchInputClear.setOnClickListener(view -> {
            searchInput.setText("");
            clearSearchMsg();
        });

        // 清空历史
        activitySearchSearchHistoryDelete.setOnClickListener(view -> {
            // Empties the list on screen, deletes the stored history for the current user's uid
            // and then hides the panel.
            searchHistoryList.clear();
            searchHistoryAdapter.notifyDataChanged();
            searchDbManger.clear(User.getUser().uid);
            layoutSearchHistory.setVisibility(View.GONE);
        });

    }

    private void clearSearchMsg() {
        // 清空之前的搜索数据
        for (BaseFragment mFragmentS : mFragmentList) {
            // Resets every page, not just the current one, so results from an earlier query do not
            // remain on other tabs.
            if (mFragmentS instanceof BaseSearchFragment) {
                ((BaseSearchFragment) mFragmentS).clearData();
            } else if (mFragmentS instanceof HealthVideoListFragment) {
                ((HealthVideoListFragment) mFragmentS).clearData();
            }
        }
        // Shows the pager and hides the history here, but initSearchHistory shows the history
        // again whenever saved queries exist.
        fragmentContainer.setVisibility(View.VISIBLE);
        layoutSearchHistory.setVisibility(View.GONE);
        initSearchHistory();
    }

    /**
     * 搜索数据并保存
     */
    private void requestSearchData(boolean isRefresh, long updTime, int videoState) {
        // Reads the query from the text box. A blank query does nothing, so it is not saved
        // either.
        String search = searchInput.getText().toString().trim();
        if (Utils.isBlank(search)) {
            return;
        }
        // Stores the query first. It appears in the tags the next time initSearchHistory runs.
        searchDbManger.put(search);
        layoutSearchHistory.setVisibility(View.GONE);
        Utils.hideKey(searchInput);
        // Only the page now shown searches. updTime reaches BaseSearchFragment as its decimal
        // string, so 42 would become "42".
        BaseFragment fragment = mFragmentList.get(fragmentContainer.getCurrentItem());
        if (fragment instanceof BaseSearchFragment) {
            ((BaseSearchFragment) fragment).requestData(search, "" + updTime, videoState);
        } else if (fragment instanceof HealthVideoListFragment) {
            ((HealthVideoListFragment) fragment).search(search);
        }

    }

    @OnClick(R.id.activity_search_cancel)
    public void onClick() {
        // The cancel view reaches this method through the binding's debounced click listener.
        finish();
    }

    /**
     * 搜索
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles only the keyboard's search action. Returning true consumes it, and any other
        // action is left to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            requestSearchData(true, System.currentTimeMillis(), 1);
            return true;
        }
        return false;
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Keeps mCurrentSearchType in step with the page through the index shared by mTabTitle and
        // mFragmentList.
        mCurrentSearchType = mTabTitle.get(position);
        fragmentContainer.setCurrentItem(position);
        String search = searchInput.getText().toString().trim();
        // With no query, only the hint changes. With a query, only the short-video page runs it
        // again when selected, and the other pages keep what they last showed.
        if (TextUtils.isEmpty(search)) {
            searchInput.setHint(tabTitleHints.get(mCurrentSearchType));
        } else {
            BaseFragment fragment = mFragmentList.get(position);
            if (fragment instanceof HealthVideoListFragment) {
                ((HealthVideoListFragment) fragment).search(search);
            }

        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Callback from a BaseSearchFragment that asks for a search with what the text box now holds.
     */
    @Override
    public void startSearch() {
        requestSearchData(true, System.currentTimeMillis(), 1);
    }
}
