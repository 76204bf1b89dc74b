/*
 * Builds clickable disease tag tabs in two DachshundTabLayout rows and keeps one tag highlighted
 * in main_color while the others use c_3. addDatas rebuilds both rows from a DiseaseTagData and
 * selects a starting tag. It also keeps that data in mDiseaseTagData so that onScrolled can later
 * move the highlight by index. Each tab's custom view comes from getTabView, whose click handler
 * clears every highlight, stores the tag's id and notifies the listener. The listener has to be
 * set before addDatas or onScrolled if it should hear about those selections, because both check
 * it only at call time. The "more" view opens SortVideoActivity.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.SortVideoActivity;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.bean.health.DiseaseTagData;
import com.ralrobex.health.doctor.interfaces.OnLiveTagClickListener;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.dachshundtablayout.DachshundTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the disease tags in two rows: the first four in topTabLayout, the rest in tabLayout. A
 * tag's index in allDiseases maps to top-row tab i when i <= 3, otherwise to second-row tab i - 4.
 */
public class ViewLiveTagLayout extends LinearLayout {

    /**
     * topTabLayout is the first row and tabLayout the second; both are found in initView, so they
     * are non-null once any constructor has run.
     */
    DachshundTabLayout topTabLayout;
    DachshundTabLayout tabLayout;
    View tabMore;

    DiseaseTagData mDiseaseTagData;
    OnLiveTagClickListener mOnLiveTagClickListener;

    /**
     * Stays -1 until a tag view is clicked; addDatas and onScrolled highlight tags without
     * changing it.
     */
    long id = -1;

    /**
     * Holds only the first one to four diseases shown in the top row, and is refilled on each
     * non-empty addDatas call.
     */
    public List<DiseaseData> tagFlowList = new ArrayList<>();

    public ViewLiveTagLayout(Context context) {
        super(context);
        initView(context);
    }

