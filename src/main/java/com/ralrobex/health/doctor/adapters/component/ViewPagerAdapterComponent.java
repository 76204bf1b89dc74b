/*
 * Renders the MainFirstViewPagerData item of a multi-type RecyclerView as an ad carousel with a
 * search field. Each bind inflates one ImageView per ad, loads its picture and attaches a click
 * that acts on the ad's link type. It then hands those views to a simple PagerAdapter. A tap on
 * the search field is passed to the item's own listener, if it has one.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.main.MainFirstViewPagerData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private LayoutInflater inflater;
    private Context context;

    public ViewPagerAdapterComponent(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        // Claims any position whose item is a MainFirstViewPagerData.
        return items.get(position) instanceof MainFirstViewPagerData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.component_main_first_viewpager,parent,false));
    }


    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {
        VH vh = (VH)holder;
        MainFirstViewPagerData data = (MainFirstViewPagerData) items.get(position);
        List<Ad> ads = data.ads;

        // Page views are rebuilt on every bind. They are inflated with the pager as layout parent
        // but left unattached, because the pager adapter attaches them when pages are created.
        List<View> views = new ArrayList<>();

        for(int a=0;a<ads.size();a++){
            ImageView iv = (ImageView)inflater.inflate(R.layout.item_imageview,vh.viewPager,false);
            Ad ad = ads.get(a);
            GlideUtils.loadImage(context,ad.picUrl,iv);
            // A link type other than 1, 2 or 3 makes the tap do nothing.
            iv.setOnClickListener((v)->{
                switch (ad.linkType){
                    case 1:{
                        // 外部网页
                        Intent intent= new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        String url = ad.linkUrl;
                        if(!url.startsWith("http://")&&
                                !url.startsWith("https://"))
                            url = "http://"+url;
                        intent.setData(Uri.parse(url));
                        /*
                         * MATCH_DEFAULT_ONLY,只有期待组件（Activity或者BroadcastReceiver）category属性为
                         * android.intent.category.DEFAULT才会被发现。
                         */
                        int flag = PackageManager.MATCH_DEFAULT_ONLY;
                        /* 隐式调用需要用resolveActivity去检测这个Activity是否存在*/
                        if (context.getPackageManager().resolveActivity(intent,flag) != null){
                            // The activity is started only when something resolves the intent, so
                            // an unhandled link shows a toast instead of throwing
                            // ActivityNotFoundException.
                            context.startActivity(intent);
                        }else {
                            ToastUtils.showToast("服务端数据错误");
                        }
                    } break;
                    case 2: {
                        // 文章
                        try {
                            // The link is parsed as a long and turned back into text, so a
                            // non-numeric link lands in the error toast. For example, "0042" is
                            // passed on as "42".
                            HealthScienceContentActivity1.open(context, Long.parseLong(ad.linkUrl)+"");
                        } catch (Exception e) {
                            ToastUtils.showToast("文章链接地址无效");
                        }
                    } break;
                    case 3:{
                        // 视频
                        try {
                            // Any exception from opening the video ends in the error toast rather
                            // than leaving the click handler.
                            VideoActivity.open(context,ad.linkUrl);
                        } catch (Exception e) {
                            ToastUtils.showToast("视频链接地址无效");
                        }
                    } break;
                }
            });
            views.add(iv);
        }

        // Keeps up to two pages on each side of the current one attached.
        vh.viewPager.setOffscreenPageLimit(2);
        // A new adapter on each bind replaces whatever ad pages the recycled holder showed before.
        vh.viewPager.setAdapter(new VPImageAdapter(views));

        // The click is set again on each bind so it reads the listener of the current item; with a
        // null listener, a tap does nothing.
        vh.editText.setOnClickListener((v)->{
            if(data.onSearchClickListener!=null)
                data.onSearchClickListener.onClick(v);
        });
    }


    /**
     * Each page is its prebuilt view, so the page key and the view are the same object.
     */
    class VPImageAdapter extends PagerAdapter {
        List<View> list;
        public VPImageAdapter(List<View> list) {
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Attaches the prebuilt view for this position and returns it as the key that
            // isViewFromObject compares.
            View view = list.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view at the same list position that instantiateItem added.
            container.removeView(list.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }




    }

    /**
     * Looks up the pager and the search field once per holder and sets the search hint there.
     */
    static class VH extends RecyclerView.ViewHolder{
        ViewPager viewPager;
        EditText editText;

        public VH(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.component_main_first_viewpager);
            editText = itemView.findViewById(R.id.editText);
            editText.setHint("疾病|医院|医生名");
        }
    }

}
