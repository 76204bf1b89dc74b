/*
 * Registers one ChildReplayComponent that renders AnserAndReplyData rows with the
 * item_comments_list_anser_and_reply layout.
 */
package com.ralrobex.health.doctor.adapters.sick_friends_circle;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseServiceAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.ChildReplayComponent;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class CommentsListAnserAndReplyAdapter extends BaseServiceAdapter {
    public CommentsListAnserAndReplyAdapter(Context context, List<RecyclerViewItemData> items) {
        super(context, items);
    }

    @Override
    public void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> componentsManager) {
        // The key is the literal 44 rather than the named constant used by the other reply
        // adapters, and this adapter has no accessor that looks the component back up.
        componentsManager
                .addComponent(44 , new ChildReplayComponent (context , R.layout.item_comments_list_anser_and_reply , AnserAndReplyData.class));

    }
}
