/*
 * Renders Doctor items in a mixed RecyclerView list of RecyclerViewItemData. isForViewType claims
 * positions that hold a Doctor. onCreateViewHolder inflates the doctor row and caches its child
 * views in VH. onBindViewHolder casts the item back to Doctor, fills the avatar and text fields,
 * and routes row clicks to the listener that the item itself carries. The constructor's context is
 * kept for image loading and is also used to obtain the inflater.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.content.Context;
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

public class DoctorAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private Context context;
    private LayoutInflater inflater;

    public DoctorAdapterComponent(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> mDatagroup, int position) {
        // The cast in onBindViewHolder depends on this check, so a position should reach that
        // method only when this returns true.
        return mDatagroup.get(position) instanceof Doctor;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with false gives the row the parent's layout parameters without attaching
        // it, since RecyclerView adds item views itself.
        return new VH(inflater.inflate(R.layout.component_doctor_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> mDatagroup, int position, RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        final Doctor data = (Doctor) mDatagroup.get(position);

        // The same default drawable is passed for both placeholder resource arguments, so an empty
        // or failing avatar URL shows that one image.
        GlideUtils.loadCircleImage(context, data.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, vh.imageView);
        vh.title.setText(data.getTitleName());
        vh.doctorName.setText(data.dname);
        vh.department.setText(data.hdname);
        vh.hospital.setText(data.hname);
        vh.beGoodAt.setText(data.goodAt);
        // The listener is replaced on every bind because holders are recycled; capturing data here
        // keeps a tap tied to the item now shown. A null onItemClickListener makes the tap do
        // nothing.
        vh.itemView.setOnClickListener(view -> {
            if (data.onItemClickListener != null) {
                data.onItemClickListener.onItemClick(vh, data);
            }
        });
    }

    /**
     * Looks up the row's child views once per holder, so each bind writes to cached references
     * instead of repeating findViewById.
     */
    static class VH extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView doctorName;
        TextView department;
        TextView title;
        TextView hospital;
        TextView beGoodAt;

        VH(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_kept);
            doctorName = view.findViewById(R.id.component_doctor_name);
            department = view.findViewById(R.id.component_doctor_home);
            title = view.findViewById(R.id.component_doctor_title);
            hospital = view.findViewById(R.id.component_doctor_yiyuan);
            beGoodAt = view.findViewById(R.id.component_doctor_shanchang);
        }
    }


}
