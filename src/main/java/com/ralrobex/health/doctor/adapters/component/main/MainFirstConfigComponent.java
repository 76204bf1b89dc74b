/*
 * Fills a home-screen row with a paged grid of configured buttons, at most 8 per page. Each page
 * is a MainConfigFragment that gets its slice of the items through a Bundle, and a ViewPager shows
 * these pages through CommonFragmentContentAdapter. A row of small image indicators marks the
 * current page. While the pager is being dragged, the nearest enclosing SwipeRefreshLayout is
 * disabled so a sideways swipe is not taken as pull-to-refresh.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.CommonFragmentContentAdapter;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.bean.main.MainFirstConfigData;
import com.ralrobex.health.doctor.fragments.BaseFragment;
import com.ralrobex.health.doctor.fragments.MainConfigFragment;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * main页第一屏 按钮，每页最多8个
 */
public class MainFirstConfigComponent extends BaseServiceComponent {

    public MainFirstConfigComponent(Context mContext, int layoutId, Class datasType) {
        super(mContext, layoutId, datasType);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int position, BaseViewHolder holder) {
        MainFirstConfigData mainFirstConfigData = (MainFirstConfigData) data;
        ViewPager vpConfig = holder.getView(R.id.vp_config);
        LinearLayout parentIndicators = holder.getView(R.id.parent_indicators);
        // Old indicators are removed on every bind, so a recycled row never keeps dots from an
        // earlier item. This happens even when the context is not a FragmentActivity, in which
        // case nothing else is rebound.
        parentIndicators.removeAllViews();
        int size = mainFirstConfigData.mainConfigBeans.size();
        if (mContext instanceof FragmentActivity) {
            List<BaseFragment> fragments = new ArrayList<>();
            // Counts only the full pages; the loop below adds a last, partly filled page. For
            // example, 17 items give count 2 and pages [0,8), [8,16) and [16,17), while 16 items
            // give count 2 and just two pages, because 16 < 16 fails on the third pass.
            int count = size / 8;
            List<String> list = new ArrayList<>();
            // Eight or fewer items fit on one page, so the whole data object is handed over
            // without being split.
            if (count == 0 || size <= 8) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("mainFirstConfigData", mainFirstConfigData);
                MainConfigFragment mainConfigFragment = new MainConfigFragment();
                mainConfigFragment.setArguments(bundle);
                fragments.add(mainConfigFragment);
                // The titles list holds one entry per fragment, parallel to the fragments list,
                // and goes to the adapter as its third argument.
                list.add("1");
            } else {
                for (int i = 0; i <= count && i * 8 < size; i++) {
                    MainFirstConfigData tempBean = new MainFirstConfigData();
                    List<MainConfigBean> list1 = mainFirstConfigData.mainConfigBeans;
                    int start = i * 8;
                    int end = 8 * (i + 1);
                    // Clamping end to size keeps subList in range on the last, partial page.
                    if (end >= size) {
                        end = size;
                    }
                    tempBean.mainConfigBeans = list1.subList(start, end);
                    Bundle bundle = new Bundle();
                    list.add("1" + i);
                    bundle.putParcelable("mainFirstConfigData", tempBean);
                    MainConfigFragment mainConfigFragment = new MainConfigFragment();
                    mainConfigFragment.setArguments(bundle);
                    fragments.add(mainConfigFragment);
                }
            }
            //设置viewpager高度
            ViewGroup.LayoutParams layoutParams = vpConfig.getLayoutParams();
            // The height depends on the total item count, not on the count per page: 85dp for up
            // to 4 items and 170dp for more.
            if (size > 4) {
                layoutParams.height = dip2px(holder.itemView.getContext(), 170);
            } else {
                layoutParams.height = dip2px(holder.itemView.getContext(), 85);
            }
            vpConfig.setLayoutParams(layoutParams);
            //设置指示器
            if (fragments.size() > 1) {
                parentIndicators.setVisibility(View.VISIBLE);
                for (int i = 0; i < fragments.size(); i++) {
                    ImageView imageView = new ImageView(holder.itemView.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip2px(holder.itemView.getContext(), 7), dip2px(holder.itemView.getContext(), 3));
                    // These margins are raw pixels, not converted through dip2px like the 7x3 dp
                    // size.
                    lp.leftMargin = 8;
                    lp.rightMargin = 8;
                    imageView.setLayoutParams(lp);
                    // The first dot starts selected because a new adapter opens on page 0.
                    if (i == 0) {
                        imageView.setImageResource(R.drawable.bg_indicator_selected);
                    } else {
                        imageView.setImageResource(R.drawable.bg_indicator_unselected);
                    }
                    parentIndicators.addView(imageView);
                }
            } else {
                parentIndicators.setVisibility(View.GONE);
            }
            vpConfig.setAdapter(new CommonFragmentContentAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), fragments, list));
            vpConfig.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Only the dot whose index equals the selected page gets the selected
                    // drawable. This relies on the dots being added in page order with nothing
                    // else in the container.
                    for (int index = 0; index < parentIndicators.getChildCount(); index++) {
                        View v = parentIndicators.getChildAt(index);
                        if (v instanceof ImageView) {
                            if (index == i) {
                                ((ImageView) v).setImageResource(R.drawable.bg_indicator_selected);
                            } else {
                                ((ImageView) v).setImageResource(R.drawable.bg_indicator_unselected);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    // Every scroll state change is passed up the view tree, so refresh stays off
                    // for the whole drag.
                    setSwipRefreshLayout(vpConfig, i);
                }
            });
        }
    }

    /**
     * Converts dp to pixels using the screen density, and adds 0.5 before truncating so the result
     * rounds to the nearest pixel. For example, 7dp at density 2.75 gives 19.25 + 0.5 = 19.75,
     * which becomes 19.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置下拉刷新的动作
     *
     * @param state 滑动状态
     */
    public void setSwipRefreshLayout(View view, int state) {
        // Walks up the parents one level per recursive call and stops at the first
        // SwipeRefreshLayout. A null parent ends the search with no change.
        ViewParent parent = view.getParent();
        if (parent == null) {
            return;
        }
        if (parent instanceof SwipeRefreshLayout) {
            // Refresh is disabled while the user drags and enabled again once the drag ends,
            // whether the page settles or goes straight to idle.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                ((SwipeRefreshLayout) parent).setEnabled(false);
            } else {
                ((SwipeRefreshLayout) parent).setEnabled(true);
            }
        } else {
            // The cast is needed for the recursive call. It would fail if a non-View parent other
            // than the root were reached before a SwipeRefreshLayout.
            setSwipRefreshLayout((View) parent, state);
        }
    }
}
