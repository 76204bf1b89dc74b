/*
 * Binds a "view all replies" row like ArticleCountComponent, with the text 点击查看全部N条回复 from
 * totalCount, but it wires no triangle icon.
 */
package com.ralrobex.health.doctor.adapters.component.article;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.base.ArticleCountBean;

public class CardCountComponent extends BaseComponent<BaseViewHolder, ArticleCountBean> {

    @Override
    public void showDatas(BaseViewHolder holder, ArticleCountBean data) {
        holder.setText(R.id.tv_replay, "点击查看全部" + data.totalCount + "条回复")
                .addOnClickListener(R.id.tv_replay);
        // When the bean carries a callback, it replaces the adapter child-click on the text, since
        // a view holds one click listener.
        if (data.onClick != null) {
            holder.getView(R.id.tv_replay).setOnClickListener((v) -> {
                data.onClick.onItemClick(holder, data);
            });
        }
    }
}
