/*
 * Maps two data classes to a layout and a binder each for a post's child-comment list. The data
 * passed to super is rendered by picking the entry that matches each item's class.
 */
package com.ralrobex.health.doctor.adapters.sick_friends_circle;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.article.CardCountComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.CardChildDetailComponent;
import com.ralrobex.health.doctor.base.ArticleCountBean;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;

import java.util.List;

public class CardDetailChildListAdapter extends BaseAdapter {
    public CardDetailChildListAdapter(List data) {
        super(data);
        addItemType(AnserAndReplyData.class, R.layout.item_comments_list_anser_and_reply, new CardChildDetailComponent());   //子评论
        // The count row reuses the item_child_replay layout, the same layout that
        // ChildReplayAdapter uses for reply rows.
        addItemType(ArticleCountBean.class, R.layout.item_child_replay, new CardCountComponent());
    }
}
