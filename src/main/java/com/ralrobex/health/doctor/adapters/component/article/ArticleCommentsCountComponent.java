/*
 * Binds the comment-count header row: it applies an optional background color, shows or hides a
 * close button and sets the count's typeface.
 */
package com.ralrobex.health.doctor.adapters.component.article;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.article.CommentsCountBean;
import com.ralrobex.health.doctor.utils.Utils;

public class ArticleCommentsCountComponent extends BaseComponent<BaseViewHolder, CommentsCountBean> {
    boolean isShowCloseImg;
    /**
     * -1 means no color was set and the layout's background is kept. Since opaque white is also -1
     * as an int, that color cannot be applied through setBackGroundColor.
     */
    private int mBackGroundColor = -1;

    public void setShowCloseImg(boolean showCloseImg) {
        isShowCloseImg = showCloseImg;
    }

    @Override
    public void showDatas(BaseViewHolder holder, CommentsCountBean data) {
        if (mBackGroundColor != -1) {
            holder.itemView.setBackgroundColor(mBackGroundColor);
        }
        // The close button's click is always registered for the adapter's child-click listener;
        // only its visibility follows isShowCloseImg.
        holder.addOnClickListener(R.id.img_close)
                .getView(R.id.img_close).setVisibility(isShowCloseImg ? View.VISIBLE : View.GONE);
        Utils.setTextViewTypeFace((TextView) holder.getView(R.id.tv_comment_count), "Roboto-Bold.ttf");

    }

    public ArticleCommentsCountComponent setBackGroundColor(int backGroundColor) {
        mBackGroundColor = backGroundColor;
        return this;
    }
}
