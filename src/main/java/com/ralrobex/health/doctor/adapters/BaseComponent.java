/*
 * Base for a row binder used by BaseAdapter. convert calls the four-argument showDatas, which by
 * default ignores the list and position and delegates to the abstract two-argument form.
 */
package com.ralrobex.health.doctor.adapters;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public abstract class BaseComponent<B extends BaseViewHolder, R extends RecyclerViewItemData> {

    public View itemView;

    public void showDatas(List<R> datas, B holder, R item, int pos) {
        showDatas(holder, item);
    }

    public abstract void showDatas(B holder, R item);

    public interface OnBaseComponentItemClickListener {

        void onItemClick(BaseAdapter adapter, View view, int position);
    }
}
