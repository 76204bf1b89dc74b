/*
 * Renders Doctor items in the doctor search list, a RecyclerView of mixed RecyclerViewItemData. It
 * claims positions holding a Doctor, inflates its row into a VH that caches child views, and binds
 * the avatar and text fields. It also hides the specialty line when it is empty and shows the
 * img_king view according to each item's isShowKingIcon flag. Row taps go to the listener carried
 * by the Doctor item.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.List;

/**
 * 找医生adapter
 */

public class DoctorFindAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private Context context;
    private LayoutInflater inflater;
    private boolean isShowKing;

    public DoctorFindAdapterComponent(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public DoctorFindAdapterComponent setShowKing(boolean isShowKing) {
        this.isShowKing = isShowKing;
        return this;
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> mDatagroup, int position) {
        // The cast in onBindViewHolder is only valid for positions where this returns true.
        return mDatagroup.get(position) instanceof Doctor;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // False keeps the inflated row detached; RecyclerView attaches it when the holder is used.
        return new VH(inflater.inflate(R.layout.component_find_doctor_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> mDatagroup, int position, RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        final Doctor data = (Doctor) mDatagroup.get(position);

        // Both placeholder arguments use the same default doctor drawable.
        GlideUtils.loadCircleImage(context, data.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, vh.imageView);
        vh.title.setText(data.getTitleName());
        vh.doctorName.setText(data.dname);
        vh.department.setText(data.hdname);
        vh.hospital.setText(data.hname);
        // TextUtils.isEmpty treats null and "" alike, so either hides the line. Both branches set
        // visibility because a recycled holder may still carry the other state from an earlier
        // item.
        if (TextUtils.isEmpty(data.goodAt)) {
            vh.beGoodAt.setVisibility(View.GONE);
        } else {
            vh.beGoodAt.setVisibility(View.VISIBLE);
            // The label is prefixed here, so goodAt itself should hold only the specialty text.
            vh.beGoodAt.setText("擅长: " + data.goodAt);
        }

        // Set on every bind for the same recycling reason. The flag comes from each item, so rows
        // in one list can differ.
        vh.kingView.setVisibility(data.isShowKingIcon ? View.VISIBLE : View.GONE);
        // Reattached on each bind so a tap reaches the current item's listener; a null listener
        // makes the tap a no-op.
        vh.itemView.setOnClickListener(view -> {
            if (data.onItemClickListener != null) {
                data.onItemClickListener.onItemClick(vh, data);
            }
        });
    }

    /**
     * Caches the row's seven child views, including img_king, once per holder.
     */
    static class VH extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView doctorName;
        TextView department;
        TextView title;
        TextView hospital;
        TextView beGoodAt;
        View kingView;

        VH(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_kept);
            doctorName = view.findViewById(R.id.component_doctor_name);
            department = view.findViewById(R.id.component_doctor_home);
            title = view.findViewById(R.id.component_doctor_title);
            hospital = view.findViewById(R.id.component_doctor_yiyuan);
            beGoodAt = view.findViewById(R.id.component_doctor_shanchang);
            kingView = view.findViewById(R.id.img_king);
        }
    }

}
