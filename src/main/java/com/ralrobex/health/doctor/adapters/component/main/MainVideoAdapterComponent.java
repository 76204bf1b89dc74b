/*
 * Binds one video entry per row of the home video list: cover, title, a state-dependent badge,
 * count and time, and a row of disease tags. isForViewType selects positions holding a
 * MainVideoData, and onCreateViewHolder inflates the row into a VH that caches its views. The full
 * bind wires taps on the yuyue icon and on the whole row to the item's onVideoClickListener. The
 * payload overload swaps only the yuyue icon. The nested DiscreteScrollViewAdapter separately
 * loads one image per string through GlideUtils.loadCornersImage.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.bean.health.DiseaseTagData;
import com.ralrobex.health.doctor.bean.main.MainVideoData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.FlawLayout.FlowLayout;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout;
import com.ralrobex.health.doctor.view.FlawLayout.TagTextView;

import java.util.Date;
import java.util.List;

/**
 * @Description: 首页视频列表适配器组件
 */
public class MainVideoAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private LayoutInflater inflater;
    private Context context;

    public MainVideoAdapterComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        return items.get(position) instanceof MainVideoData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.component_main_video, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        final MainVideoData data = (MainVideoData) items.get(position);
        GlideUtils.loadCircleBorder( context, data.listImg, R.mipmap.zhiboliebiao_moren, R.mipmap.zhiboliebiao_moren, 15 , vh.imageView);
        vh.tvLiveTitle.setText(data.vname);
        // States 1, 2 and 3 each set the badge, yuyue, count and time views. Any other state value
        // touches none of them, so a recycled holder keeps what it last showed there.
        if (data.state == 1) {
            vh.state.setVisibility(View.VISIBLE);
            vh.state.setImageResource(R.mipmap.shouye_zhibozhongbiaoqian);
            vh.yuyue.setVisibility(View.INVISIBLE);
            vh.seeCount.setVisibility(View.VISIBLE);
            // An rNum of 0 clears the text instead of showing a count; the view itself stays
            // visible.
            if (data.rNum != 0) {
                vh.seeCount.setText(DataUtil.getStringByLong(data.rNum) + "人观看");
            } else {
                vh.seeCount.setText("");
            }

            vh.tvLiveTime.setVisibility(View.GONE);
        } else if (data.state == 2) {
            vh.yuyue.setVisibility(View.VISIBLE);
            vh.state.setVisibility(View.INVISIBLE);
            vh.seeCount.setVisibility(View.INVISIBLE);
            vh.state.setImageResource(R.mipmap.shouye_yugao);
            // Null, -1 or 0 picks shouye_yuyue, and 1 or more picks shouye_yiyuyue.
            if (data.resed == null || data.resed <= 0) {
                vh.yuyue.setImageResource(R.mipmap.shouye_yuyue);
            } else {
                vh.yuyue.setImageResource(R.mipmap.shouye_yiyuyue);
            }
            vh.tvLiveTime.setVisibility(View.VISIBLE);
            // airTime is given to java.util.Date as milliseconds since the epoch. The shared
            // DataUtil formatter renders it after a fixed label.
            vh.tvLiveTime.setText("直播时间: " + DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(new Date(data.airTime)));
        } else if (data.state == 3) {
            vh.state.setVisibility(View.INVISIBLE);
            vh.yuyue.setVisibility(View.INVISIBLE);
            vh.seeCount.setVisibility(View.VISIBLE);
            if (data.rNum != 0) {
                vh.seeCount.setText(DataUtil.getStringByLong(data.rNum) + "人观看");
            } else {
                vh.seeCount.setText("");
            }
            vh.tvLiveTime.setVisibility(View.GONE);
        }

        // Both listeners read data.onVideoClickListener at tap time. A null listener makes the tap
        // a no-op, and a listener set after binding still applies.
        vh.yuyue.setOnClickListener(v -> {
            if (data.onVideoClickListener != null) {
                data.onVideoClickListener.onYuYueClick(data);
            }
        });

        vh.itemView.setOnClickListener(v -> {
            if (data.onVideoClickListener != null) {
                data.onVideoClickListener.onVideoClick(data);
            }
        });


        TagFlowLayout tagFlowLayout = vh.tagFlowLayout;
        // A null diseaseList hides the tag row. An empty but non-null list still shows the row,
        // with no tags in it.
        if (data.diseaseList != null) {
            LogUtil.d("TagFlowLayout", data.diseaseList);
            tagFlowLayout.setVisibility(View.VISIBLE);
            // The list is wrapped in a new DiseaseTagData and handed to the adapter as
            // allDiseases. A new TagAdapter is set on every bind, so tags from the previously
            // bound item are replaced.
            DiseaseTagData diseaseTagData = new DiseaseTagData();
            diseaseTagData.allDiseases = data.diseaseList;
            tagFlowLayout.setAdapter(new TagAdapter<DiseaseData>(diseaseTagData.allDiseases) {
                @Override
                public View getView(FlowLayout parent, int position, final DiseaseData diseaseData) {
                    // Each call builds a new TagTextView with a fixed text colour and the
                    // bg_video_tag background, and stores disId as the view's tag. A tap is
                    // forwarded with the row's holder and the disease, but only when that disease
                    // has its own listener, so tags without one get no click handler.
                    TagTextView tv = new TagTextView(MainVideoAdapterComponent.this.context);
                    tv.setTextColor(0xffffae40);
                    tv.setBackground(vh.imageView.getResources().getDrawable(R.drawable.bg_video_tag));
                    tv.setText(diseaseData.disName);
                    tv.setTag(diseaseData.disId);
                    if (diseaseData.mOnItemClickListener != null) {
                        tv.setOnClickListener(v -> diseaseData.mOnItemClickListener.onItemClick(vh, diseaseData));
                    }
                    return tv;
                }
            });
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Partial rebind. No payloads means a full bind. Otherwise the first payload must unbox to a
     * boolean: false gives shouye_yuyue and true gives shouye_yiyuyue. Any further payloads are
     * ignored.
     */
    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        if (payloads.size() == 0) {
            onBindViewHolder(items, position, holder);
        } else {
            boolean b = (boolean) payloads.get(0);
            VH vh = (VH) holder;
            if (!b) {
                vh.yuyue.setImageResource(R.mipmap.shouye_yuyue);
            } else {
                vh.yuyue.setImageResource(R.mipmap.shouye_yiyuyue);
            }
        }
    }

    /**
     * Caches the seven row views, found once at creation so that binding does no lookups.
     */
    static class VH extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView state;
        ImageView yuyue;
        TextView seeCount;
        TextView tvLiveTime;
        TextView tvLiveTitle;
        TagFlowLayout tagFlowLayout;

        public VH(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.component_main_video_image);
            state = (ImageView) v.findViewById(R.id.component_main_video_state);
            yuyue = (ImageView) v.findViewById(R.id.component_main_video_yy);
            seeCount = (TextView) v.findViewById(R.id.component_main_video_see_count);
            tvLiveTime = (TextView) v.findViewById(R.id.tv_live_time);
            tvLiveTitle = (TextView) v.findViewById(R.id.tv_video_title);
            tagFlowLayout = (TagFlowLayout) v.findViewById(R.id.tag_flow_layout);
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to the enclosing component. It
     * keeps its own context and its list of image strings.
     */
    class DiscreteScrollViewAdapter extends RecyclerView.Adapter<DiscreteScrollViewAdapter.DiscreteScrollViewVH> {

        private List<String> datas;
        private Context context;

        public DiscreteScrollViewAdapter(Context context, List<String> items) {
            this.context = context;
            this.datas = items;
        }

        @Override
        public DiscreteScrollViewVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DiscreteScrollViewVH(LayoutInflater.from(context).inflate(R.layout.item_main_first_before_video, parent, false));
        }

        @Override
        public void onBindViewHolder(DiscreteScrollViewVH holder, int position) {
            // Loads the string at this position into the holder's only image. The list is used as
            // given, so later changes to it only appear after a notify call.
            GlideUtils.loadCornersImage( context, datas.get(position), holder.imageView);
        }

        @Override
        public int getItemCount() {
            // The constructor stores the list without a check, so a null list throws here.
            return datas.size();
        }

        class DiscreteScrollViewVH extends RecyclerView.ViewHolder {
            ImageView imageView;

            public DiscreteScrollViewVH(View v) {
                super(v);
                imageView = (ImageView) v.findViewById(R.id.item_main_first_before_video_image);
            }
        }
    }
}
