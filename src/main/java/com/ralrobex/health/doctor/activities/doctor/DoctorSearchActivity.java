/*
 * Builds a two-tab pager of search-mode fragments, articles first and live second, with the event
 * track doctorClientSearch set on the article list. The search key, Enter or the search text trims
 * the query and rejects an empty one with a toast. Otherwise it hides the keyboard and passes the
 * same text to every page. Cancel closes the screen.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.adapters.FragmentContentAdapter;
import com.ralrobex.health.doctor.fragments.BaseFragment;
import com.ralrobex.health.doctor.fragments.DoctorArticleListFragment;
import com.ralrobex.health.doctor.fragments.doctor.DoctorLiveFragment;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * Doctor-side search: one query searched in doctor articles (DoctorArticleListFragment) and in
 * live forums (DoctorLiveFragment), both in their search mode.
 */
public class DoctorSearchActivity extends BaseActivity {
    /**
     * Same order as the tab titles below. search() walks this list, so every page must be a
     * BaseFragment or the cast there throws.
     */
    private List<Fragment> pages;
    EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_search);
        DoctorArticleListFragment articles = new DoctorArticleListFragment().setCanSearch(true);
        articles.setEventTrack("doctorClientSearch");
        pages = Arrays.asList(articles, new DoctorLiveFragment().setCanSearch(true));
        ViewPager viewPager = findViewById(R.id.fragment_container);
        // A limit equal to the page count keeps both fragments alive, so a search also reaches the
        // tab that is not showing.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new FragmentContentAdapter(getSupportFragmentManager(), pages, Arrays.asList("资讯", "直播")));
        ((TabLayout) findViewById(R.id.tab_container)).setupWithViewPager(viewPager);
        searchInput = findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // event may be null for an IME action, hence the check before reading the key code.
            // Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search();
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
    }

    private void search() {
        // Trimmed first, so a query of only spaces counts as empty and gets the toast.
        String text = searchInput.getText().toString().trim();
        if (Utils.isEmpty(text)) {
            showToast("请输入搜索内容");
            return;
        }
        Utils.hideKey(this);
        for (Fragment page : pages) {
            ((BaseFragment) page).searchByString(text);
        }
    }
}
