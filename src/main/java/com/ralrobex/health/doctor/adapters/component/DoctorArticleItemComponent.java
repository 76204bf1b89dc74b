/*
 * Binds an article row on a doctor's page. A cover card appears only when the first
 * comma-separated thumbnail is non-empty. The title is set, and for dataType 2 a one-line caption
 * is built from the source, the display time and a comment or read count. Any exception during
 * binding is caught and logged, so a bad item leaves the row partly filled.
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
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

/**
 * 医生主页-文章item
 */

public class DoctorArticleItemComponent extends BaseComponent<BaseViewHolder, Article> {
    @Override
    public void showDatas(BaseViewHolder viewHolder,  Article bean) {
        try {
            String thumbnailImg = bean.thumbnailImg;
            CharSequence title;
            String img = "";
            if (!TextUtils.isEmpty(thumbnailImg)) {
                // Only the first entry is used: "a.jpg,b.jpg" gives "a.jpg", while ",b.jpg" gives
                // an empty string, which hides the card.
                String[] imgs = thumbnailImg.split(",");
                if (imgs != null && imgs.length > 0) {
                    img = imgs[0];
                }
            }
            if (Utils.isEmpty(img)) {
                viewHolder.getView(R.id.cardview).setVisibility(View.GONE);
            } else {
                viewHolder.getView(R.id.cardview).setVisibility(View.VISIBLE);
                GlideUtils.loadCornersImage(viewHolder.itemView.getContext(), img, R.mipmap.shouye_zhibofengmian_hengban,
                        R.mipmap.shouye_zhibofengmian_hengban, (ImageView) viewHolder.getView(R.id.component_science_content_image));
            }
            viewHolder.setText(R.id.tv_title, bean.title);
            if (bean.dataType==2){
                StringBuilder tag = new StringBuilder();
                // 按作者类型拼接来源
                switch (bean.authType) {
                    case 1:
                    case 5:
                        if (bean.doctor == null){
                            tag.append("");
                        }else{
                            tag.append(bean.doctor.dname);
                        }
                        break;
                    case 2:
                        if (bean.hospital == null){
                            tag.append("");
                        }else{
                            tag.append(bean.hospital == null ? "" : bean.hospital.getHname());
                        }
                        break;
                    case 3:
                        tag.append("原创文章");
                        break;
                    case 4:
                        tag.append("");
                        break;
                    default:
                        break;
                }
                // An empty source drops the prefix entirely, and a source longer than six
                // characters is cut to its first three plus "...". For a seven-character source,
                // the caption is those three characters and "...", two spaces, the long2Msg text
                // of displayTime, two spaces, then the comment count with 评论 when commentNum is
                // above zero, otherwise the read count with 阅读.
                title = String.format("%s%s  %s",
                        tag.length() == 0 ? "" : (tag.length() > 6 ? tag.substring(0, 3) + "..." : tag.toString()) + "  ",
                        DataUtil.long2Msg(bean.displayTime),
                        bean.commentNum > 0 ? DataUtil.getStringByLong(bean.commentNum)+"评论" : DataUtil.getStringByLong(bean.rNum)+"阅读");
                viewHolder.setText(R.id.tv_tag, title);
            }
        } catch (Exception e) {
            LogUtil.e("exxxxxx","DoctorArticleItemComponent"+e.toString());
        }

    }
}
