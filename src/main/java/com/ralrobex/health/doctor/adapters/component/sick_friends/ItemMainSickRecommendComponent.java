/*
 * Binds the recommended-circles row. One BaseAdapter, built in the instance initializer and kept
 * by this component, holds the recommended circles followed by a trailing "more" entry, and each
 * bind refills it and attaches it to the row's RecyclerView. Tapping a circle opens its home page
 * by template type. A child click either follows an unfollowed circle or opens the full circle
 * list. After a successful follow request, setStatusByCid finds the circle by id, marks it
 * followed, redraws that item, and posts a refresh event for circle lists.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.sick_friends.AllCirclsActivity;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivity3;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivityNew;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.bean.MoreBean;
import com.ralrobex.health.doctor.bean.SickFriendRecommend;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.ActivityUtil;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.HttpUtils;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.List;

public class ItemMainSickRecommendComponent extends BaseComponent<BaseViewHolder, SickFriendRecommend> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * One adapter per component instance, reused by every row this component binds; its contents
     * are whatever the most recent showDatas call put in.
     */
    BaseAdapter baseAdapter;

    {
        // Runs before any bind, so both item types and both click listeners are already registered
        // when showDatas first attaches the adapter.
        baseAdapter = new BaseAdapter() {
        };
        baseAdapter.addItemType(Expert.class, R.layout.item_sick_recommend, new ItemSickRecommendComponent());
        baseAdapter.addItemType(MoreBean.class, R.layout.item_sick_recommend_more, new MoreComponent());
        baseAdapter.setOnItemClickListener(this);
        baseAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void showDatas(BaseViewHolder helper, SickFriendRecommend sickFriendRecommend) {
        RecyclerView recyclerView = helper.getView(R.id.list_container_sick_recommend);
        // Clearing first keeps rebinding from appending duplicates. Four recommended circles give
        // five items, with the MoreBean at index 4.
        baseAdapter.clear();
        baseAdapter.addData(sickFriendRecommend.recommended);
        //添加更多
        baseAdapter.addData(new MoreBean());
        recyclerView.setAdapter(baseAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter data, which includes the MoreBean. A plain row click on
        // that entry does nothing here, and the "more" action goes through onItemChildClick
        // instead.
        Object object = adapter.getData().get(position);
        Context context = view.getContext();
        if (object instanceof Expert) {
            Bundle bundle = new Bundle();
            Expert expert = (Expert) object;
            bundle.putLong("ID", expert.id);
            // templateType 1 and 2 open different circle home pages with the id under "ID". Any
            // other value opens nothing, but the analytics event is still recorded.
            if (expert.templateType == 1) {
                ActivityUtil.openActivity(CircleIndexActivity3.class, bundle);
            } else if (expert.templateType == 2) {
                ActivityUtil.openActivity(CircleIndexActivityNew.class, bundle);
            }
            UMUtil.onEvent(context, "EID_CIRCLE_CIRCLE_INDEX");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getData().get(position);
        if (object instanceof Expert) {
            Expert expert = (Expert) object;
            // Only unfollowed circles trigger a request; this component never unfollows.
            if (!expert.attention) {
                attentionCircle(expert);
            }
        } else if (object instanceof MoreBean) {
            ActivityUtil.openActivity(AllCirclsActivity.class);
        }
    }

    @BehaviorNeedLogin
    private void attentionCircle(Expert expert) {
        HttpUtils.requestWithCallback(RequestData.newInstance(Api.attentionCircle)
                .addNVP("cid", expert.id), new HttpUtils.HttpUtilCallback() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                // The api passed to the callback is compared before acting, and the same object is
                // then used by setStatusByCid to read back the cid it was sent with.
                if (Api.attentionCircle.equals(api)) {
                    ToastUtils.showToast("关注成功");
                    setStatusByCid(api);
                    //通知圈子列表刷新
                    EventBusUtil.post(MessageManager.ACTION_REFRESH_ATTENTION_CIRCLE);
                }
            }
        });
    }

    /**
     * The item is found by the cid carried in the request, not by position, so the right row is
     * updated even if the list was refilled meanwhile. Only the first match is changed and
     * redrawn. The cast works because expert.id was autoboxed to Long when stored.
     */
    final void setStatusByCid(Api api) {
        long cid = (Long) api.getRequestData().getNVP("cid");
        List datas = baseAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            Object item = datas.get(i);
            if (item instanceof Expert && ((Expert) item).id == cid) {
                Expert expert = (Expert)item;
                if (api.equals(Api.attentionCircle)) {
                    expert.attention = true;
                }
                baseAdapter.notifyItemChanged(i);
                break;
            }
        }
    }


    /**
     * Draws one recommended circle: the name and an avatar chosen by cType, as in the full list.
     * The follow button is wired and drawn only when the inflated layout contains btn_attention,
     * so this component also works with layouts that have no button. Its image is the followed
     * image when attention is true and the follow image otherwise, so notifyItemChanged after a
     * follow switches it.
     */
    public static class ItemSickRecommendComponent extends BaseComponent<BaseViewHolder, Expert> {

        @Override
        public void showDatas(BaseViewHolder helper, Expert expert) {
            helper.setText(R.id.tv_circle_name, expert.name);
            GlideUtils.loadCircleImage(helper.itemView.getContext(), expert.cType == 1 ?
                            expert.homeImg : expert.avatarUrl,
                    R.mipmap.yishengzhuye_yisheng_moren,
                    R.mipmap.yishengzhuye_yisheng_moren,
                    (ImageView) helper.getView(R.id.img_circle_avatar));
            if (helper.getView(R.id.btn_attention) != null) {
                helper.addOnClickListener(R.id.btn_attention);
                helper.setImageResource(R.id.btn_attention, expert.attention ? R.mipmap.btn_has_attentioned : R.mipmap.btn_attention);
            }
        }
    }



}
