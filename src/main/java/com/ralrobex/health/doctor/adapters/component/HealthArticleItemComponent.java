/*
 * Binds an article row that has a delete button. The first comma-separated thumbnail goes to the
 * image loader even when it is empty, and then the title is set. dataType 2 shows a source line
 * and a read count, and dataType 13 shows only the from label. Other values leave the three views
 * as an earlier bind set them. Exceptions are caught and logged.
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

public class HealthArticleItemComponent extends BaseComponent<BaseViewHolder, Article> {
    @Override
    public void showDatas(BaseViewHolder viewHolder,  Article bean) {
        try {
            String thumbnailImg = bean.thumbnailImg;
            String img = "";
            if (!TextUtils.isEmpty(thumbnailImg)) {
                String[] imgs = thumbnailImg.split(",");
                if (imgs != null && imgs.length > 0) {
                    img = imgs[0];
                }
            }
            GlideUtils.loadCornersImage(viewHolder.itemView.getContext(), img, R.mipmap.shouye_zhibofengmian_hengban,
                    R.mipmap.shouye_zhibofengmian_hengban, (ImageView) viewHolder.getView(R.id.component_science_content_image));
            // Registers the delete image as a child-click target for the hosting adapter.
            viewHolder.addOnClickListener(R.id.img_delete_article);
            viewHolder.setText(R.id.tv_title, bean.title);
            if (bean.dataType==2){
                viewHolder.getView(R.id.tv_from).setVisibility(View.INVISIBLE);
                viewHolder.getView(R.id.tv_article_time).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.tv_tag_num).setVisibility(View.VISIBLE);
                StringBuilder tag = new StringBuilder();
                String num = DataUtil.getStringByLong(bean.rNum)+"阅读";
                // 按作者类型拼接来源
                switch (bean.authType) {
                    case 1:
                    case 5:
                        if (bean.doctor == null){
                            viewHolder.getView(R.id.tv_article_time).setVisibility(View.GONE);
                        }else{
                            tag.append(bean.doctor.dname );
                            tag.append("  ");
                            if (!TextUtils.isEmpty(bean.doctor.hdname) ){
                                tag.append(bean.doctor.hdname);
                            }
                            tag.append(bean.doctor.getTitleName());
                        }
                        break;
                    case 2:
                        if (bean.hospital == null){
                            viewHolder.getView(R.id.tv_article_time).setVisibility(View.GONE);
                        }else{
                            tag.append(bean.hospital == null ? "编辑没有添加医院？" : bean.hospital.getHname());
                        }
                        break;
                    case 3:
                        tag.append("原创文章");
                        break;
                    case 4:
                        viewHolder.getView(R.id.tv_article_time).setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // Set even when the view is hidden, so it keeps no text from an earlier row.
                viewHolder.setText(R.id.tv_article_time,tag.toString());
                viewHolder.setText(R.id.tv_tag_num,num);
            } else if (bean.dataType==13){
                viewHolder.getView(R.id.tv_from).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.tv_article_time).setVisibility(View.INVISIBLE);
                viewHolder.getView(R.id.tv_tag_num).setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            LogUtil.e("exxxxxx","HealthArticleItemComponent"+e.toString());
        }

    }
}
