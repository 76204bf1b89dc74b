/*
 * Fills an article row with a cover image, title and read count from an Article. Any exception
 * during binding is caught and logged, leaving the row with whatever was set before the failure.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class ScienceConsultArticleItemComponent extends BaseComponent<BaseViewHolder, Article> {
    public ScienceConsultArticleItemComponent() {
    }

    @Override
    public void showDatas(BaseViewHolder helper, Article article) {
        try {
            // Stays empty when there is no usable thumbnail, and is then passed to the loader as
            // is.
            String image = "";
            String thumbnailImg = article.thumbnailImg;

            // the first of the comma-separated thumbnails is used as cover
            if (!TextUtils.isEmpty(thumbnailImg)) {
                String[] split = thumbnailImg.split(",");
                // For "a.jpg,b.jpg" the cover is "a.jpg"; an input of only commas splits into an
                // empty array, because trailing empty strings are dropped, and the length check
                // guards that case.
                if (split != null && split.length > 0) {
                    image = split[0];

                }
            }
            GlideUtils.loadCircleBorder(helper.itemView.getContext(), image, R.mipmap.shouye_zhibofengmian_hengban, R.mipmap.shouye_zhibofengmian_hengban, 15,
                    (ImageView) helper.getView(R.id.component_science_content_image));
            helper.setText(R.id.tv_title, article.title);
            // INVISIBLE hides the time but keeps its space in the layout, unlike GONE.
            helper.getView(R.id.tv_article_time).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_tag_num).setVisibility(View.VISIBLE);
            // The read count is turned into text by DataUtil.getStringByLong and followed by a
            // fixed suffix.
            helper.setText(R.id.tv_tag_num, DataUtil.getStringByLong(article.rNum) + "阅读");
        } catch (Exception e) {
            LogUtil.e("exxxxxx", "HealthArticleItemComponent" + e.toString());
        }

    }
}
