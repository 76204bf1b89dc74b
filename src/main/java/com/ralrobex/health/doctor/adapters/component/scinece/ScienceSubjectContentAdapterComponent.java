/*
 * Binds ScienceSubjectContentData items into component_science_subject2 rows. The nested VH looks
 * up the row's views once when it is created, so bind only sets values. onBindViewHolder loads the
 * first image, then sets the title, count, like count and tag name, and forwards clicks to the
 * item's own listener.
 */
package com.ralrobex.health.doctor.adapters.component.scinece;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.scinece.ScienceSubjectContentData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.CommonTextView;

import java.util.List;

/**
 * 专题分类列表个布局
 */
public class ScienceSubjectContentAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {

    private Context context;

    private LayoutInflater inflater;

    public ScienceSubjectContentAdapterComponent(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> recyclerViewItemData, int position) {
        return recyclerViewItemData.get(position) instanceof ScienceSubjectContentData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.component_science_subject2, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> list, int position,
            RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        final ScienceSubjectContentData data = (ScienceSubjectContentData) list.get(position);
        String imgs = "";
        // Writes "1" back into the model when image is empty, so this and later binds split "1"
        // and pass "1" as the image.
        if (TextUtils.isEmpty(data.image)){
            data.image = "1";
        }
        String[] split = data.image.split(",");
        if (split != null && split.length > 0){
            imgs = split[0];
        }
        // Type 2 passes place_logo for both drawable arguments; every other type passes the banner
        // mipmap.
        if (data.type == 2){
            GlideUtils.loadCornersImage(context, imgs, R.mipmap.place_logo,R.mipmap.place_logo,vh.imageView);
        }else {
            GlideUtils.loadCornersImage(context, imgs, R.mipmap.shouye_zhibofengmian_hengban,R.mipmap.shouye_zhibofengmian_hengban,vh.imageView);
        }
        // Set visible on every bind, whatever state the recycled view was left in.
        vh.imageView.setVisibility(View.VISIBLE);
        // 标题
        vh.title.setText(data.title);
        // count and lNum go through DataUtil.getStringByLong for display.
        vh.count.setText(DataUtil.getStringByLong(data.count));

        vh.tvZanNum.setText(DataUtil.getStringByLong(data.lNum));
        // The lambda captures this row's data; with no listener a tap returns without doing
        // anything.
        vh.itemView.setOnClickListener(view -> {
            if (data.onItemClickListener == null) {
                return;
            }
            data.onItemClickListener.onItemClick(vh, data);
        });

        vh.tagNameView.setText(data.tagName);
    }

    /**
     * Caches the five views found by id at creation; an id missing from the layout leaves its
     * field null.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView title;
        TextView count;
        ImageView imageView;
        CommonTextView tvZanNum;
        TextView tagNameView;

        public VH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.component_science_subject_title);
            count = itemView.findViewById(R.id.component_science_subject_count);
            imageView = itemView.findViewById(R.id.component_science_subject_image);
            tagNameView = itemView.findViewById(R.id.component_science_subject_subject);
            tvZanNum = itemView.findViewById(R.id.tv_zan_num);
        }
    }
}
