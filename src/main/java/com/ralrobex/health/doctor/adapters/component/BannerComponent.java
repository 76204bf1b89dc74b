/*
 * Fills a list item's auto-looping image carousel from a BannerBean and turns a tap on a slide
 * into navigation chosen by that slide's link type. Picture URLs are gathered in list order, so
 * the tapped position indexes straight back into the same BannerImageBean list. A tap opens an
 * article web page, an article or video by numeric id, a topic page, or a route through
 * ArouterControler; any other type does nothing.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.special.SpecialDetailActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.BannerBean;
import com.ralrobex.health.doctor.bean.BannerImageBean;
import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.utils.GlideImageLoader;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class BannerComponent extends BaseComponent<BaseViewHolder, BannerBean> {

    @Override
    public void showDatas(BaseViewHolder baseViewHolder, BannerBean bannerBean) {
        // A null bean, or a null or empty image list, leaves the carousel unchanged, with no
        // adapter or listener set here.
        if (bannerBean != null) {
            final List<BannerImageBean> bannerImageBeans = bannerBean.getBannerImageBeans();
            if (bannerImageBeans != null && bannerImageBeans.size() > 0) {
                List images = new ArrayList<String>();
                for (BannerImageBean b : bannerImageBeans) {
                    images.add(b.getPicUrl());
                }
                // The item view's context starts the id-based screens and the route. The URL and
                // topic cases start from the application context instead, and starting an activity
                // from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                final Context context = baseViewHolder.itemView.getContext();
                Banner banner = baseViewHolder.getView(R.id.banner);
                banner.setAdapter(new GlideImageLoader(images))
                        .isAutoLoop(true).setOnBannerListener((d, position) -> {
                    BannerImageBean bannerImageBean = bannerImageBeans.get(position);
                    // A null slide or an empty link makes the tap a no-op, so no case below ever
                    // sees an empty linkUrl.
                    if (bannerImageBean == null) return;
                    String linkUrl = bannerImageBean.getLinkUrl();   //image链接地址
                    if (TextUtils.isEmpty(linkUrl)) return;
                    int type = bannerImageBean.getLinkType();
                    switch (type) {
                        case 1:        //1:文章
                            Intent intent3 = new Intent(MeApplication.getApplication(), HealthScienceContentActivity.class);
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
                                // Parsing checks that the link is a whole number. "123" opens id
                                // "123", "0123" also opens id "123", and "12a" shows the
                                // invalid-link toast instead.
                                long articleId = Long.parseLong(linkUrl);
                                HealthScienceContentActivity1.open(context, articleId + "");
                            } catch (Exception e) {
                                ToastUtils.showToast("文章链接地址无效");
                            }
                            break;
                        case 3:            //3:视频详情 ID
                            try {
                                long videoId = Long.parseLong(linkUrl);
                                VideoActivity.open(context, videoId + "");
                            } catch (Exception e) {
                                ToastUtils.showToast("视频链接地址无效");
                            }
                            break;
                        case 4:  //4:专题详情ID
                            Intent intent4 = new Intent(context, SpecialDetailActivity.class);
                            // The topic id is passed on as raw text with no numeric check, unlike
                            // types 2 and 3.
                            intent4.putExtra("articleId", linkUrl + "");
                            intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MeApplication.getApplication().startActivity(intent4);
                            break;
                        case 7:
                            // Type 7 builds a page-type 1 config aimed at the healthScience route,
                            // with the slide's urlscheme as its parameters; the item's context
                            // must be a FragmentActivity for the cast below.
                            MainConfigBean configBean = new MainConfigBean();
                            configBean.pageType = 1;
                            configBean.linkUrl = "healthScience";
                            configBean.params = bannerImageBean.urlscheme;
                            ArouterControler.arouter((FragmentActivity) context, configBean);
                            break;
                    }
                }).start();
            }
        }
    }
}
