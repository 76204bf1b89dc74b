/*
 * Adapter for replies under an article comment. It registers one ChildReplayComponent for
 * AnserAndReplyData rows with the item_article_child_replay layout. Both accessors fetch that
 * component back from componentsManager under VIEW_TYPE_CHILD_REPLAY, one returning its listData
 * and the other the component itself.
 */
package com.ralrobex.health.doctor.adapters.sick_friends_circle;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseServiceAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.ChildReplayComponent;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.ArrayList;
import java.util.List;

public class ChildArticleReplayAdapter extends BaseServiceAdapter {

    public ChildArticleReplayAdapter(Context context, List<RecyclerViewItemData> items) {
        super(context, items);
    }

    @Override
    public void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> componentsManager) {
        componentsManager
                .addComponent(VIEW_TYPE_CHILD_REPLAY, new ChildReplayComponent(context, R.layout.item_article_child_replay, AnserAndReplyData.class));
    }

    //获取评论
    public ArrayList<AnserAndReplyData> getListData() {
        // Returns the component's listData field itself, not a copy, so a caller that modifies it
        // changes the component's own list.
        ChildReplayComponent component = (ChildReplayComponent) componentsManager.getComponentForViewType(VIEW_TYPE_CHILD_REPLAY);
        return component.listData;
    }

    /**
     * Same lookup and cast as getListData, returning the component so callers can call its methods
     * directly.
     */
    public ChildReplayComponent getChildReplayCommponent() {
        ChildReplayComponent component =
                (ChildReplayComponent) componentsManager.getComponentForViewType(VIEW_TYPE_CHILD_REPLAY);
        return component;

    }
}
