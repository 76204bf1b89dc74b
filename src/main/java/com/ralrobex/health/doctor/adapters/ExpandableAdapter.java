/*
 * Shows income details as expandable groups. Each group has a header row and child rows that
 * appear only while its isExpand flag is set, and the last group carries a single load-more
 * footer. Expanding or collapsing flips that flag first and then notifies the grouped adapter, so
 * the child counts it reads are already updated. The footer's look and click behavior follow
 * mLoadMoreStatus, which callers set through setLoadStatus. add appends further groups to the same
 * list that was passed to the constructor.
 */
package com.ralrobex.health.doctor.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.health.IncomeDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ExpandableAdapter extends GroupedRecyclerViewAdapter {


    public final static int STATUS_DEFAULT = 1;
    public final static int STATUS_LOADING = 2;
    public final static int STATUS_FAIL = 3;
    public final static int STATUS_END = 4;
    /**
     * Holds one of the four STATUS_ values; it starts at STATUS_DEFAULT and changes only through
     * setLoadStatus.
     */
    private int mLoadMoreStatus = STATUS_DEFAULT;

    private ArrayList<IncomeDetailBean> mGroups;
    private View.OnClickListener onLoadMoreListener;

    public void setOnLoadMoreListener(View.OnClickListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public ExpandableAdapter(Context context, ArrayList<IncomeDetailBean> groups) {
        super(context);
        mGroups = groups;

    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Collapsed groups report zero children, which is how collapsing hides their rows; an
        // expanded group with a null children list also reports zero.
        if (!isExpand(groupPosition))
            return 0;
        List<IncomeDetailBean> children = mGroups.get(groupPosition).children;
        return children != null ? children.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }


    @Override
    public boolean hasFooter(int groupPosition) {
        // Only the last group has a footer, so after add the footer moves to the new last group.
        return groupPosition == mGroups.size() - 1;
    }

    public void setLoadStatus(int loadType) {
        mLoadMoreStatus = loadType;
        // Refreshes just the footer of the last group, index size minus one, so it assumes at
        // least one group exists.
        notifyFooterChanged(mGroups.size() - 1);
    }

    public int getLoadStatus() {
        return mLoadMoreStatus;
    }

    private void setLoadFinish(BaseViewHolder holder) {

        holder.get(R.id.load_more_loading_view).setVisibility(View.GONE);
        holder.get(R.id.load_more_default_view).setVisibility(View.GONE);
        holder.get(R.id.load_more_load_fail_view).setVisibility(View.GONE);
        holder.get(R.id.load_more_load_end_view).setVisibility(View.VISIBLE);

    }


    private void setLoadDefault(BaseViewHolder holder) {
        holder.get(R.id.load_more_loading_view).setVisibility(View.GONE);
        holder.get(R.id.load_more_default_view).setVisibility(View.VISIBLE);
        holder.get(R.id.load_more_load_fail_view).setVisibility(View.GONE);
        holder.get(R.id.load_more_load_end_view).setVisibility(View.GONE);
    }

    private void setLoading(BaseViewHolder holder) {
        holder.get(R.id.load_more_loading_view).setVisibility(View.VISIBLE);
        holder.get(R.id.load_more_load_fail_view).setVisibility(View.GONE);
        holder.get(R.id.load_more_load_end_view).setVisibility(View.GONE);
        holder.get(R.id.load_more_default_view).setVisibility(View.GONE);
    }

    private void setLoadFail(BaseViewHolder holder) {
        holder.get(R.id.load_more_loading_view).setVisibility(View.GONE);
        holder.get(R.id.load_more_default_view).setVisibility(View.GONE);
        holder.get(R.id.load_more_load_fail_view).setVisibility(View.VISIBLE);
        holder.get(R.id.load_more_load_end_view).setVisibility(View.GONE);
    }

    private void setLoadMore(BaseViewHolder holder) {
        holder.get(R.id.load_more_loading_view).setVisibility(View.VISIBLE);
        holder.get(R.id.load_more_load_fail_view).setVisibility(View.GONE);
        holder.get(R.id.load_more_load_end_view).setVisibility(View.GONE);
        holder.get(R.id.load_more_default_view).setVisibility(View.GONE);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        IncomeDetailBean group = mGroups.get(groupPosition);

        holder.setText(R.id.tv_expandable_header, group.time);
        // Counts are shown with a plus sign, so num 25 reads as +25.
        holder.setText(R.id.tv_day_count, "+" + group.num);
        ImageView status = (ImageView) holder.get(R.id.iv_state);
        // The arrow is rotated 180 degrees while the group is expanded and reset to 0 when
        // collapsed.
        if (group.isExpand) {

            status.setRotation(180);
        } else {

            status.setRotation(0);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        // Clears any listener from a recycled footer, so only the default and fail states end up clickable.
        holder.itemView.setOnClickListener(null);

        // In the default or fail state, a click swaps the views to loading at once and calls the
        // load-more listener. It leaves mLoadMoreStatus unchanged, so a rebind before
        // setLoadStatus shows the old state again. Any other status value leaves the footer views
        // as they were.
        switch (mLoadMoreStatus) {
            case STATUS_DEFAULT:
                setLoadDefault(holder);
                holder.itemView.setOnClickListener((v) -> {
                    setLoading(holder);
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onClick(v);
                    }
                });
                break;
            case STATUS_LOADING:
                setLoading(holder);
                break;
            case STATUS_FAIL:
                setLoadFail(holder);
                holder.itemView.setOnClickListener((v) -> {
                    setLoading(holder);
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onClick(v);
                    }
                });
                break;
            case STATUS_END:
                setLoadFinish(holder);
                break;
        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Called only for rows counted by getChildrenCount, so the group is expanded and its
        // children list is present.
        IncomeDetailBean child = mGroups.get(groupPosition).children.get(childPosition);
        holder.setText(R.id.tv_hour_time, child.time);
        holder.setText(R.id.tv_hour_des, child.des);

        holder.setText(R.id.tv_hour_count, "+" + child.num);
    }


    /**
     * The same layout is returned for any view type; the footer and child layouts below do the
     * same.
     */
    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_expandable_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.income_load_more;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_child;
    }

    /**
     * 判断分组是否展开
     *
     * @param groupPosition 分组位置
     * @return true:已展开  false:未展开
     */
    public boolean isExpand(int groupPosition) {
        return mGroups.get(groupPosition).isExpand;
    }

    /**
     * 展开一个分组
     *
     * @param groupPosition 分组位置
     */
    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }


    /**
     * 展开一个分组并且指定是否有动画效果
     *
     * @param groupPosition 分组位置
     */
    public void expandGroup(int groupPosition, boolean animate) {
        IncomeDetailBean group = mGroups.get(groupPosition);
        // The flag is set before notifying so getChildrenCount already returns the new count when
        // the adapter asks.
        group.isExpand = true;
        if (animate) {
            // Animated mode notifies only this group's inserted children; otherwise the whole list
            // is refreshed.
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * 折叠一个分组
     *
     * @param groupPosition 要折叠的分组位置
     */
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * 折叠一个分组并且指定是否有动画效果
     *
     * @param groupPosition 要折叠的分组位置
     * @param animate       是否需要动画
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        IncomeDetailBean group = mGroups.get(groupPosition);
        // Cleared before notifying, so the removed rows match the zero count getChildrenCount now
        // reports.
        group.isExpand = false;
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * 向末尾添加一个分组
     *
     * @param newGroup 要添加的分组
     */
    public void add(IncomeDetailBean newGroup) {
        // Appends to the list shared with the caller and refreshes everything, which also moves
        // the footer to the new last group.
        mGroups.add(newGroup);
        notifyDataChanged();
    }

    /**
     * 向末尾添加多个分组
     *
     * @param newGroups 要添加的分组集合
     */
    public void add(List<IncomeDetailBean> newGroups) {
        mGroups.addAll(newGroups);
        notifyDataChanged();
    }

    /**
     * 获取全部数据(包含所有分组和分组中的子内容)
     *
     * @return 所有数据
     */
    public List<IncomeDetailBean> getData() {
        // Returns the adapter's own list, so changes made to it show up in the adapter after the
        // next notify.
        return mGroups;
    }

    /**
     * 获取某个分组
     *
     * @param pos 要获取的位置
     * @return 指定的分组
     */
    public IncomeDetailBean getItem(int pos) {
        return mGroups.get(pos);
    }

    /**
     * 清空全部数据
     */
    public void clear() {
        // Sends no notification; a notify call is needed afterwards for the list on screen to
        // change.
        mGroups.clear();
    }
}
