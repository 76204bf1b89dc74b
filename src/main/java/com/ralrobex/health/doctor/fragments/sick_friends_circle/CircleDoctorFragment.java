/*
 * Two-page view of a circle, chosen by circlIndexContentType, with a search box that sends its
 * text to whichever page is showing. onViewCreated connects the search controls and calls
 * initHeader. initHeader fills fragmentList and titleList once and then rebuilds the adapter and
 * tab headers for the current view. A search from the keyboard or the search icon goes through
 * searchByStr, which picks the visible page by ViewPager index. The type and circle id setters
 * must be called before the view is created.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.CommonFragmentContentAdapter;
import com.ralrobex.health.doctor.fragments.BaseFragment;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.dachshundtablayout.DachshundTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CircleDoctorFragment extends BaseFragment implements TextView.OnEditorActionListener {
    List<BaseFragment>  fragmentList = new ArrayList<>();
    /**
     * Stays null until initHeader picks a branch. It is used by index together with fragmentList.
     */
    List<String>  titleList = null ;

    DachshundTabLayout containerHeader;
    ViewPager contentContainer;
    EditText editSearch;
    ImageView imgSearch;
    /**
     * Only 0 (two SubjectFragment pages) and 1 (two PatientStoryFragment pages) are handled. Any
     * other value leaves no pages and no titles, and initHeader then fails when it reads tab 0.
     */
    private int circlIndexContentType = 0;

    public CircleDoctorFragment setCirclIndexContentType(int circlIndexContentType) {
        this.circlIndexContentType = circlIndexContentType;
        return this;
    }
    private String circleId;

    public CircleDoctorFragment setCircleId(String circleid) {
        this.circleId = circleid;
        return  this ;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_doctor, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerHeader = view.findViewById(R.id.content_header);
        contentContainer = view.findViewById(R.id.content_container);

        editSearch = view.findViewById(R.id.edit_search);
        editSearch.setOnEditorActionListener(this);
        imgSearch = view.findViewById(R.id.img_search);
        imgSearch.setOnClickListener(view1 -> {
            searchByStr();
        });
        // 初始化tab
        initHeader();

    }

    private void initHeader() {
        // The fragment instance can outlive its view. This guard keeps children built earlier
        // instead of adding duplicates each time the view is recreated, while the adapter and tabs
        // below are still rebuilt for the new view.
        if (fragmentList.isEmpty()) {
        switch (circlIndexContentType){
            case 0:
                titleList = Arrays.asList("专家直播","健康科普") ;
                fragmentList.add(new SubjectFragment().setArticleId(circleId).setSujectType(4));
                fragmentList.add(new SubjectFragment().setArticleId(circleId).setSujectType(1).setIsPatientPost(true));
                break;
            case 1:
                titleList = Arrays.asList("优秀患者故事","故事征集") ;
                fragmentList.add(new PatientStoryFragment().setCircleId(circleId).setPatientType(0));
                fragmentList.add(new PatientStoryFragment().setCircleId(circleId).setPatientType(1));
                break;
        }
        }
        CommonFragmentContentAdapter adapter = new CommonFragmentContentAdapter(getChildFragmentManager(), fragmentList, titleList);
        contentContainer.setAdapter(adapter);
        contentContainer.setOffscreenPageLimit(fragmentList.size());

        containerHeader.setupWithViewPager(contentContainer);
        for (int i = 0; i < containerHeader.getTabCount(); i++) {
            Tab tabAt = containerHeader.getTabAt(i);
            if (tabAt != null) {
                View customView = getTabView(titleList.get(i));
                // Only the second tab gets a tag. Nothing in this class reads it.
                if (i == 1) {
                    customView.setTag("tv_zhuanjia");
                }
                tabAt.setCustomView(customView);
            }
        }
        // Tab 0 is selected by setupWithViewPager before the listener exists, so its selected
        // colour is set directly here.
        TextView tv_header = (TextView) containerHeader.getTabAt(0).getCustomView().findViewById(R.id.tv_header);
        tv_header.setTextColor(0xff333333);
        containerHeader.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                View customView = tab.getCustomView();
                TextView tv_header = (TextView) customView.findViewById(R.id.tv_header);
                // Selected and unselected tabs differ only by text colour. These two literals must
                // match the one used above for tab 0.
                tv_header.setTextColor(0xff333333);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                View customView = tab.getCustomView();
                TextView tv_header = (TextView) customView.findViewById(R.id.tv_header);
                tv_header.setTextColor(0xff818181);
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });

    }

    public View getTabView(String tabTxt) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.item_hospitle_index_tab_header, null );
        TextView tv_header = (TextView) customView.findViewById(R.id.tv_header);
        tv_header.setTextSize(17f);
        Utils.setTextViewTypeFace(tv_header,"Roboto-Bold.ttf");
        tv_header.setText(tabTxt);
        return  customView ;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true, consuming the key, only for the search action when searchByStr dispatched
        // the query. For example, pressing search with "abc" typed leads to searchByStr returning
        // false, so this returns true. Any other IME action returns false.
        return actionId == EditorInfo.IME_ACTION_SEARCH && !searchByStr();
    }

    /**
     * Returns false once the query has been handed off and true when there was no text. The page
     * is found by the ViewPager's current index in fragmentList. A page of any other type silently
     * ignores the query.
     */
    private boolean searchByStr() {
        Editable text = editSearch.getText();
        if(text == null){
            return true;
        }
        BaseFragment fragment = fragmentList.get(contentContainer.getCurrentItem());
        if(fragment instanceof SubjectFragment){
            ((SubjectFragment) fragment).searchByStr(text.toString());
        }else if(fragment instanceof PatientStoryFragment){
            ((PatientStoryFragment) fragment).searchByStr(text.toString());
        }
        return false;
    }
}
