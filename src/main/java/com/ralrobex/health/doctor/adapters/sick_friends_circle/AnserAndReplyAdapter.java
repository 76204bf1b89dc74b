/*
 * Adapter for a list of answers with their replies. addItems registers one AnserAndReplyComponent
 * under VIEW_TYPE_ANWSER_REPLY. The two setters then look that same component up in the shared
 * componentsManager and forward settings to it. Both setters therefore rely on addItems having
 * registered the component, and their casts rely on that key still holding an
 * AnserAndReplyComponent.
 */
package com.ralrobex.health.doctor.adapters.sick_friends_circle;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseServiceAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.AnserAndReplyComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.ChildReplayComponent;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class AnserAndReplyAdapter extends BaseServiceAdapter  {

    public AnserAndReplyAdapter(Context context, List<RecyclerViewItemData> items) {
        super(context, items);
    }

    @Override
    public void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> componentsManager) {
        componentsManager
                .addComponent(VIEW_TYPE_ANWSER_REPLY , new AnserAndReplyComponent(context , R.layout.item_anwser_reply , AnserAndReplyData.class));
    }

    /**
     * The adapter has no field for this flag, so the registered component is the only place the
     * show-all state lives.
     */
    public void setShowAll(boolean showAll){
        AnserAndReplyComponent component
                = (AnserAndReplyComponent) componentsManager.getComponentForViewType(VIEW_TYPE_ANWSER_REPLY);
        component.setShowAll(showAll);
    }

    /**
     * The listener type is ChildReplayComponent's nested interface, but it is handed to the answer
     * component, and the argument is passed through as given.
     */
    public void setShowAllComments(ChildReplayComponent.OnShowAllCommentsListener onShowAllCommentsListener) {
        AnserAndReplyComponent component
                = (AnserAndReplyComponent) componentsManager.getComponentForViewType(VIEW_TYPE_ANWSER_REPLY);
        component.setOnShowAllCommentsListener(onShowAllCommentsListener);
    }
}
