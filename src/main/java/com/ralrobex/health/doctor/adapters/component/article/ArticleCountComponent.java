/*
 * Binds the "view all replies" row appended after the first two replies. It shows 点击查看全部N条回复 (tap
 * to view all N replies) with N from totalCount, so 5 gives 点击查看全部5条回复.
 */
package com.ralrobex.health.doctor.adapters.component.article;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.base.ArticleCountBean;

public class ArticleCountComponent extends BaseComponent<BaseViewHolder, ArticleCountBean> {

    @Override
    public void showDatas(BaseViewHolder holder, ArticleCountBean data) {
        holder.setText(R.id.tv_replay, "点击查看全部" + data.totalCount + "条回复")
                .addOnClickListener(R.id.tv_replay);
        // A view holds one click listener, so a callback on the bean replaces the adapter
        // child-click registered above. The triangle icon gets the same callback.
        if (data.onClick != null) {

            holder.getView(R.id.tv_replay).setOnClickListener((v) -> {
                data.onClick.onItemClick(holder, data);
            });
            holder.getView(R.id.img_triangle).setOnClickListener((v) -> {
                data.onClick.onItemClick(holder, data);
            });
        }
    }
}
