/*
 * Lists answer-and-reply entries by mapping AnserAndReplyData items to the item_artical_comments
 * layout bound by ArticleAnserAndReplyComponent.
 */
package com.ralrobex.health.doctor.adapters;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.article.ArticleAnserAndReplyComponent;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;

import java.util.List;

public class HealthScienceContentAdapter extends BaseAdapter{
    public HealthScienceContentAdapter(List data) {
        super(data);
        // Casting through the raw Class lets AnserAndReplyData.class pass as a Class<? extends
        // BaseListBean>.
        addItemType((Class<? extends BaseListBean>) (Class) AnserAndReplyData.class, R.layout.item_artical_comments, new ArticleAnserAndReplyComponent());
    }
}
