/*
 * Binds one Article into a home-feed row. It shows the first image from a comma-separated
 * thumbnail list, sets the title, and switches which text views are visible by dataType. For
 * dataType 2 it builds a source line chosen by authType and shows the read count. dataType 13
 * shows only the from label. Any other dataType leaves visibility as the recycled view last had
 * it.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class MainFirstArticleExpertComponent extends BaseComponent<BaseViewHolder, Article> {

    @Override
    public void showDatas(BaseViewHolder holder, Article article) {

        // thumbnailImg can hold several URLs joined by commas, and only the first is loaded:
        // "a.jpg,b.jpg" gives "a.jpg". A null or empty value leaves s as "", and the same mipmap
        // resource goes to the loader in both image slots.
        String thumbnailImage = article.thumbnailImg;
        String s = "";
        if (!TextUtils.isEmpty(thumbnailImage)) {
            String[] split = thumbnailImage.split(",");
            if (split != null && split.length > 0) {
                s = split[0];
            }
        }

        GlideUtils.loadCornersImage(
                holder.itemView.getContext(),
                s,
                R.mipmap.shouye_zhibofengmian_hengban,
                R.mipmap.shouye_zhibofengmian_hengban,
                (ImageView) holder.getView(R.id.component_science_content_image));

        holder.setText(R.id.tv_title, article.title);

        // Each branch sets all three views explicitly because holders are recycled, so a view
        // hidden by an earlier bind must be shown again here.
        if (article.dataType == 2) {
            holder.getView(R.id.tv_from).setVisibility(View.INVISIBLE);
            holder.getView(R.id.tv_article_time).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_tag_num).setVisibility(View.VISIBLE);

            StringBuilder sb = new StringBuilder();
            // The count is formatted by DataUtil and then gets the read suffix appended.
            String readNum = DataUtil.getStringByLong(article.rNum) + "阅读";
            // authType 1 and 5 share the author branch, which produces "dname  hdname" followed by
            // the title name. Because there is no separator before getTitleName(), hdname "H" and
            // title "T" give "dname  HT".
            switch (article.authType) {
                case 5:
                case 1:
                { // 作者信息
                    // With no doctor, the source line is hidden and sb stays empty.
                    if (article.doctor == null) {
                        holder.getView(R.id.tv_article_time).setVisibility(View.GONE);
                    } else {
                        sb.append(article.doctor.dname).append("  ");
                        if (!TextUtils.isEmpty(article.doctor.hdname)) {
                            sb.append(article.doctor.hdname);
                        }
                        sb.append(article.doctor.getTitleName());
                    }
                    break;
                }
                case 2: { // 机构信息
                    if (article.hospital == null) {
                        holder.getView(R.id.tv_article_time).setVisibility(View.GONE);
                    } else {
                        sb.append(article.hospital == null ? "编辑没有添加医院？" : article.hospital.getHname());
                    }
                    break;
                }
                case 3: { // 原创文章

                    sb.append("原创文章");

                    break;
                }
                // authType 4 never shows a source. An authType outside 1 to 5 leaves the line
                // visible with empty text.
                case 4: {
                    holder.getView(R.id.tv_article_time).setVisibility(View.GONE);
                    break;
                }
            }
            // The text is set even when the view was just hidden, so sb may be empty here.
            holder.setText(R.id.tv_article_time, sb.toString());
            holder.setText(R.id.tv_tag_num, readNum);
        } else if (article.dataType == 13) {
            holder.getView(R.id.tv_from).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_article_time).setVisibility(View.INVISIBLE);
            holder.getView(R.id.tv_tag_num).setVisibility(View.INVISIBLE);
        }
    }
}
