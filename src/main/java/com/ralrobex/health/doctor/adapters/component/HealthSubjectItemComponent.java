/*
 * Binds a subject row with an optional picture: the title, the read count with 阅读 appended, and a
 * delete button registered for child clicks.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.sick_friends.SubjectData;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class HealthSubjectItemComponent extends BaseComponent<BaseViewHolder, SubjectData> {
    @Override
    public void showDatas(BaseViewHolder viewHolder, SubjectData bean) {
        viewHolder.setText(R.id.tv_title,bean.title);
        viewHolder.addOnClickListener(R.id.img_delete_article);
        viewHolder.setText(R.id.tag_text_read_num,bean.rNum+"阅读");
        // Types 1, 3, 5 and 6 show the image and load thumbnailImg whole, without splitting on
        // commas. Type 2 hides the image, and other types keep whatever visibility the recycled
        // view had.
        if (bean.type==1||bean.type==3||bean.type==5||bean.type==6) {
            viewHolder.getView(R.id.img_subject).setVisibility(View.VISIBLE);
            GlideUtils.loadCornersImage(viewHolder.itemView.getContext(), bean.thumbnailImg, R.mipmap.shouye_zhibofengmian_hengban,
                    R.mipmap.shouye_zhibofengmian_hengban, (ImageView) viewHolder.getView(R.id.img_subject));
        }else if (bean.type==2){
            viewHolder.getView(R.id.img_subject).setVisibility(View.GONE);
        }
    }

}
