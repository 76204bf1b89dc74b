/*
 * Adapter for a post's detail page. It combines a header card built from MainCardData,
 * answer-and-reply rows, the viewer's own reply row built from MeReplyData, a load-more footer and
 * an empty-state row. addItems registers these five components in the inherited componentsManager.
 * setShowAll and setShowAllComments then fetch the answer component back by VIEW_TYPE_ANWSER_REPLY
 * and forward settings to it, the same way AnserAndReplyAdapter does.
 */
package com.ralrobex.health.doctor.adapters.sick_friends_circle;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseServiceAdapter;
import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.NoDatasComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.AnserAndReplyComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.CardDetailsHeaderComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.ChildReplayComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.MeReplyComponent;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.bean.sick_friends.MeReplyData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class CardDetailAdapter extends BaseServiceAdapter {
    public CardDetailAdapter(Context context, List<RecyclerViewItemData> items) {
        super(context, items);
    }

    @Override
    public void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> componentsManager) {
        // Answer rows share AnserAndReplyComponent and item_anwser_reply with
        // AnserAndReplyAdapter, so a layout change shows on both screens. The empty state uses
        // item_no_datas2, as the circle lists do.
        componentsManager.addComponent(VIEW_TYPE_ANWSER_REPLY, new AnserAndReplyComponent(context, R.layout.item_anwser_reply, AnserAndReplyData.class))
                .addComponent(VIEW_NO_DATAS, new NoDatasComponent(context, R.layout.item_no_datas2, NoData.class))
                .addComponent(VIEW_TYPE_CARD_DETAIL_HEADER, new CardDetailsHeaderComponent(context, R.layout.item_card_detail_header, MainCardData.class))
                .addComponent(ViEW_TYPE_LOAD_MORE, new LoadMoreAdapterComponent(context))
                .addComponent(VIEW_TYPE_ME_REPLY, new MeReplyComponent(context, R.layout.item_me_reply, MeReplyData.class));
    }

    /**
     * The cast assumes the answer key still maps to an AnserAndReplyComponent; registering any
     * other component under that key would make this throw ClassCastException.
     */
    public void setShowAll(boolean showAll) {
        AnserAndReplyComponent component
                = (AnserAndReplyComponent) componentsManager.getComponentForViewType(VIEW_TYPE_ANWSER_REPLY);
        component.setShowAll(showAll);
    }

    /**
     * Forwards the show-all-comments listener to the answer component, with the same cast
     * assumption as setShowAll.
     */
    public void setShowAllComments(ChildReplayComponent.OnShowAllCommentsListener onShowAllCommentsListener) {
        AnserAndReplyComponent component
                = (AnserAndReplyComponent) componentsManager.getComponentForViewType(VIEW_TYPE_ANWSER_REPLY);
        component.setOnShowAllCommentsListener(onShowAllCommentsListener);
    }
}
