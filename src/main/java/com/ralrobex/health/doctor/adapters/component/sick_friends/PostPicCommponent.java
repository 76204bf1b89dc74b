/*
 * Shows one picture in a picture grid with an optional close button. A non-null local Uri is
 * loaded first; otherwise a non-empty picPath is loaded from the server under ImageBaseUrl.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.sick_friends.PostPicBean;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.utils.Utils;

public class PostPicCommponent extends BaseComponent<BaseViewHolder,PostPicBean> {
    /**
     * Defaults to true; setShowClose returns this so it can be chained when the component is
     * registered.
     */
    private boolean isShowClose=true;
    public PostPicCommponent setShowClose(boolean showClose) {
        isShowClose = showClose;
        return this;
    }
    @Override
    public void showDatas(BaseViewHolder holder, PostPicBean item) {
        ImageView pic=holder.getView(R.id.img_pic);
        if(item.mUri!=null){
            Glide.with(holder.itemView.getContext()).load(item.mUri).into(pic);
        }else if(!Utils.isEmpty(item.picPath)){
            // Remote images show the people drawable while loading and when loading fails.
            Glide.with(holder.itemView.getContext()).load(HostManager.HostList.ImageBaseUrl+item.picPath).apply(new RequestOptions().placeholder(R.drawable.people).error(R.drawable.people)).into(pic);
        }
        // The close view is registered as a child click on every bind, even when it is hidden.
        holder.addOnClickListener(R.id.img_close);
        holder.getView(R.id.img_close).setVisibility(isShowClose?View.VISIBLE:View.GONE);
    }
}
