/*
 * Lists health videos and articles together, mapping HealthVideoBean items to item_list_video with
 * HealthVideoListComponent and Article items to component_science_content2 with
 * HealthArticleListComponent.
 */
package com.ralrobex.health.doctor.adapters;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.HealthArticleListComponent;
import com.ralrobex.health.doctor.adapters.component.HealthVideoListComponent;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.HealthVideoBean;
import com.ralrobex.health.doctor.bean.article.Article;

import java.util.List;

public class HealthVideoListAdapter extends BaseAdapter{
    public HealthVideoListAdapter(List data) {
        super(data);

        // The raw Class cast lets HealthVideoBean.class pass where a Class<? extends BaseListBean>
        // is expected; Article.class needs none.
        addItemType((Class<? extends BaseListBean>) (Class) HealthVideoBean.class, R.layout.item_list_video,new HealthVideoListComponent());
        addItemType(Article.class, R.layout.component_science_content2,new HealthArticleListComponent());
    }
}
