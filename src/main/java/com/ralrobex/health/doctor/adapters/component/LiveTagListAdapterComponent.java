/*
 * Hosts a disease tag layout for DiseaseTagData rows. The row view is a ViewLiveTagLayout built in
 * code rather than inflated. Each bind hands that layout the item and the click listener stored
 * through the setter. The last bound layout is remembered so callers can reach it through
 * getViewLiveTagLayout.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.health.DiseaseTagData;
import com.ralrobex.health.doctor.interfaces.OnLiveTagClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.view.ViewLiveTagLayout;

import java.util.List;

public class LiveTagListAdapterComponent extends
        AdapterComponent<List<RecyclerViewItemData>> {

    private LayoutInflater inflater;
    private Context context;
    OnLiveTagClickListener mOnLiveTagClickListener;
    ViewLiveTagLayout mViewLiveTagLayout;

    public LiveTagListAdapterComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> data,
                                    int position) {
        return data.get(position) instanceof DiseaseTagData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The item view is the tag layout itself, which is why onBindViewHolder can cast itemView
        // straight back to ViewLiveTagLayout.
        return new BaseViewHolder(new ViewLiveTagLayout(context));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> data,
                                    int position, RecyclerView.ViewHolder holder) {
        BaseViewHolder vh = (BaseViewHolder) holder;
        DiseaseTagData d = (DiseaseTagData) data.get(position);
        ViewLiveTagLayout viewLiveTagLayout = (ViewLiveTagLayout) vh.itemView;
        // The listener is read at bind time, so setOnLiveTagClickListener must run before rows
        // bind; a later call reaches only rows bound after it.
        viewLiveTagLayout.setOnLiveTagClickListener(mOnLiveTagClickListener);
        viewLiveTagLayout.addDatas(d, "");
        // Only the most recently bound layout is kept. With several tag rows the getter returns
        // whichever bound last, and it returns null before any bind.
        mViewLiveTagLayout = viewLiveTagLayout;
    }

    public void setOnLiveTagClickListener(OnLiveTagClickListener onLiveTagClickListener) {
        mOnLiveTagClickListener = onLiveTagClickListener;
    }

    public ViewLiveTagLayout getViewLiveTagLayout() {
        return mViewLiveTagLayout;
    }
}
