/*
 * Shows the user's live-room questions in two tabs, all and answered, each a fragment under a
 * TabLayout bound to the ViewPager.
 */
package com.ralrobex.health.doctor.activities.user;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.adapters.FragmentContentAdapter;
import com.ralrobex.health.doctor.fragments.MeQuestionAllFragment;
import com.ralrobex.health.doctor.fragments.MeQuestionAnswerFragment;
import com.ralrobex.health.doctor.view.TitleBar;

import java.util.Arrays;
import java.util.List;

/**
 * My questions asked in live rooms: all of them, and the answered ones.
 */
public class MeQuestionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_question);
        ((TitleBar) findViewById(R.id.title_bar)).showTitle("我的提问");
        // The page order must match the title order given to FragmentContentAdapter, so the first
        // tab is all questions and the second the answered ones.
        List<Fragment> pages = Arrays.asList(MeQuestionAllFragment.newInstance(), MeQuestionAnswerFragment.newInstance());
        ViewPager viewPager = findViewById(R.id.fragment_container);
        // setupWithViewPager on the next line takes its tab labels from this adapter, so the
        // adapter must be set first.
        viewPager.setAdapter(new FragmentContentAdapter(getSupportFragmentManager(), pages, Arrays.asList("全部", "已回答")));
        ((TabLayout) findViewById(R.id.tab_container)).setupWithViewPager(viewPager);
    }
}
