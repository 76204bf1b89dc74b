/*
 * Binds the "useful" row. The label 有用(N) takes N from lNum formatted by DataUtil.getStringByLong,
 * the icon is chosen by hasLike, and the icon is registered for the adapter's child-click
 * listener.
 */
package com.ralrobex.health.doctor.adapters.component.article;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.article.ZanBean;
import com.ralrobex.health.doctor.utils.DataUtil;

public class ArticleZanComponent extends BaseComponent<BaseViewHolder, ZanBean> {
    @Override
    public void showDatas(BaseViewHolder holder, ZanBean zanBean) {
        holder.setText(R.id.tv_zan_num, "有用(" + DataUtil.getStringByLong(zanBean.lNum) + ")")
                .setImageResource(R.id.img_use, zanBean.hasLike ?
                        R.mipmap.icon_inuse : R.mipmap.icon_unuse)
                .addOnClickListener(R.id.img_use);
    }


}
