/*
 * Binds a Video into a list row: a circular cover, the title, the child click targets, a
 * state-dependent group of badge, reservation icon, viewer count and start time, and a flow of
 * disease tags. setShowOperateImg sets up the component before binding and returns it for
 * chaining. Any exception thrown while binding is logged, and the rest of the row is left as it
 * was.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.bean.health.DiseaseTagData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.FlawLayout.FlowLayout;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout;
import com.ralrobex.health.doctor.view.FlawLayout.TagTextView;

import java.util.Date;

public class DoctorInfoLiveComponent extends BaseComponent<BaseViewHolder, Video> {
    /**
     * Read on every bind: true shows the operate image and false removes it from layout.
     */
    boolean isShowOperateImg;

    public DoctorInfoLiveComponent setShowOperateImg(boolean showOperateImg) {
        isShowOperateImg = showOperateImg;
        return this;
    }

    @Override
    public void showDatas(final BaseViewHolder helper, Video item) {
        try {

            final Context context = helper.itemView.getContext();

            // The same resource serves as both the loading placeholder and the error image.
            GlideUtils.loadCircleBorder(context, item.listImg, R.mipmap.zhiboliebiao_moren, R.mipmap.zhiboliebiao_moren, 25, (ImageView) helper.getView(R.id.video_image));

            ImageView videoState = helper.getView(R.id.video_state);
            ImageView iv_yuyue = helper.getView(R.id.video_yuyue);
            TextView tv_see_count = helper.getView(R.id.video_see_count);
            // The three child clicks are reported through the adapter's child-click listener and
            // are not handled here.
            helper.setText(R.id.tv_video_title, item.vname)
                    .addOnClickListener(R.id.img_delete_article)
                    .addOnClickListener(R.id.video_yuyue)
                    .addOnClickListener(R.id.img_operate)
                    .setGone(R.id.img_operate, isShowOperateImg);

            // Only states 1, 2 and 3 are handled; any other value leaves the badge, reservation
            // icon, count and time views as the recycled row last had them.
            if (1 == item.state) {
                videoState.setVisibility(View.VISIBLE);
                videoState.setImageResource(R.mipmap.shouye_zhibozhongbiaoqian);
                iv_yuyue.setVisibility(View.INVISIBLE);
                tv_see_count.setVisibility(View.VISIBLE);
                // A zero count clears the text view's text.
                if (0 != item.rNum) {
                    // The count goes through DataUtil.getStringByLong before the suffix is
                    // appended.
                    tv_see_count.setText(DataUtil.getStringByLong(item.rNum) + "人观看");
                } else {
                    tv_see_count.setText("");
                }
                helper.getView(R.id.tv_live_time).setVisibility(View.GONE);
            } else if (2 == item.state) {
                iv_yuyue.setVisibility(View.VISIBLE);
                videoState.setVisibility(View.INVISIBLE);
                tv_see_count.setVisibility(View.INVISIBLE);
                videoState.setImageResource(R.mipmap.shouye_yugao);
                // resed is boxed, so it is null-checked before the comparison; null, zero or a
                // negative value selects shouye_yuyue, and a positive value selects
                // shouye_yiyuyue.
                if (item.resed != null && item.resed > 0) {
                    iv_yuyue.setImageResource(R.mipmap.shouye_yiyuyue);
                } else {
                    iv_yuyue.setImageResource(R.mipmap.shouye_yuyue);
                }
                helper.getView(R.id.tv_live_time).setVisibility(View.VISIBLE);
                // airTime is read as milliseconds since the epoch, as Date(long) expects.
                helper.setText(R.id.tv_live_time, "直播时间: " + DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(new Date(item.airTime)));

            } else if (3 == item.state) {
                videoState.setVisibility(View.INVISIBLE);
                iv_yuyue.setVisibility(View.INVISIBLE);
                tv_see_count.setVisibility(View.VISIBLE);
                // The count rule here matches state 1: a zero count shows empty text.
                if (0 != item.rNum) {
                    tv_see_count.setText(DataUtil.getStringByLong(item.rNum) + "人观看");
                } else {
                    tv_see_count.setText("");
                }
                helper.getView(R.id.tv_live_time).setVisibility(View.GONE);
            }

            TagFlowLayout diseaseList = helper.getView(R.id.fl_tag_list);
            // A null list hides the tag area, while an empty non-null list keeps it visible with
            // no tags.
            if (item.diseaseList != null) {
                diseaseList.setVisibility(View.VISIBLE);
                final DiseaseTagData diseaseTagData = new DiseaseTagData();
                //初始化病症列表
                diseaseTagData.allDiseases = item.diseaseList;
                // The adapter builds a new TagTextView for each disease every time it is asked,
                // and each one carries the disease's disId as its view tag.
                diseaseList.setAdapter(new TagAdapter<DiseaseData>(diseaseTagData.allDiseases) {
                    @Override
                    public View getView(FlowLayout parent, int position, DiseaseData diseaseData) {
                        TagTextView textView = new TagTextView(context);
                        textView.setTextColor(0xffffae40);
                        Drawable drawable = helper.itemView.getResources().getDrawable(R.drawable.bg_video_tag);
                        textView.setBackground(drawable);
                        textView.setText(diseaseData.disName);
                        textView.setTag(diseaseData.disId);
                        return textView;
                    }
                });
            } else {
                diseaseList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A missing view or a null item field dereferenced above ends the bind here after
            // logging, so later views in the row keep their previous content.
            LogUtil.e("exxxxxx", "DoctorInfoLiveComponent" + e.toString());
        }
    }
}
