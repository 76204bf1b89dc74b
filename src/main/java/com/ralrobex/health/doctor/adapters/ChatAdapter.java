/*
 * Chat list adapter that registers four row components with the inherited componentsManager: left
 * messages as type 0, right messages as 1, time separators as 2 and a load-more bar as 3. The
 * items are set only after all four components are registered.
 */
package com.ralrobex.health.doctor.adapters;

import android.app.Activity;

import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.chat.ChatLeftComponent;
import com.ralrobex.health.doctor.adapters.component.chat.ChatRightComponent;
import com.ralrobex.health.doctor.adapters.component.chat.ChatTimeComponent;
import com.ralrobex.health.doctor.base.AbsComponentAdapter;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class ChatAdapter extends AbsComponentAdapter<List<RecyclerViewItemData>> {
    private static final int ViEW_TYPE_RIGHT = 1;
    private static final int ViEW_TYPE_TIME = 2;
    private static final int ViEW_TYPE_LOAD = 3;
    private static final int ViEW_TYPE_LEFT = 0;

    public ChatAdapter(Activity activity, List<RecyclerViewItemData> models) {
        // Each component is built with the activity. The integer keys are the view types, so they
        // must stay distinct.
        componentsManager.addComponent(ViEW_TYPE_LEFT, new ChatLeftComponent(activity))//左卡
                .addComponent(ViEW_TYPE_RIGHT, new ChatRightComponent(activity))//右卡
                .addComponent(ViEW_TYPE_TIME, new ChatTimeComponent(activity))//时间卡
                .addComponent(ViEW_TYPE_LOAD, new LoadMoreAdapterComponent(activity));//加载条

        setItems(models);
    }
}
