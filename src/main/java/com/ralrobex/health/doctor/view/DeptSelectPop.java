/*
 * Shows a two-column department picker in a popup: the left list holds top-level departments and
 * the right list the children of the one selected. initView builds both adapters and requests the
 * top level with parent id "0". The response handler puts an "all" entry first, selects it and
 * loads its children at once. Tapping a parent shows its children from DataCacheUtil or, if
 * nothing is cached, from a new request; tapping a child hands that Dept to the dismiss listener
 * and closes the popup.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.doctor.Dept;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataCacheUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.HttpUtils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.List;

public class DeptSelectPop extends BasePopWindow implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    RecyclerView keptParent;
    RecyclerView keptChildren;
    private BaseAdapter parentAdapter;
    private BaseAdapter childrenAdapter;
    private View contentView;

    /**
     * Holds the last picked child department passed to the listener; the empty default is only
     * replaced when a child is tapped.
     */
    private Dept mDept = new Dept();


    public DeptSelectPop(Context context) {
        super(context);
    }


    /**
     * Relies on contentView, which is only assigned in initView, so initView must run before this
     * is called.
     */
    @Override
    protected float getMaxTouchHeight() {
        return contentView.getBottom();
    }


    @Override
    protected void initView(View rootView) {
        contentView = rootView.findViewById(R.id.contentView);
        // Both lists show Dept rows but bind them through different components, and both send
        // clicks to this popup's onItemClick.
        parentAdapter = new BaseAdapter<BaseListBean, BaseViewHolder>() {
        };
        parentAdapter.addItemType(Dept.class, R.layout.item_parent_dept, new ItemParentDeptComponent());

        childrenAdapter = new BaseAdapter<BaseListBean, BaseViewHolder>() {
        };
        childrenAdapter.addItemType(Dept.class, R.layout.item_child_dept_pop, new ItemChildrenDeptComponent());

        keptParent = mRootView.findViewById(R.id.kept_parent);
        keptChildren = mRootView.findViewById(R.id.kept_children);

        parentAdapter.setOnItemClickListener(this);
        childrenAdapter.setOnItemClickListener(this);

        keptParent.setAdapter(parentAdapter);
        keptChildren.setAdapter(childrenAdapter);

        // Parent id "0" requests the top level; the response handler uses that same value to
        // decide which list to fill.
        docDeptList("0");
    }

    /**
     * 科室列表
     *
     * @param pdid 上级科室id
     */
    private void docDeptList(String pdid) {

        // Up to three retries; the parent id is read back from the request in the callback, so
        // each response goes to the list it was asked for even when several requests are in
        // flight.
        HttpUtils.requestWithCallback(RequestData.newInstance(Api.docDeptList)
                        .retry(3)
                        .addNVP("pdid", pdid),
                new HttpUtils.HttpUtilCallback() {
                    @Override
                    public void onRequestSuccess(Api api, Response response) {
                        if (response.isSuccess()) {
                            if (api.equals(Api.docDeptList)) {
                                String pid = (String) api.getRequestData()
                                        .getNVP("pdid");


                                List<Dept> list = GsonUtils.parseList(response.data, Dept.class);
                                // The top-level answer gets a synthetic entry with an empty id at
                                // position 0. Every item is marked parent so onItemClick treats it
                                // as a column entry, and the first is selected.
                                if ("0".equals(pid)) {
                                    //一级科室，需要补充一级科室全部的模型

                                    Dept dept = new Dept();
                                    dept.setDname("全部科室");
                                    dept.setDid("");
                                    list.add(0, dept);

                                    for (Dept d : list) {
                                        d.setParent(true);
                                    }
                                    list.get(0).setSelected(true);
                                    parentAdapter.addData(list);

                                    // Loads the children of the synthetic entry at once, using
                                    // parent id "" so the response falls into the children branch
                                    // below.
                                    docDeptList(list.get(0).getDid());

                                } else {//二级科室
                                    // Children replace the current right list and are cached under
                                    // their parent id, so a later tap on that parent skips the
                                    // network.
                                    childrenAdapter.clear();
                                    childrenAdapter.addData(list);

                                    DataCacheUtil.setKept(pid, list);
                                }


                            }

                        }
                    }
                });
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object data = adapter.getData().get(position);
        if (data instanceof Dept) {

            Dept dept = (Dept) data;

            // Top-level items are marked parent in the response handler; any other item counts as
            // a final pick.
            if (dept.isParent()) {
                //1 先查询缓存 2网络请求
                List<Dept> list = DataCacheUtil.getKept((dept.getDid()));

                // A null cache entry means this parent was never loaded, so it is requested and
                // the right list fills when the response arrives.
                if (list == null) {
                    docDeptList(dept.getDid());
                } else {
                    childrenAdapter.clear();

                    childrenAdapter.addData(list);
                }

                // Clears the selection on every row of the tapped list, then marks the tapped one,
                // so only one parent is highlighted.
                for (Object datum : adapter.getData()) {
                    if (datum instanceof Dept) {
                        ((Dept) datum).setSelected(false);
                    }
                }
                dept.setSelected(true);
                adapter.notifyDataSetChanged();

            } else {//点击二级，调用返回的接口

                // Without a listener the pick is dropped, but the popup still closes.
                if (mOnPopDimissListener != null) {
                    mDept = dept;
                    mOnPopDimissListener.onPopDimiss(mDept);
                }
                dismiss();
            }

        }
    }

    @Override
    protected int getResId() {
        return R.layout.pop_select_depts;
    }

    public static class ItemChildrenDeptComponent extends BaseComponent<BaseViewHolder, Dept> {

        @Override
        public void showDatas(BaseViewHolder holder, Dept datas) {
            holder.setText(R.id.tv_kept_name, datas.getDname());

            // The id "-1" gets a bundled icon; any other row loads its own image as a circle, with
            // a default image while loading and on error.
            if ("-1".equals(datas.getDid())) {
                GlideUtils.loadFileFromLocal(holder.itemView.getContext(),
                        R.mipmap.icon_all_depts,
                        holder.getView(R.id.img_kept));
            } else {
                GlideUtils.loadCircleImage(holder.itemView.getContext(),
                        datas.getImg(),
                        R.mipmap.yishengzhuye_yisheng_moren,
                        R.mipmap.yishengzhuye_yisheng_moren,
                        holder.getView(R.id.img_kept));
            }

        }
    }

    public static class ItemParentDeptComponent extends BaseComponent<BaseViewHolder, Dept> {

        @Override
        public void showDatas(BaseViewHolder holder, Dept datas) {
            holder.setText(R.id.tv_dept_parent, datas.getDname());

            Resources resources = holder.itemView.getContext().getResources();

            TextView tvDeptParent = holder.getView(R.id.tv_dept_parent);
            // The selected parent is drawn on white with the main color, the others on a light
            // grey with the c_3 color, so the column shows which children are on the right.
            if (datas.isSelected()) {
                tvDeptParent.setBackgroundColor(0xffffffff);
                holder.setTextColor(R.id.tv_dept_parent, resources.getColor(R.color.main_color));
            } else {
                tvDeptParent.setBackgroundColor(0xfff8f9fb);
                holder.setTextColor(R.id.tv_dept_parent, resources.getColor(R.color.c_3));
            }

        }
    }
}