    public ViewLiveTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewLiveTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_view_live_tag, this);

        topTabLayout = findViewById(R.id.home_health_science_tab_top);
        tabLayout = findViewById(R.id.home_health_science_tab);

        tabMore = findViewById(R.id.tv_more);
        // Opens the sort page with no extras, using the view's own context.
        tabMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SortVideoActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Resets the tv_header text colour of every tab in both rows to c_3, so that a single tag can
     * be highlighted after it.
     */
    private void removeAllSelectStatus() {
        int normalColor = getResources().getColor(R.color.c_3);
        if (topTabLayout != null) {
            if (topTabLayout != null) {
                for (int i = 0; i < topTabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = topTabLayout.getTabAt(i);
                    if (tab == null) {
                        continue;
                    }

                    View view = tab.getCustomView();
                    TextView tv = (TextView) view.findViewById(R.id.tv_header);
                    if (tv != null && tv.getTextColors() != ColorStateList.valueOf(normalColor))
                        tv.setTextColor(normalColor);
                }
            }

            if (tabLayout != null) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (tab == null) {
                        continue;
                    }

                    View view = tab.getCustomView();
                    TextView tv = (TextView) view.findViewById(R.id.tv_header);
                    if (tv != null && tv.getTextColors() != ColorStateList.valueOf(normalColor))
                        tv.setTextColor(normalColor);
                }
            }
        }
    }

    /**
     * Does nothing for null data, and returns without touching the tabs when allDiseases is null
     * or empty.
     */
    public void addDatas(DiseaseTagData diseaseTagData, String lastTabName) {
        if (diseaseTagData == null) {
            return;
        }

        mDiseaseTagData = diseaseTagData;

        if (diseaseTagData.allDiseases == null || diseaseTagData.allDiseases.size() <= 0) {
            return;
        }

        this.tagFlowList.clear();
        int maxCount = diseaseTagData.allDiseases.size();
        // Takes min(size, 4) items: with 6 diseases, indices 0 to 3 go to the top row; with 3, all
        // of them do.
        this.tagFlowList.addAll(diseaseTagData.allDiseases.subList(0, maxCount >= 4 ? 4 : maxCount));
        // Both rows are emptied first so that repeated calls do not pile up tabs; with four or
        // fewer diseases the second row stays empty.
        topTabLayout.removeAllTabs();
        tabLayout.removeAllTabs();

        for (int i = 0; i < tagFlowList.size(); i++) {
            TabLayout.Tab tab = topTabLayout.newTab();
            topTabLayout.addTab(tab);
        }

        for (int i = 0; i < topTabLayout.getTabCount(); i++) {
            DiseaseData diseaseData = tagFlowList.get(i);
            TabLayout.Tab tab = topTabLayout.getTabAt(i);
            if (tab != null) {
                // disId becomes the view's tag, which the click handler later reads back as the
                // selected id.
                View customView = getTabView(diseaseData.disName, diseaseData.disId);
                tab.setCustomView(customView);
            }
        }

        //more
        if (maxCount > 4) {
            tabLayout.removeAllTabs();
            for (int i = 4; i < maxCount; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tabLayout.addTab(tab);
            }

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                // Adds 4 to go from a second-row tab index back to allDiseases: with 6 diseases,
                // tab 1 shows allDiseases.get(5).
                DiseaseData diseaseData = diseaseTagData.allDiseases.get(i + 4);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View customView = getTabView(diseaseData.disName, diseaseData.disId);
                    tab.setCustomView(customView);
                }
            }

        }

        // Falls back to the first disease, and takes the first disName that equals lastTabName;
        // for example, a match at index 5 selects second-row tab 1.
        int position = 0;
        if (!Utils.isEmpty(lastTabName)) {
            for (int i = 0; i < maxCount; i++) {
                if (lastTabName.equals(diseaseTagData.allDiseases.get(i).disName)) {
                    position = i;
                    break;
                }
            }
        }

        // Highlights the chosen tab and reports its disId and name to the listener as if it were
        // clicked, but leaves id unchanged.
        DiseaseData diseaseData = diseaseTagData.allDiseases.get(position);
        TabLayout.Tab tab;
        if (position <= 3) {
            tab = topTabLayout.getTabAt(position);
        } else {
            tab = tabLayout.getTabAt(position - 4);
        }
        tab.select();
        if (tab != null) {
            View view = tab.getCustomView();
            TextView tv = (TextView) view.findViewById(R.id.tv_header);
            if (tv != null) {
                tv.setTextColor(getResources().getColor(R.color.main_color));
                if (mOnLiveTagClickListener != null) {
                    long tagId = diseaseData.disId;
                    mOnLiveTagClickListener.onLiveTagClick(tagId, diseaseData.disName);
                }
            }
        }
    }

    /**
     * Inflates one tag view without a parent, styles its tv_header as unselected, and attaches a
     * click handler that owns the selection logic.
     */
    public View getTabView(CharSequence title, Object tag) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_tag, null);

        int normalColor = getResources().getColor(R.color.c_3);
        Drawable bg = getResources().getDrawable(R.drawable.img_bg_live_tag_);

        TextView tv = (TextView) view.findViewById(R.id.tv_header);
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(normalColor);
        tv.setTextSize(13);
        tv.setBackground(bg);
        tv.setTag(tag);
        tv.setOnClickListener(v -> {
            removeAllSelectStatus();
            // The tag is unboxed into id, which getSelectedId returns.
            id = (long) tag;

            tv.setTextColor(getResources().getColor(R.color.main_color));

            if (mOnLiveTagClickListener != null) {
                // The listener gets -1 instead of the id when the tag is not a Long.
                mOnLiveTagClickListener.onLiveTagClick(tag instanceof Long ? (long) tag : -1, title);
            }
        });

        return view;
    }

    public void setOnLiveTagClickListener(OnLiveTagClickListener listener) {
        mOnLiveTagClickListener = listener;
    }

    /**
     * Returns the id of the last clicked tag, or -1 if none has been clicked.
     */
    public long getSelectedId() {
        return id;
    }

    /**
     * position is an index into allDiseases and must be in range, or List.get throws; addDatas
     * must have run first, since the method returns early while mDiseaseTagData is null.
     */
    public void onScrolled(int position) {
        if (mDiseaseTagData == null) {
            return;
        }

        // Unlike addDatas, clears the old highlight before it sets the new one, so only one tag
        // stays coloured.
        removeAllSelectStatus();
        DiseaseData diseaseData = mDiseaseTagData.allDiseases.get(position);

        TabLayout.Tab tab;
        if (position <= 3) {
            tab = topTabLayout.getTabAt(position);
        } else {
            tab = tabLayout.getTabAt(position - 4);
        }
        tab.select();
        if (tab != null) {
            View view = tab.getCustomView();
            TextView tv = (TextView) view.findViewById(R.id.tv_header);
            if (tv != null) {
                tv.setTextColor(getResources().getColor(R.color.main_color));
                if (mOnLiveTagClickListener != null) {
                    long tagId = diseaseData.disId;
                    mOnLiveTagClickListener.onLiveTagClick(tagId, diseaseData.disName);
                }
            }
        }
    }
}
