/*
 * Shows a circle's content as five swipeable pages, each with its own tab. initView builds the
 * five child fragments, pairs them by index with titleList, and gives each tab a custom header
 * view. Tab styling and UMUtil events are applied through a selection listener, and setTabStatus
 * handles the first tab. setCircleId and setEventTrack have to be called before initView, because
 * each child receives their values when it is constructed.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.CommonFragmentContentAdapter;
import com.ralrobex.health.doctor.fragments.BaseFragment;
import com.ralrobex.health.doctor.fragments.BaseServiceFrament;
import com.ralrobex.health.doctor.utils.ColorUtil;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.dachshundtablayout.DachshundTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllCircleContentFragment extends BaseServiceFrament {



    /**
     * Both view fields are null until initView runs, so setTabStatus and the listener need
     * initView to have finished.
     */
    DachshundTabLayout mTableLayout;
    ViewPager viewpager;
    private String circleId;
    private String mEventTrack;


    public AllCircleContentFragment setCircleId(String circleId) {
        this.circleId = circleId;
        return this;
    }




    /**
     * The adapter pairs this list with titleList by position, so both must keep the same length
     * and order (five entries each).
     */
    List<BaseFragment> fragmentList = new ArrayList<>();

    List<String> titleList = Arrays.asList("医生帖子", "健康科普", "直播视频", "学术研究","活动通告");


    @Override
    protected void initView(View view) {
        mTableLayout = (DachshundTabLayout) view.findViewById(R.id.tablayout_child);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager_child);

        // The first page is the only NewAskFragment. The other four are SubjectFragments that
        // differ only in subject type (1, 4, 2, 3), so page order does not follow type order.
        fragmentList.add(new NewAskFragment().setEventTrack(mEventTrack).setCircleId(circleId).setAuthorType(2));
        fragmentList.add(new SubjectFragment().setEventTrack(mEventTrack).setArticleId(circleId).setSujectType(1));
        fragmentList.add(new SubjectFragment().setEventTrack(mEventTrack).setArticleId(circleId).setSujectType(4));
        fragmentList.add(new SubjectFragment().setEventTrack(mEventTrack).setArticleId(circleId).setSujectType(2));
        fragmentList.add(new SubjectFragment().setEventTrack(mEventTrack).setArticleId(circleId).setSujectType(3));
        CommonFragmentContentAdapter adapter = new CommonFragmentContentAdapter(getChildFragmentManager(), fragmentList, titleList);
        viewpager.setAdapter(adapter);
        // A limit equal to the page count (5) keeps every page alive while the user swipes,
        // instead of rebuilding distant pages.
        viewpager.setOffscreenPageLimit(fragmentList.size());

        mTableLayout.setupWithViewPager(viewpager);
        // setupWithViewPager creates one tab per adapter page and uses the default look, so each
        // tab's view is replaced here. The "tab_"+i tag lets the listener tell tabs apart. For
        // example, the third tab gets "tab_2".
        for (int i = 0; i < mTableLayout.getTabCount(); i++) {
            Tab tabAt = mTableLayout.getTabAt(i);
            if (tabAt != null) {
                View customView = getTabView(titleList.get(i));
                customView.setTag("tab_"+i);
                tabAt.setCustomView(customView);
            }
        }
        // setupWithViewPager has already selected tab 0 before the listener is attached, so
        // onTabSelected never fires for it and it must be styled by hand.
        setTabStatus(0, true);
        mTableLayout.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                View customView = tab.getCustomView();
                TextView tvheader = (TextView) customView.findViewById(R.id.tv_header);
                tvheader.setTextColor(ColorUtil.Companion.getColorBySDK(getContext(),R.color.main_color));
                tvheader.setBackgroundResource(R.drawable.tab_header_s);
                // The tag set in the setup loop decides which UMUtil event is sent. A tab without
                // one of the five tags gets restyled but sends no event.
                Object tag = customView.getTag();
                if("tab_0".equals(tag)){
                    UMUtil.onEvent(getActivity(),"tab_0");
                }else if("tab_1".equals(tag)){
                    UMUtil.onEvent(getActivity(),"tab_1");
                }else if("tab_2".equals(tag)){
                    UMUtil.onEvent(getActivity(),"tab_2");
                }else if("tab_3".equals(tag)){
                    UMUtil.onEvent(getActivity(),"tab_3");
                }else if("tab_4".equals(tag)){
                    UMUtil.onEvent(getActivity(),"tab_4");
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                View customView = tab.getCustomView();
                TextView tvheader = (TextView) customView.findViewById(R.id.tv_header);
                tvheader.setTextColor(ColorUtil.Companion.getColorBySDK(getContext(),R.color.c_d));
                tvheader.setBackgroundResource(R.drawable.tab_header);
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    /**
     * pos must be an existing tab whose custom view came from getTabView; otherwise getTabAt or
     * getCustomView returns null and the next line throws.
     */
    public void setTabStatus(int pos, boolean isSeleted) {
        Tab tabAt = mTableLayout.getTabAt(pos);
        View customView = tabAt.getCustomView();
        TextView tv_header = (TextView) customView.findViewById(R.id.tv_header);
        if (isSeleted) {
            tv_header.setTextColor(ColorUtil.Companion.getColorBySDK(getContext(),R.color.main_color));
            tv_header.setBackgroundResource(R.drawable.tab_header_s);
        } else {
            tv_header.setTextColor(ColorUtil.Companion.getColorBySDK(getContext(),R.color.c_d));
            tv_header.setBackgroundResource(R.drawable.tab_header);
        }
    }

    public View getTabView(String tabTxt) {
        // The view is inflated without a parent because the tab attaches it later through
        // setCustomView.
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_header, null );
        TextView tv_header = (TextView) customView.findViewById(R.id.tv_header);
        Utils.setTextViewTypeFace(tv_header,"Roboto-Medium.ttf");
        tv_header.setText(tabTxt);
        return  customView ;
    }

    @Override
    protected Object setOnLayout() {
        return R.layout.fragment_all_circle_content;
    }

    public static void main(String[] args) {
    }
    /**
     * Valid only after initView, since the list is empty before then. The cast holds because index
     * 0 is always the NewAskFragment.
     */
    public NewAskFragment getOneFragment() {
        return (NewAskFragment) fragmentList.get(0);
    }

    public AllCircleContentFragment setEventTrack(String eventTrack) {
        mEventTrack = eventTrack;
        return this;
    }

    public String getEventTrack() {
        return mEventTrack;
    }
}
