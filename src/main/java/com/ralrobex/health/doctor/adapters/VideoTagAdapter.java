/*
 * Supplies the views for a flow layout of tags. Each tag becomes an inflated TextView that shows
 * the tag name with a fixed background and text color. A click passes the tag and its view to an
 * optional listener, unless TimeUtil reports it as too fast after the last one. Calling setResId
 * before views are built swaps the layout used.
 */
package com.ralrobex.health.doctor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.Tag;
import com.ralrobex.health.doctor.utils.TimeUtil;
import com.ralrobex.health.doctor.view.FlawLayout.FlowLayout;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;

import java.util.List;

/**
 * 流式布局中的标签适配器，点击标签时回调监听
 */

public class VideoTagAdapter extends TagAdapter<Tag> {

    private List<Tag> mList;
    private Context context;


    public VideoTagAdapter(Context context, List<Tag> datas) {
        super(datas);
        this.context = context;
        mList = datas;
    }

    /**
     * Zero means no layout was chosen, so getResId falls back to item_search_history.
     */
    private int mDefaultResId = 0;


    OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener<T> {
        void onTagClick(T tag, View view);
    }

    @Override
    public View getView(FlowLayout parent, int position, Tag tag) {
        //初始化布局
        final TextView view = (TextView) LayoutInflater.from(context).inflate(getResId(), parent, false);
        view.setText(mList.get(position).tagName);
        view.setBackgroundResource(R.drawable.label_artical_bg);
        view.setTextColor(0XFF423F40);
        // The listener field is read when the click happens, so a listener set after the views
        // exist still gets clicks. With no listener set, clicks do nothing.
        view.setOnClickListener(view1 -> {
            if (mOnTagClickListener != null) {
                if (TimeUtil.isFastClick()) {
                    return;
                }
                mOnTagClickListener.onTagClick(tag,view);
            }
        });
        return view;
    }

    private int getResId() {
        if (mDefaultResId == 0) {
            return R.layout.item_search_history;
        }
        return mDefaultResId;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public VideoTagAdapter setResId(int resId) {
        mDefaultResId = resId;
        return this;
    }


    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }
}
