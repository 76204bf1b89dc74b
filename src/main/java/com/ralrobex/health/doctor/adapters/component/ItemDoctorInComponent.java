/*
 * Binds one doctor card in a RecyclerView. It sizes each card to half the layout manager's width
 * and fills in avatar, name and hdname.
 */
package com.ralrobex.health.doctor.adapters.component;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class ItemDoctorInComponent extends BaseComponent<BaseViewHolder, Doctor> {

    /**
     * The RecyclerView is kept so the layout manager's width can be read at bind time.
     */
    private final RecyclerView recyclerView;

    public ItemDoctorInComponent(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void showDatas(BaseViewHolder holder, Doctor doctor) {
        // The width is written straight into the existing layout params. A layout manager 1080 px
        // wide gives 540 px cards, two per width.
        holder.itemView.getLayoutParams().width = recyclerView.getLayoutManager().getWidth() / 2;
        GlideUtils.loadCircleImage(this, doctor.avatarUrl,
                R.mipmap.yishengzhuye_yisheng_moren,R.mipmap.yishengzhuye_yisheng_moren,
                holder.getView(R.id.img_doctor_avatar));
        holder.setText(R.id.tv_doctor_name, doctor.dname)
                .setText(R.id.tv_doctor_type_name, doctor.hdname);
    }
}
