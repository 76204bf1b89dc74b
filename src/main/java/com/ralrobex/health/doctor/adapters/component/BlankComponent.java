/*
 * Draws a placeholder row for any list item that is a BlankViewData, subclasses included, since
 * the match uses instanceof. What the row shows comes from the BlankViewData given to the
 * constructor, not from the list item. The reload button appears only when that object exists and
 * asks for it, and a tap calls its reload listener when one is set.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.BlankViewData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

/**
 * 空白填充布局，处理页面空白状态，不同状态用BlankViewData作区别
 */

public class BlankComponent extends AdapterComponent<List<RecyclerViewItemData>> {


    /**
     * One object serves every row this component binds; onBindViewHolder does not read the item at
     * the bound position.
     */
    private BlankViewData blankViewData;
    private LayoutInflater inflater;

    public BlankComponent(Context context, BlankViewData blankViewData) {
        this.blankViewData = blankViewData;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        return items.get(position) instanceof BlankViewData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.component_blank, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        if (blankViewData != null && blankViewData.isShowReloadButton) {
            vh.reloadBtn.setVisibility(View.VISIBLE);
        } else {
            vh.reloadBtn.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, whether the button is visible or not. Its null
        // check runs at tap time, so a reload listener added later is still called.
        vh.reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (blankViewData.onReloadButtonClickListener!=null) {
                    blankViewData.onReloadButtonClickListener.onReload();
                }
            }
        });
    }



    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.component_blank_reply)
        TextView reloadBtn;

        VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
