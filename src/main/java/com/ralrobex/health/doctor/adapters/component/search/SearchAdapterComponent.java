/*
 * Fills the search header row from HeadSearchData by setting the input's hint and forwarding taps
 * on the input to the item's listener.
 */
package com.ralrobex.health.doctor.adapters.component.search;

import android.content.Context;
import android.widget.EditText;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.health.HeadSearchData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class SearchAdapterComponent extends BaseServiceComponent {

    public SearchAdapterComponent(Context context, int viewtype, Class type) {
        super(context, viewtype, type);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int itemPosition, BaseViewHolder holder) {
        HeadSearchData searchData = (HeadSearchData) data;
        EditText searchEdit = holder.getView(R.id.et_search_input);
        searchEdit.setHint(searchData.searchHintText);
        // The EditText serves as a tap target; the listener is replaced on each bind, and a tap
        // does nothing when searchData has no listener.
        searchEdit.setOnClickListener(view -> {
            if (searchData.onItemClickListener != null) {
                searchData.onItemClickListener.onItemClick(holder,searchData);
            }
        });
    }
}
