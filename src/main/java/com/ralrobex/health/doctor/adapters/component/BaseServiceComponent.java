/*
 * Base for row components that tie one layout to one bean class. A row belongs to a component only
 * when its item's runtime class equals the class given to the constructor. The component inflates
 * that layout into the project's BaseViewHolder, and binding hands the item, its position and the
 * holder to the subclass's showDatas.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public abstract class BaseServiceComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    protected int mLayoutResourceId;
    /**
     * Compared with ==, so an item whose class is a subclass of this type does not match.
     */
    private Class mDatasType;
    protected Context mContext;

    public BaseServiceComponent(Context context, int mLayoutResourceId, Class mDatasType) {
        this.mLayoutResourceId = mLayoutResourceId;
        this.mDatasType = mDatasType;
        this.mContext = context;
    }

    /**
     * instanceof is false for a null list, which ends the check before get is called. Any other
     * list passes that test, and the decision rests on the class comparison.
     */
    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> datas, int position) {
        //包含于具体的RecyclerViewItemData 实体实现RecyclerViewItemData的接口实现对比
        return datas instanceof List
                && datas.get(position).getClass()==mDatasType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        BaseViewHolder viewHolder = new BaseViewHolder(
                LayoutInflater.from(mContext).inflate(mLayoutResourceId,parent,false));
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> datas,int position, RecyclerView.ViewHolder holder) {
        RecyclerViewItemData mData = datas.get(position);
        // The cast holds because onCreateViewHolder in this class builds this holder type.
        showDatas(mData, position,(BaseViewHolder) holder);
    }

    /**
     * @description 给item填充数据
     * @param data 具体数据实体
     * @param position 在对应的数据集合中的角标
     * @param holder RecyclerView.ViewHolder
     */
    protected abstract void showDatas(RecyclerViewItemData data, int position, BaseViewHolder holder);

    public interface OnItemClickListener {
        void onItemClick(RecyclerViewItemData data, int position, BaseViewHolder holder);
    }
}
