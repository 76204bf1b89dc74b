/*
 * Binds a doctor header row. It loads the avatar as a circle, passing the same default doctor
 * image for both fallback arguments, then shows the name and registers tv_attention for the
 * adapter's child-click callback.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class VideoAvatarComponent extends BaseComponent<BaseViewHolder, Doctor> {

    @Override
    public void showDatas(BaseViewHolder holder, Doctor doctor) {

        GlideUtils.loadCircleImage(holder.itemView.getContext(),
                doctor.avatarUrl,
                R.mipmap.yishengzhuye_yisheng_moren,
                R.mipmap.yishengzhuye_yisheng_moren, (ImageView) holder.getView(R.id.img_live_doctor_avatar));

        holder.setText(R.id.tv_video_doctor_name, doctor.dname)
                .addOnClickListener(R.id.tv_attention);

    }


}
