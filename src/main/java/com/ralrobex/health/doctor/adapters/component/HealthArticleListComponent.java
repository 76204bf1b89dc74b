/*
 * Binds an article list row. It loads the first comma-separated thumbnail into the cover, or an
 * empty string when there is none. It then fills the title, puts lNum into tv_zan_num and rNum
 * into the count view, both formatted by DataUtil.getStringByLong, and shows the tag name.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class HealthArticleListComponent extends BaseComponent<BaseViewHolder, Article> {
    @Override
    public void showDatas(BaseViewHolder viewHolder, Article bean) {
        String thumbnailImg = bean.thumbnailImg;
        String img = "";
        // Only the first entry of a value such as "a.jpg,b.jpg" is used.
        if (!TextUtils.isEmpty(thumbnailImg)) {
            String[] imgs = thumbnailImg.split(",");
            if (imgs != null && imgs.length > 0) {
                img = imgs[0];
            }
        }
        GlideUtils.loadCornersImage(viewHolder.itemView.getContext(), img, R.mipmap.shouye_zhibofengmian_hengban, R.mipmap.shouye_zhibofengmian_hengban,
                (ImageView) viewHolder.getView(R.id.component_science_content_image));
        viewHolder.setText(R.id.component_science_content_title, bean.title)
                .setText(R.id.tv_zan_num, DataUtil.getStringByLong(bean.lNum))
                .setText(R.id.component_science_content_count, DataUtil.getStringByLong(bean.rNum))
                .setText(R.id.component_science_content_from, bean.tagName);
    }
}
