/*
 * Fills the empty-state row described by a NoData item: a message, an optional image, an optional
 * login prompt and an optional action button. Each optional part is shown or hidden from the
 * NoData fields on every bind. The login prompt opens LoginActivity through the inherited
 * mContext, while the message and the button hand their clicks to listeners carried by the NoData
 * item.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class NoDatasComponent extends BaseServiceComponent {

    public NoDatasComponent(Context context, int layoutResourceId, Class datasType) {
        super(context, layoutResourceId, datasType);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int position, BaseViewHolder holder) {
        // The cast throws ClassCastException if any other item type reaches this component.
        final NoData noData = (NoData) data;
        holder.setText(R.id.tv_no_datas, noData.noDataMessage);
        if (null != noData.noDataMessageClickLisener)
            holder.getView(R.id.tv_no_datas).setOnClickListener(noData.noDataMessageClickLisener);
        // A negative noDataImageRid means no image and hides the view; any other value is shown as
        // a drawable resource.
        if (noData.noDataImageRid < 0) {
            holder.getView(R.id.img_no_datas).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.img_no_datas).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.img_no_datas, noData.noDataImageRid);
        }
        // A null or empty msgToLogin hides the login prompt.
        if (TextUtils.isEmpty(noData.msgToLogin)) {
            holder.getView(R.id.tv_login).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_login, noData.msgToLogin);
            holder.getView(R.id.tv_login).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));

                }
            });
        }
        // The button appears only when a click listener is supplied, with its label taken from
        // btnGoMsg; the wrapper forwards the clicked view unchanged.
        if(noData.noDatasClickLisener != null ){
            holder.getView(R.id.tv_go).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_go, noData.btnGoMsg);
            holder.getView(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noData.noDatasClickLisener.onClick(view);
                }
            });
        } else {
            holder.getView(R.id.tv_go).setVisibility(View.GONE);
        }
    }
}
