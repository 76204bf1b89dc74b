/*
 * Adapter delegate for HospitalRankData.PrizeListBean items in a RecyclerView list, showing each
 * as a ranked hospital row in a CommonHospitalOrderView. onBindViewHolder fills in the name, level
 * name, address and logo, and forwards row clicks to the bean's listener. When the bean's
 * isShowRankNum flag is set, it also draws a rank badge derived from the item's list position.
 */
package com.ralrobex.health.doctor.adapters.component.hospital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.hospital.HospitalRankData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.CommonHospitalOrderView;

import java.util.List;

public class HospitalRankOrderAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {

    private Context context;
    private LayoutInflater inflater;

    public HospitalRankOrderAdapterComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        return items.get(position) instanceof HospitalRankData.PrizeListBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        CommonHospitalOrderView hospitalOrderView = new CommonHospitalOrderView(context);
        return new BaseViewHolder(hospitalOrderView);
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {
        HospitalRankData.PrizeListBean prizeListBean = (HospitalRankData.PrizeListBean) items.get(position);

        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.setText(R.id.component_title, prizeListBean.getHname());
        baseViewHolder.getView(R.id.component_title_second).setVisibility(View.VISIBLE);

        baseViewHolder.setText(R.id.component_title_second, prizeListBean.getLevelName());
        baseViewHolder.setText(R.id.component_title_third, prizeListBean.getAddress());

        GlideUtils.loadCircleImage(this.context, prizeListBean.getLogo(),
                R.mipmap.icon_quick_find_hostpital, R.mipmap.icon_quick_find_hostpital
                , (ImageView) baseViewHolder.getView(R.id.component_image));
        baseViewHolder.itemView.setOnClickListener(v -> {
            // The bean's listener is read at click time, so a null listener just makes the click
            // do nothing.
            if (prizeListBean.onItemClickListener != null) {
                prizeListBean.onItemClickListener.onItemClick(baseViewHolder, prizeListBean);
            }
        });
        // The rank is the adapter position plus one, counted over every item in the list, so any
        // item placed before the ranked entries shifts the numbers.
        if (prizeListBean.isShowRankNum) {
            TextView tvRankNum = (TextView) baseViewHolder.getView(R.id.tv_rank_num);
            // Positions 0, 1 and 2 get image badges with empty text; position 3 and later show the
            // number, so position 3 shows 4.
            if (position < 3) {
                switch (position) {
                    case 0:
                        tvRankNum.setBackgroundResource(R.mipmap.icon_rank1);
                        break;
                    case 1:
                        tvRankNum.setBackgroundResource(R.mipmap.icon_rank2);
                        break;
                    case 2:
                        tvRankNum.setBackgroundResource(R.mipmap.icon_rank3);
                        break;
                }
                tvRankNum.setText("");
            } else {
                // Resource 0 clears any badge background that a reused holder kept from a
                // top-three item before the plain number is drawn.
                tvRankNum.setBackgroundResource(0);
                tvRankNum.setTextColor(0xff333333);
                tvRankNum.setText((position + 1) + "");
            }
            tvRankNum.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the space the badge would take instead of collapsing it.
            baseViewHolder.getView(R.id.tv_rank_num).setVisibility(View.INVISIBLE);
        }

    }

}
