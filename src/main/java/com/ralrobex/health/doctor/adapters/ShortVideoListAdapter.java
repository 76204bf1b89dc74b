/*
 * Sets up the short-video detail list by pairing each bean class with a row layout and a
 * component: likes, shares, answers and replies, comment count, reply count and an empty state.
 * BaseAdapter receives the raw data list in the constructor, and each addItemType call then links
 * one class to one layout and one binder.
 */
package com.ralrobex.health.doctor.adapters;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.article.ArticleCommentsCountComponent;
import com.ralrobex.health.doctor.adapters.component.article.ArticleCountComponent;
import com.ralrobex.health.doctor.adapters.component.article.ArticleShareComponent;
import com.ralrobex.health.doctor.adapters.component.article.ArticleZanComponent;
import com.ralrobex.health.doctor.adapters.component.article.NodatasComponent;
import com.ralrobex.health.doctor.adapters.component.article.ShortVideoAnserAndReplyComponent;
import com.ralrobex.health.doctor.base.ArticleCountBean;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.article.CommentsCountBean;
import com.ralrobex.health.doctor.bean.article.ShareBean;
import com.ralrobex.health.doctor.bean.article.ZanBean;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;

import java.util.List;

/**
 * 短视频详情列表
 */
public class ShortVideoListAdapter extends BaseAdapter {
    public ShortVideoListAdapter(List data) {
        super(data);
        // Casting through the raw Class lets any bean class be passed where a BaseListBean subtype
        // is declared; the compiler does not check this.
        addItemType((Class<? extends BaseListBean>) (Class) ZanBean.class, R.layout.item_article_zan,new ArticleZanComponent());
        addItemType((Class<? extends BaseListBean>) (Class) ShareBean.class, R.layout.item_article_share,new ArticleShareComponent());
        addItemType((Class<? extends BaseListBean>) (Class) AnserAndReplyData.class, R.layout.item_short_video_comments,new ShortVideoAnserAndReplyComponent());
        addItemType((Class<? extends BaseListBean>) (Class) CommentsCountBean.class, R.layout.item_article_comments_count,new ArticleCommentsCountComponent());
        // ArticleCountBean comes from the base package, unlike the other beans, and is drawn with
        // item_article_child_replay.
        addItemType((Class<? extends BaseListBean>) (Class) ArticleCountBean.class, R.layout.item_article_child_replay, new ArticleCountComponent());
        // NodatasComponent here is the article package's class, not the NoDatasComponent used by
        // the list adapters, and it draws NoData with item_card_no_datas.
        addItemType((Class<? extends BaseListBean>) (Class) NoData.class, R.layout.item_card_no_datas,new NodatasComponent());
    }
}
