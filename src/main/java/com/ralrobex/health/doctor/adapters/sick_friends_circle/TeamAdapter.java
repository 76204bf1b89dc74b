/*
 * Adapter for a team list of Expert entries, drawn by one TeamCommponent with the
 * item_main_sick_friend layout. addItems reads the current items and tells the component whether
 * it is showing a single entry.
 */
package com.ralrobex.health.doctor.adapters.sick_friends_circle;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseServiceAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.TeamCommponent;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class TeamAdapter extends BaseServiceAdapter {

    public TeamAdapter(Context context, List<RecyclerViewItemData> items) {
        super(context, items);
    }

    @Override
    public void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> componentsManager) {
        // isSingle is computed once, from whatever getItems returns when addItems runs. It is a
        // plain boolean copied into setSingle, so it records the list size at that moment only.
        List<RecyclerViewItemData> datas = getItems();
        boolean isSingle = false;
        // A null, empty or one-item list all count as single. For example, 0 or 1 entries give
        // true and 2 entries give false; the null check comes first so size is never called on
        // null.
        if (datas == null || datas.size() <= 1) {
            isSingle = true;
        }
        componentsManager
                .addComponent(VIEW_TYPE_TEAM, new TeamCommponent(context, R.layout.item_main_sick_friend, Expert.class)
                        .setSingle(isSingle));
    }


}
