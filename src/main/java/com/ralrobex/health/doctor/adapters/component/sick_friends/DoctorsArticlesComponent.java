/*
 * Binds one row of the doctor's own article list. It shows the first image of a comma-separated
 * thumbnail list, or hides the image view when there is none. It sets the title and formatted
 * insert time, reports taps on the delete icon to the owning adapter, and labels and colors the
 * review status through setStatus.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

/**
 * 我的文章Component
 */

public class DoctorsArticlesComponent extends BaseComponent<BaseViewHolder, Article> {



    @Override
    public void showDatas(BaseViewHolder helper, Article article) {
        // Only the first path is used: "a.jpg,b.jpg" gives "a.jpg", while a null or empty
        // thumbnailImg leaves url empty and hides the image view.
        String thumbnailImg = article.thumbnailImg;
        String url = "";
        if (!TextUtils.isEmpty(thumbnailImg)) {
            String[] items = thumbnailImg.split(",");
            if (items != null && items.length > 0) {
                url = items[0];
            }
        }
        ImageView  imageView = (ImageView)helper.getView(R.id.img_content);
        if (Utils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            GlideUtils.loadCornersImage(helper.itemView.getContext(), url, R.mipmap.shouye_zhibofengmian_hengban, R.mipmap.shouye_zhibofengmian_hengban, imageView);
            imageView.setVisibility(View.VISIBLE);
        }
        // The delete icon only registers a child click; the owning adapter's listener decides what
        // deleting does.
        helper.setText(R.id.tv_content, article.title)
                .addOnClickListener(R.id.img_delete_article)
        .setText(R.id.tv_tag, String.format("%s", DataUtil.long2Msg(article.insTime)));

        TextView textView = helper.getView(R.id.tv_article_status);
        setStatus(textView, article.shelved);
    }

    /**
     * Maps the shelved code to a label and text color. Codes 0 and 2 both give "审核中" (under
     * review), 1 gives "已发布" (published), and 3 and 4 give "审核被拒" (rejected). Any other code sets
     * empty text and leaves the color at its initial -1. The method is public, so other code can
     * apply the same mapping to any TextView.
     */
    public void setStatus(TextView textView, int type) {
        String result;
        int color = -1;
        switch (type) {
            case 0:
                color =-6425898;
                result = "审核中";
                break;
            case 1:
                color =-13770329;
                result = "已发布";
                break;
            case 2:
                color =-6425898;
                result = "审核中";
                break;
            case 3:
            case 4:
                color =-110255;
                result = "审核被拒";
                break;
            default:
                result = "";
                break;
        }
        textView.setText(result);
        textView.setTextColor(color);
    }
}
