/*
 * Binds one PostPicBean to a row that shows its picture as a round avatar with a white border,
 * plus a badge shown only when the item's isKing flag is set.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.sick_friends.PostPicBean;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.List;

public class AvatarCommponent extends BaseComponent<BaseViewHolder, PostPicBean> {

    @Override
    public void showDatas(List<PostPicBean> postPics, BaseViewHolder holder, PostPicBean postPic, int position) {

        ImageView imageView = holder.getView(R.id.img_avatar);
        // Loads picPath as a circular image with a border width of 2 in white, and uses the same
        // placeholder for loading and for errors.
        GlideUtils.loadCircleBorderImage(holder.itemView.getContext(), postPic.picPath, R.mipmap.moren, R.mipmap.moren, imageView, 2, Color.WHITE);

        View img_doctor_king = holder.getView(R.id.img_doctor_king);
        // Visibility is set in both branches, so a recycled holder that showed the badge for an
        // earlier item hides it again.
        img_doctor_king.setVisibility(postPic.isKing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDatas(BaseViewHolder holder, PostPicBean postPic) {

    }
}
