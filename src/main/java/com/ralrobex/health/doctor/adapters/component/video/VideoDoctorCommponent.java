/*
 * Builds and binds one doctor card in a recycler list. onCreateViewHolder inflates the layout and,
 * unless single mode is set, narrows the card to 90% of the screen width. showDatas fills in the
 * avatar, name, title, hospital and follow button, then sends taps to the doctor's own listener.
 * The screen width is measured once and cached, and isSingle is read when a holder is inflated, so
 * setSingle must be called before any holders are created.
 */
package com.ralrobex.health.doctor.adapters.component.video;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.widget.ZanTextView;

import java.util.List;

public class VideoDoctorCommponent extends BaseServiceComponent {

    /**
     * A negative value means the width has not been measured yet; getWidth fills it in on first
     * use.
     */
    private int width = -1;
    private boolean isSingle;

    public VideoDoctorCommponent(Context context, int mResourceId, Class dataType) {
        super(context, mResourceId, dataType);
    }


    /**
     * Reads the default display's width in pixels on the first call and returns that cached value
     * for the rest of this component's life.
     */
    public int getWidth() {
        if (width < 0) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            width = dm.widthPixels;
        }
        return width;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(mLayoutResourceId, parent, false);
        // For example, a 1080-pixel screen gives (int)(1080 * 0.9f) = 972 pixels. The params are
        // non-null because inflate was given the parent.
        if (!isSingle){
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = (int) (getWidth() * 0.9f);
            v.setLayoutParams(params);
        }
        return new BaseViewHolder(v);
    }

    @Override
    protected void showDatas(final RecyclerViewItemData mData, int position, final com.ralrobex.health.doctor.base.BaseViewHolder mHolder) {
        final Doctor doctor = (Doctor) mData;
        ImageView imgHead = mHolder.getView(R.id.video_doctor_info_head);
        TextView tvName = mHolder.getView(R.id.video_doctor_info_doctor_name);
        TextView tvZ = mHolder.getView(R.id.video_doctor_info_doctor_zhicheng);
        TextView tvH = mHolder.getView(R.id.video_doctor_info_doctor_yiyuan);
        TextView tvBeGoodAt = mHolder.getView(R.id.tv_be_good_at);
        ZanTextView tvAttention = mHolder.getView(R.id.tv_add_attention);
        // The doctor id is passed both as text and parsed to a long, so did must be a decimal
        // number or parseLong throws NumberFormatException during binding.
        tvAttention.setViewType("COLLECT")
                .setDataType("3")
                .setDataId(doctor.did)
                .setCollectId(Long.parseLong(doctor.did))
                .setCollect(doctor.hasLike)
                .setUnCollectToast("关注")
                .setCollectToast("已关注")
                .setText(doctor.hasLike?"已关注":"关注")
                ;
        // Visibility is set in both branches because a recycled holder keeps the previous row's
        // state; a doctor already liked shows no follow button.
        if (doctor.hasLike) {
            tvAttention.setVisibility(View.GONE);
        } else {
            tvAttention.setVisibility(View.VISIBLE);
        }
        GlideUtils.loadCircleImage(mHolder.itemView.getContext(), doctor.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren
                , R.mipmap.yishengzhuye_yisheng_moren, imgHead);
        tvName.setText(doctor.dname);
        // With hdname "A" and title "B" the text is "A B"; an empty hdname gives just "B", with no
        // leading space.
        tvZ.setText((Utils.isEmpty(doctor.hdname) ? "" : doctor.hdname + " ") + doctor.getTitleName());
        tvH.setText(doctor.hname);
        tvBeGoodAt.setVisibility(View.GONE);
        // The listener is read at click time, so doctor.onItemClickListener must be set before the
        // user taps, or the tap throws NullPointerException.
        mHolder.itemView.setOnClickListener(v ->
                doctor.onItemClickListener.onItemClick(mHolder, doctor));

    }

    /**
     * Returns this so the call can be chained where an AdapterComponent is expected. Only holders
     * inflated after the call use the new value.
     */
    public AdapterComponent<List<RecyclerViewItemData>> setSingle(boolean single) {
        this.isSingle = single;
        return this;
    }
}
