/*
 * Renders the header of a doctor profile inside a mixed RecyclerView list. It claims positions
 * holding a DoctorInfoHeadData and inflates the header layout into a VH whose nine views are
 * filled by ButterKnife. On bind it loads the doctor image twice, once as a circular avatar and
 * once blurred as the background. It then sets name, title and department, picks the status and
 * collect icons, and wires back, share and collect taps to listeners carried on the data item.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.doctor.DoctorInfoHeadData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.List;

public class DoctorInfoHeadAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private Context context;
    private LayoutInflater inflater;

    public DoctorInfoHeadAdapterComponent(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> mDatagroup, int position) {
        // Only DoctorInfoHeadData passes, which keeps the cast in onBindViewHolder valid.
        return mDatagroup.get(position) instanceof DoctorInfoHeadData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.component_doctor_info_head, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> mDatagroup, int position, RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        // The cast is valid only for positions accepted by isForViewType.
        final DoctorInfoHeadData data = (DoctorInfoHeadData) mDatagroup.get(position);

        //专家头像背景+专家头像
        GlideUtils.loadCircleImage(context, data.image, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, vh.headDoctorHead);
        //模糊变化
        GlideUtils.loadBlurImage2(MeApplication.getApplication(), data.image, vh.headDoctorBg);
        //科室
        vh.headKeshi.setText(data.department);
        //医生名
        vh.headName.setText(data.name);
        //医生职称
        vh.headZhicheng.setText(data.title);
        //入驻状态：0未入驻，1已入驻
        if (data.status == 0) {
            // Only status 0 and 1 set an icon; any other value leaves whatever image the layout or
            // a recycled holder already shows.
            vh.headStatus.setImageResource(R.mipmap.yishengzhuye_weiruzhu);
        } else if (data.status == 1) {
            vh.headStatus.setImageResource(R.mipmap.yishengzhuye_yiruzhu);
        }
        //是否有被收藏
        if (data.isCollect) {
            // Both branches set an image, so a reused holder never keeps the previous item's
            // collect state.
            vh.headCollect.setImageResource(R.mipmap.nav_yishoucang);
        } else {
            vh.headCollect.setImageResource(R.mipmap.nav_weishoucang);
        }

        // Listeners are reattached on every bind so they reach the current item's callbacks, and
        // each null callback makes its tap do nothing.
        vh.headBack.setOnClickListener(view -> {
            if (data.onBackClickListener == null) {
                return;
            }
            data.onBackClickListener.onClick(view);
        });
        vh.headShare.setOnClickListener(view -> {
            if (data.onShareClickListener == null) {
                return;
            }
            data.onShareClickListener.onClick(view);
        });
        // The tap does not swap the collect icon itself; it only passes the view to
        // onCollectClickListener, and the icon follows isCollect on the next bind.
        vh.headCollect.setOnClickListener(view -> {
            if (data.onCollectClickListener == null) {
                return;
            }
            data.onCollectClickListener.onClick(view);

        });
    }

    /**
     * Fields are package-visible, not private, because the binding class in the same package
     * assigns them directly.
     */
    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.component_doctor_info_head_doctor_bg)
        ImageView headDoctorBg;
        @BindView(R.id.component_doctor_info_head_doctor_head)
        ImageView headDoctorHead;
        @BindView(R.id.component_doctor_info_head_back)
        ImageView headBack;
        @BindView(R.id.component_doctor_info_head_share)
        ImageView headShare;
        @BindView(R.id.component_doctor_info_head_collect)
        ImageView headCollect;
        @BindView(R.id.component_doctor_info_head_name)
        TextView headName;
        @BindView(R.id.component_doctor_info_head_status)
        ImageView headStatus;
        @BindView(R.id.component_doctor_info_head_zhicheng)
        TextView headZhicheng;
        @BindView(R.id.component_doctor_info_head_keshi)
        TextView headKeshi;

        VH(View view) {
            super(view);
            // ButterKnife.bind runs VH's binding class to fill all nine fields; the returned
            // Unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }
}
