/*
 * Builds the post-detail comment list on BaseAdapter. The constructor maps each data class to a
 * layout and a binder: answers, a count row, an empty-comments row and a comment-count header.
 * Each item's class then selects how its row is drawn.
 */
package com.ralrobex.health.doctor.adapters.sick_friends_circle;

import android.graphics.Color;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.article.ArticleCommentsCountComponent;
import com.ralrobex.health.doctor.adapters.component.article.CardCountComponent;
import com.ralrobex.health.doctor.adapters.component.article.NodatasComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.CardDetailAnserAndReplyComponent;
import com.ralrobex.health.doctor.base.ArticleCountBean;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.article.CommentsCountBean;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;

import java.util.List;

public class CardDetailListAdapter extends BaseAdapter {
    public CardDetailListAdapter(List<BaseListBean> data) {
        super(data);
        addItemType(AnserAndReplyData.class, R.layout.item_anwser_reply, new CardDetailAnserAndReplyComponent());
        addItemType(ArticleCountBean.class, R.layout.item_child_replay,  new CardCountComponent());
        // The empty state uses the article package's NodatasComponent with item_card_no_comments,
        // not the NoDatasComponent that the service adapters use.
        addItemType(NoData.class, R.layout.item_card_no_comments, new NodatasComponent());
        // setBackGroundColor is chained inside the argument, so whatever it returns is what gets
        // registered. The count header on this screen is drawn on white.
        addItemType(CommentsCountBean.class, R.layout.item_article_comments_count, new ArticleCommentsCountComponent().setBackGroundColor(Color.WHITE));
    }
}
