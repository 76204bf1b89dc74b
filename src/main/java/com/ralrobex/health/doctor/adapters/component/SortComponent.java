/*
 * Binds one row of a letter-sorted list: it shows the name, and shows an uppercased first-letter
 * header only on the first row of each letter group, found by scanning the data.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.SortBean;

import java.util.List;

public class SortComponent extends BaseComponent<BaseViewHolder,SortBean> {

    @Override
    public void showDatas(List<SortBean> data, BaseViewHolder holder, SortBean sortBean, int position) {
        //===============获取与当前首字母相同的第一项的位置
        int section = getPositionForSection(data, sortBean.getFirstLetter());

        // For rows with letters a, a, b, the rows at positions 0 and 2 show a header and row 1
        // hides it.
        if (position == section) {
            holder.setText(R.id.catalog, sortBean.getFirstLetter().toUpperCase())
                    .getView(R.id.catalog).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.catalog).setVisibility(View.GONE);
        }
        holder.setText(R.id.name, sortBean.getName());
    }

    /**
     * A linear, case-insensitive scan returns the first matching index. It returns -1 when no row
     * has that letter, which matches no position, so the row then gets no header.
     */
    public int getPositionForSection(List<SortBean> data,String catalog) {
        for (int i = 0; i < data.size(); i++) {
            String sortStr = data.get(i).getFirstLetter();
            if (catalog.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Left empty; the list-aware overload above does the binding for this component.
     */
    @Override
    public void showDatas(BaseViewHolder holder, SortBean sortBean) {

    }


}
