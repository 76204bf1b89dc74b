/*
 * Multi-type list adapter for an article's reply screen; it maps each item class to a layout and a
 * component and reports list changes to an optional listener. The List constructor registers seven
 * bean classes with their layouts, and BaseAdapter then picks each row from the item's exact
 * class. Adds of AnserAndReplyData items, and every removal by position, are also forwarded to
 * OnDataAddListener, so a listener can keep a parallel count or list in step.
 */
package com.ralrobex.health.doctor.adapters;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.article.ArticleAnserAndReplyComponent;
import com.ralrobex.health.doctor.adapters.component.article.ArticleCommentsCountComponent;
import com.ralrobex.health.doctor.adapters.component.article.ArticleCountComponent;
import com.ralrobex.health.doctor.adapters.component.article.ArticleShareComponent;
import com.ralrobex.health.doctor.adapters.component.article.ArticleTagsComponent;
import com.ralrobex.health.doctor.adapters.component.article.ArticleZanComponent;
import com.ralrobex.health.doctor.adapters.component.article.NodatasComponent;
import com.ralrobex.health.doctor.base.ArticleCountBean;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.article.ArticleTagsBean;
import com.ralrobex.health.doctor.bean.article.CommentsCountBean;
import com.ralrobex.health.doctor.bean.article.ShareBean;
import com.ralrobex.health.doctor.bean.article.ZanBean;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;

import java.util.List;

public class ArticleReplyListAdapter extends BaseAdapter {

    OnDataAddListener mOnDataAddListener;


    /**
     * Registers no item types, so items in an adapter built this way have no registered layout or
     * component to render them.
     */
    public ArticleReplyListAdapter() {

    }

    public ArticleReplyListAdapter(List data) {
        super(data);
        // Each class goes through a raw Class cast so the compiler accepts it as Class<? extends
        // BaseListBean>. The layout id is also the view-type key, so two registrations with the
        // same layout would replace each other.
        addItemType((Class<? extends BaseListBean>) (Class) ZanBean.class, R.layout.item_article_zan, new ArticleZanComponent());
        addItemType((Class<? extends BaseListBean>) (Class) ShareBean.class, R.layout.item_article_share, new ArticleShareComponent());
        addItemType((Class<? extends BaseListBean>) (Class) AnserAndReplyData.class, R.layout.item_artical_comments, new ArticleAnserAndReplyComponent());
        addItemType((Class<? extends BaseListBean>) (Class) ArticleTagsBean.class, R.layout.item_article_tags, new ArticleTagsComponent());
        addItemType((Class<? extends BaseListBean>) (Class) CommentsCountBean.class, R.layout.item_article_comments_count, new ArticleCommentsCountComponent());
        addItemType((Class<? extends BaseListBean>) (Class) ArticleCountBean.class, R.layout.item_article_child_replay, new ArticleCountComponent());
        addItemType((Class<? extends BaseListBean>) (Class) NoData.class, R.layout.item_card_no_datas, new NodatasComponent());
    }

    /**
     * Position -1 tells the listener the item was appended at the end; items of other types are
     * added without any report.
     */
    @Override
    public void addData(Object data) {
        super.addData(data);
        if (mOnDataAddListener != null && data instanceof AnserAndReplyData)
            mOnDataAddListener.dataAdd(-1, (AnserAndReplyData) data);
    }

    @Override
    public void addData(int position, Object data) {
        super.addData(position, data);
        if (mOnDataAddListener != null && data instanceof AnserAndReplyData)
            mOnDataAddListener.dataAdd(position, (AnserAndReplyData) data);
    }

    /**
     * Reported for every item type, unlike the add methods. Removal through
     * BaseAdapter.remove(Object) does not pass through here, so it reports nothing.
     */
    @Override
    public void remove(int position) {
        super.remove(position);
        if (mOnDataAddListener != null)
            mOnDataAddListener.dataRemoved(position);
    }

    public OnDataAddListener getOnDataAddListener() {
        return mOnDataAddListener;
    }

    public void setOnDataAddListener(OnDataAddListener onDataAddListener) {
        mOnDataAddListener = onDataAddListener;
    }

    /**
     * position is the data index passed to addData or remove, or -1 for an append.
     */
    public interface OnDataAddListener {

        void dataAdd(int position, AnserAndReplyData data);

        void dataRemoved(int position);
    }
}
