/*
 * Renders the main page's ad carousel as one RecyclerView item type and keeps a surrounding
 * pull-to-refresh from firing while the user swipes the carousel sideways. The delegate claims
 * positions that hold MainFirstViewPagerData and inflates the carousel layout into a VH. On bind
 * it feeds the ad picture URLs to the banner, logs an analytics event on every tap and dispatches
 * by the tapped ad's link type. Scroll-state changes of the carousel walk up the view tree to
 * toggle the nearest SwipeRefreshLayout.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.special.SpecialDetailActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.bean.main.MainFirstViewPagerData;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.GlideImageLoader;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.UMUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapterComponent2 extends AdapterComponent<List<RecyclerViewItemData>> {
    /**
     * The context serves the inflater, analytics, the id-based screen launches and the type 7
     * route, which casts it to FragmentActivity.
     */
    private Context context;
    private LayoutInflater inflater;

    public ViewPagerAdapterComponent2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        // Only the item's class decides; any MainFirstViewPagerData at the position is handled
        // here, whatever its ads.
        return items.get(position) instanceof MainFirstViewPagerData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so that the RecyclerView, not this call, adds the view
        // to the parent.
        return new VH(inflater.inflate(R.layout.component_main_first_viewpager2, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        // The ads list is captured by the tap listener below, so a tapped position maps back to
        // the ad whose picture sits at the same index in urls.
        final List<Ad> ads = ((MainFirstViewPagerData) items.get(position)).ads;
        List urls = new ArrayList();
        for (int i = 0; i < ads.size(); i++) {
            urls.add(ads.get(i).picUrl);
        }
        // Here start() runs before the tap and page listeners are attached in the same chain, and
        // each bind gives the banner a new adapter built from this item's ads.
        vh.banner.setAdapter(new GlideImageLoader(urls)).start()
                .setOnBannerListener((d, position1) -> {
                    Ad ad = ads.get(position1);
                    // The analytics event is sent before the switch, so taps on link types that
                    // have no case are counted too.
                    UMUtil.onEvent(context, "EID_BANNER_BANNER");
                    // Link types match the BannerBean carousel component: 1 is a web page, 2 an
                    // article id, 3 a video id, 4 a topic id and 7 a route; any other type only
                    // logs the event.
                    int type = ad.linkType;
                    switch (type) {
                        case 1:        //1:文章
                            Intent intent3 = new Intent(MeApplication.getApplication(), HealthScienceContentActivity.class);
                            String linkUrl = ad.linkUrl;
                            if (linkUrl.startsWith("http://") || linkUrl.startsWith("https://")) {
                            } else {
                                linkUrl = "http://" + linkUrl;
                            }
                            intent3.putExtra("url", linkUrl);
                            intent3.putExtra("SUBJECT_TYPE", "url");
                            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MeApplication.getApplication().startActivity(intent3);
                            break;
                        case 2:           //2:文章详情 ID
                            try {
                                // A non-numeric id such as "12a" throws here and shows the
                                // invalid-link toast instead of opening a screen.
                                long articleId = Long.parseLong(ad.linkUrl);
                                HealthScienceContentActivity1.open(context, articleId + "");
                            } catch (Exception e) {
                                ToastUtils.showToast("文章链接地址无效");
                            }
                            break;
                        case 3:            //3:视频详情 ID
                            try {
                                long videoId = Long.parseLong(ad.linkUrl);
                                VideoActivity.open(context, videoId + "");
                            } catch (Exception e) {
                                ToastUtils.showToast("视频链接地址无效");
                            }
                            break;
                        case 4:  //4:专题详情ID
                            Intent intent4 = new Intent(context, SpecialDetailActivity.class);
                            intent4.putExtra("articleId", ad.linkUrl + "");
                            intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MeApplication.getApplication().startActivity(intent4);
                            break;
                        case 7:
                            // The route config mirrors the banner component's type 7: page type 1,
                            // target healthScience, and parameters taken from the ad's urlscheme.
                            MainConfigBean configBean = new MainConfigBean();
                            configBean.pageType = 1;
                            configBean.linkUrl = "healthScience";
                            configBean.params = ad.urlscheme;
                            ArouterControler.arouter((FragmentActivity) context, configBean);
                            break;
                    }
                }).addOnPageChangeListener(new com.youth.banner.listener.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only scroll-state changes matter; the item view is where the upward search for
                // the refresh layout begins.
                setSwipRefreshLayout(holder.itemView, state);
            }
        });

    }

    /**
     * Walks up from view through its parents to the nearest SwipeRefreshLayout and returns quietly
     * on a null parent. Dragging disables refresh so a horizontal swipe is not taken as a pull;
     * settling or idle enables it again.
     */
    public void setSwipRefreshLayout(View view, int state) {
        // Example: for an item view inside a RecyclerView inside a SwipeRefreshLayout, the first
        // call sees the RecyclerView and recurses once, and the second call finds and toggles the
        // refresh layout.
        ViewParent viewParent = view.getParent();
        if (viewParent == null) {
            return;
        }
        if (viewParent instanceof SwipeRefreshLayout) {
            // Any state other than these three leaves the enabled flag unchanged.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                //禁止SwipeRefreshLayout刷新
                ((SwipeRefreshLayout) viewParent).setEnabled(false);
            } else if (state == ViewPager.SCROLL_STATE_SETTLING || state == ViewPager.SCROLL_STATE_IDLE) {
                //开启SwipeRefreshLayout刷新
                ((SwipeRefreshLayout) viewParent).setEnabled(true);
            }
        } else {
            setSwipRefreshLayout((View) viewParent, state);
        }
    }


    /**
     * Holds the banner looked up once when the holder is created, so later binds reuse it without
     * searching the item view again.
     */
    static class VH extends RecyclerView.ViewHolder {
        Banner banner;

        public VH(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
        }
    }
}
