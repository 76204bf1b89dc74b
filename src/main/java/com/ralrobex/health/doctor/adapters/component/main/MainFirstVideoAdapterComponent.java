/*
 * Binds a home-screen block of exactly three video tiles from one MainFirstVideoData item inside a
 * multi-type RecyclerView adapter. isForViewType claims a position when its item is a
 * MainFirstVideoData. onCreateViewHolder inflates the three-tile layout into a VH that caches
 * every child view. onBindViewHolder fills each tile with a cover image, a badge and count chosen
 * by the video's state, and click handlers that forward to the entry's own listener. The payload
 * overload lets a caller refresh one tile's yuyue icon without reloading the images.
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
import com.ralrobex.health.doctor.bean.main.MainFirstVideoData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.List;

public class MainFirstVideoAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    /**
     * Created once from the constructor's context and reused for every inflate.
     */
    private LayoutInflater inflater;
    private Context context;

    public MainFirstVideoAdapterComponent(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        // Only the runtime type of the item decides. The list can mix item types that other
        // components handle.
        return items.get(position) instanceof MainFirstVideoData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself. The parent is
        // still passed so that the layout's root params are resolved against it.
        return new VH(inflater.inflate(R.layout.component_main_first_zhiboview, parent, false));
    }

    @Override
    public void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {
        final VH vh = (VH) holder;
        MainFirstVideoData data = (MainFirstVideoData) items.get(position);//最终传递过来的还是一个list数组
        // Every tile reads a fixed index from 0 to 2, so any count other than three is logged and
        // the bind stops early. The recycled holder then keeps whatever it showed for its previous
        // item.
        if (data == null || data.videos == null || data.videos.size() != 3) {
            Utils.error("首页名医直播返回数据有误");
            return;
        }
        // Each of the three entries must carry a non-null video, because its fields are read below
        // without a check.
        final Video v1 = data.videos.get(0).video;
        final Video v2 = data.videos.get(1).video;
        final Video v3 = data.videos.get(2).video;
        // The first tile loads indexHimg with the shouye_zhibofengmian_shuban placeholder. Tiles
        // two and three load indexWimg with shouye_zhibofengmian_hengban.
        GlideUtils.loadCornersImage( this.context, v1.indexHimg, R.mipmap.shouye_zhibofengmian_shuban, R.mipmap.shouye_zhibofengmian_shuban, vh.imageView1);
        GlideUtils.loadCornersImage( this.context, v2.indexWimg, R.mipmap.shouye_zhibofengmian_hengban, R.mipmap.shouye_zhibofengmian_hengban, vh.imageView2);
        GlideUtils.loadCornersImage( this.context, v3.indexWimg, R.mipmap.shouye_zhibofengmian_hengban, R.mipmap.shouye_zhibofengmian_hengban, vh.imageView3);
        // State 1 shows the badge as shouye_zhibozhongbiaoqian and shows the count, hiding the
        // yuyue icon. State 2 shows the badge as shouye_yugao and shows the yuyue icon, removing
        // the count. Any other state hides both icons and shows only the count. Each branch sets
        // all three views, which a recycled holder needs.
        if (v1.state == 1) {
            vh.state1.setVisibility(View.VISIBLE);
            vh.state1.setImageResource(R.mipmap.shouye_zhibozhongbiaoqian);
            vh.yuyue1.setVisibility(View.INVISIBLE);
            vh.tv_count1.setVisibility(View.VISIBLE);
            // rNum is formatted by DataUtil.getStringByLong and followed by a fixed suffix.
            vh.tv_count1.setText(DataUtil.getStringByLong( v1.rNum) + "人观看");
        } else if (v1.state == 2) {
            vh.yuyue1.setVisibility(View.VISIBLE);
            vh.state1.setVisibility(View.VISIBLE);
            vh.state1.setImageResource(R.mipmap.shouye_yugao);
            vh.tv_count1.setVisibility(View.GONE);
            // A null or -1 resed picks shouye_yuyue. Any other value, including 0, picks
            // shouye_yiyuyue.
            if (v1.resed == null || v1.resed == -1) {
                vh.yuyue1.setImageResource(R.mipmap.shouye_yuyue);
            } else {
                vh.yuyue1.setImageResource(R.mipmap.shouye_yiyuyue);
            }
        } else {
            vh.state1.setVisibility(View.INVISIBLE);
            vh.yuyue1.setVisibility(View.INVISIBLE);
            vh.tv_count1.setVisibility(View.VISIBLE);
            vh.tv_count1.setText(DataUtil.getStringByLong( v1.rNum) + "人观看");
        }
        // Second tile: the same three-way choice on v2.state as for the first tile.
        if (v2.state == 1) {
            vh.state2.setVisibility(View.VISIBLE);
            vh.state2.setImageResource(R.mipmap.shouye_zhibozhongbiaoqian);
            vh.yuyue2.setVisibility(View.INVISIBLE);
            vh.tv_count2.setVisibility(View.VISIBLE);
            vh.tv_count2.setText(DataUtil.getStringByLong( v2.rNum) + "人观看");
        } else if (v2.state == 2) {
            vh.state2.setVisibility(View.VISIBLE);
            vh.yuyue2.setVisibility(View.VISIBLE);
            vh.state2.setImageResource(R.mipmap.shouye_yugao);
            vh.tv_count2.setVisibility(View.GONE);
            if (v2.resed == null || v2.resed == -1) {
                vh.yuyue2.setImageResource(R.mipmap.shouye_yuyue);
            } else {
                vh.yuyue2.setImageResource(R.mipmap.shouye_yiyuyue);
            }
        } else {
            vh.tv_count2.setVisibility(View.VISIBLE);
            vh.tv_count2.setVisibility(View.VISIBLE);
            vh.state2.setVisibility(View.INVISIBLE);
            vh.yuyue2.setVisibility(View.INVISIBLE);
            vh.tv_count2.setText(DataUtil.getStringByLong( v2.rNum) + "人观看");
        }
        // Third tile: the same choice again on v3.state.
        if (v3.state == 1) {
            vh.state3.setVisibility(View.VISIBLE);
            vh.yuyue3.setVisibility(View.INVISIBLE);
            vh.state3.setImageResource(R.mipmap.shouye_zhibozhongbiaoqian);
            vh.tv_count3.setVisibility(View.VISIBLE);
            vh.tv_count3.setText(DataUtil.getStringByLong( v3.rNum) + "人观看");
        } else if (v3.state == 2) {
            vh.state3.setVisibility(View.VISIBLE);
            vh.yuyue3.setVisibility(View.VISIBLE);
            vh.state3.setImageResource(R.mipmap.shouye_yugao);
            vh.tv_count3.setVisibility(View.GONE);
            if (v3.resed == null || v3.resed == -1) {
                vh.yuyue3.setImageResource(R.mipmap.shouye_yuyue);
            } else {
                vh.yuyue3.setImageResource(R.mipmap.shouye_yiyuyue);
            }
        } else {
            vh.state3.setVisibility(View.INVISIBLE);
            vh.yuyue3.setVisibility(View.INVISIBLE);
            vh.tv_count3.setVisibility(View.VISIBLE);
            vh.tv_count3.setText(DataUtil.getStringByLong( v3.rNum) + "人观看");
        }
        // Each lambda looks up the entry's listener at tap time through the captured data. A
        // listener attached after binding is therefore still used, and a null one makes the tap do
        // nothing. The yuyue icons report to onYuYueClick with their entry.
        vh.yuyue1.setOnClickListener(v -> {
            if (data.videos.get(0).onItemClickListener == null) return;
            data.videos.get(0).onItemClickListener.onYuYueClick(data.videos.get(0));
        });
        vh.yuyue2.setOnClickListener(v -> {
            if (data.videos.get(1).onItemClickListener == null) return;
            data.videos.get(1).onItemClickListener.onYuYueClick(data.videos.get(1));
        });
        vh.yuyue3.setOnClickListener(v -> {
            if (data.videos.get(2).onItemClickListener == null) return;
            data.videos.get(2).onItemClickListener.onYuYueClick(data.videos.get(2));
        });
        // Cover image taps pass the same entry object, not an index, to onVideoClick.
        vh.imageView1.setOnClickListener(v -> {
            if (data.videos.get(0).onItemClickListener == null) return;
            data.videos.get(0).onItemClickListener.onVideoClick(data.videos.get(0));
        });
        vh.imageView2.setOnClickListener(v -> {
            if (data.videos.get(1).onItemClickListener == null) return;
            data.videos.get(1).onItemClickListener.onVideoClick(data.videos.get(1));
        });
        vh.imageView3.setOnClickListener(v -> {
            if (data.videos.get(2).onItemClickListener == null) return;
            data.videos.get(2).onItemClickListener.onVideoClick(data.videos.get(2));
        });
    }

    /**
     * Partial rebind. An empty payload list falls back to the full bind. Otherwise only the yuyue
     * icon of the tile named by the payload changes, and images, badges and listeners stay as they
     * are.
     */
    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        if (payloads.size() == 0) {
            onBindViewHolder(items, position, holder);
        } else {
            // The first payload must unbox to a boolean and the second to an int. With fewer than
            // two payloads, or other types, this throws. When RecyclerView merges several pending
            // payloads into this list, only the first two are read.
            boolean b = (boolean) payloads.get(0);
            int type = (int) payloads.get(1);
            VH vh = (VH) holder;
            // The index selects the tile: false gives shouye_yuyue and true gives shouye_yiyuyue.
            // For example, payloads [true, 2] switch only the third tile. An index outside 0 to 2
            // changes nothing.
            if (type == 0) {
                if (!b) {
                    vh.yuyue1.setImageResource(R.mipmap.shouye_yuyue);
                } else {
                    vh.yuyue1.setImageResource(R.mipmap.shouye_yiyuyue);
                }
            } else if (type == 1) {
                if (!b) {
                    vh.yuyue2.setImageResource(R.mipmap.shouye_yuyue);
                } else {
                    vh.yuyue2.setImageResource(R.mipmap.shouye_yiyuyue);
                }
            } else if (type == 2) {
                if (!b) {
                    vh.yuyue3.setImageResource(R.mipmap.shouye_yuyue);
                } else {
                    vh.yuyue3.setImageResource(R.mipmap.shouye_yiyuyue);
                }
            }
        }
    }

    /**
     * Holds the twelve child views, found once at creation so that binding does no lookups.
     * Suffixes 1 to 3 match list indexes 0 to 2.
     */
    static class VH extends RecyclerView.ViewHolder {
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        ImageView yuyue1;
        ImageView yuyue2;
        ImageView yuyue3;
        ImageView state1;
        ImageView state2;
        ImageView state3;
        TextView tv_count1;
        TextView tv_count2;
        TextView tv_count3;

        public VH(View v) {
            super(v);
            imageView1 = (ImageView) v.findViewById(R.id.component_main_first_video_image1);
            imageView2 = (ImageView) v.findViewById(R.id.component_main_first_video_image2);
            imageView3 = (ImageView) v.findViewById(R.id.component_main_first_video_image3);
            yuyue1 = (ImageView) v.findViewById(R.id.component_main_first_video_yuyue1);
            yuyue2 = (ImageView) v.findViewById(R.id.component_main_first_video_yuyue2);
            yuyue3 = (ImageView) v.findViewById(R.id.component_main_first_video_yuyue3);
            state1 = (ImageView) v.findViewById(R.id.component_main_first_video_state1);
            state2 = (ImageView) v.findViewById(R.id.component_main_first_video_state2);
            state3 = (ImageView) v.findViewById(R.id.component_main_first_video_state3);
            tv_count1 = (TextView) v.findViewById(R.id.tv_count1);
            tv_count2 = (TextView) v.findViewById(R.id.tv_count2);
            tv_count3 = (TextView) v.findViewById(R.id.tv_count3);
        }

    }
}
