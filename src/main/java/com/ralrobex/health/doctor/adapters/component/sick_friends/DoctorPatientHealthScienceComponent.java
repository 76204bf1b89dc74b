/*
 * Binds one popular-science article row on the doctor's circle home page: the title, a tag line
 * made from the doctor's name and title, and a thumbnail with a bordered corner radius of 15 that
 * uses the banner image as placeholder and error image.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

/**
 * 医生病友圈首页科普
 */

public class DoctorPatientHealthScienceComponent extends BaseComponent<BaseViewHolder, Article> {
    @Override
    public void showDatas(BaseViewHolder helper, Article article) {
        StringBuilder otherMessage = new StringBuilder();
        // Each part is left out when the doctor is null or that field is empty. Name "A" with
        // title "B" gives "A B", and a name with no title gives "A ".
        otherMessage.append(article.doctor == null || Utils.isEmpty(article.doctor.cname) ? "" : article.doctor.cname+" ")
                .append(article.doctor == null || Utils.isEmpty(article.doctor.getTitleName()) ? "" : article.doctor.getTitleName() );
        helper.setText(R.id.tv_title,article.title)
        .setText(R.id.tv_tag,otherMessage.toString());

        GlideUtils.loadCircleBorder(helper.itemView.getContext(), article.thumbnailImg,
                R.mipmap.shouye_zhibofengmian_hengban,
                R.mipmap.shouye_zhibofengmian_hengban, 15, (ImageView) helper.getView(R.id.img_subject));
    }
}
