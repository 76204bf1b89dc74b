/*
 * Makes the three share buttons in the share row clickable through the adapter's child-click
 * listener; the bean's contents are not read.
 */
package com.ralrobex.health.doctor.adapters.component.article;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.article.ShareBean;

public class ArticleShareComponent extends BaseComponent<BaseViewHolder, ShareBean> {
    @Override
    public void showDatas(BaseViewHolder holder, ShareBean data) {
        holder.addOnClickListener(R.id.tv_sin)
                .addOnClickListener(R.id.tv_wx)
                .addOnClickListener(R.id.tv_wx_circle);

    }
}
