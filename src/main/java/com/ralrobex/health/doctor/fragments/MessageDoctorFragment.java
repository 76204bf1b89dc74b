/*
 * Lists MsgDoctorBean messages of one msgType on top of BaseListFragment's list handling. The
 * first time the page becomes visible, it runs the refresh path, which sends Api.msgList with a
 * null insTime. Load-more sends the last item's insTime, and both replies append the parsed beans
 * to mAdapter. Tapping an unread item marks it read locally, hides its badge, sends Api.readMsg
 * and posts a reduce event on EventBus. Any tapped item then opens its url scheme through
 * ArouterControler. clearAllRedPoint marks every item read on the client only.
 */
package com.ralrobex.health.doctor.fragments;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.MessageDoctorComponent;
import com.ralrobex.health.doctor.bean.MsgDoctorBean;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.gt.GtReceiveMsgBean;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MessageDoctorFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Sent with every request and parsed as an int on click, so it must be set, as a numeric
     * string, before loading starts.
     */
    private String msgType;

    /**
     * Returns this so it can be chained right after construction.
     */
    public MessageDoctorFragment setMsgType(String msgType) {
        this.msgType = msgType;
        return this;
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // One row type is registered: MsgDoctorBean items are drawn with item_message_doctor by
        // MessageDoctorComponent.
        BaseAdapter adapter = new BaseAdapter() {
        };
        adapter.addItemType(MsgDoctorBean.class, R.layout.item_message_doctor, new MessageDoctorComponent());
        return adapter;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

    }

    @Override
    public void onFirstVisibleToUser() {
        // Loading starts on first visibility by reusing the pull-to-refresh path.
        onRefresh();
    }

    @Override
    protected Object getResource() {
        return R.layout.fragment_subject;
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
        // Each older page is parsed and appended after the rows already held.
        mAdapter.addData(GsonUtils.parseList(responseData.data, MsgDoctorBean.class));
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
        mAdapter.addData(GsonUtils.parseList(responseData.data, MsgDoctorBean.class));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = adapter.getData().get(position);
        if (o instanceof MsgDoctorBean) {
            MsgDoctorBean msDoctor = (MsgDoctorBean) o;
            // Only unread items send the read request and the count-reduce event, so tapping the
            // same item twice reduces the count once.
            if (!msDoctor.getIsRead()) {
                msDoctor.setIsRead(1);
                // The badge is hidden on the visible row directly, without rebinding it through
                // the adapter.
                LinearLayoutManager manager = (LinearLayoutManager) dataContainer.getLayoutManager();
                View itemView = manager.findViewByPosition(position);
                TextView tv_tag = itemView.findViewById(R.id.tv_un_read_msg_count);
                tv_tag.setVisibility(View.GONE);
                requestReadMsg(msDoctor.getMid());

                GtReceiveMsgBean gtReceiveMsgBean = new GtReceiveMsgBean();
                // Integer.parseInt throws NumberFormatException if msgType is not a number.
                gtReceiveMsgBean.setMsgType(Integer.parseInt(msgType));
                gtReceiveMsgBean.setReduceIconCount(true);
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_MESSAGE_REDUCE).setData(gtReceiveMsgBean));
            }

            // The router receives the clicked bean and a tag marking the message list as the
            // origin.
            Map<String, Object> params = new HashMap<>();
            params.put("MsgDoctorBean", o);
            params.put("EVENT_TRACKING_FROM", "messageList");
            LogUtil.d("urlSchame", o.toString());
            ArouterControler.arouterStringByRoule(getActivity(),
                    msDoctor.getMsgUrlscheme(),
                    params);
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A null insTime requests the newest page. Later pages pass a time instead.
        requestMsgList(null);
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // getLastItem comes from the base class. If no MsgDoctorBean is held, no page is
        // requested.
        MsgDoctorBean msgDoctorBean = getLastItem(MsgDoctorBean.class);
        if (msgDoctorBean != null) {
            // Concatenating with an empty string turns the insTime into the String that
            // requestMsgList expects.
            requestMsgList("" + msgDoctorBean.getInsTime());
        }
    }

    @Override
    protected void noDataClick(View v) {
        super.noDataClick(v);
    }

    @Override
    protected View getNodataView() {
        // The view shown in place of the list when there are no messages, with the no-message icon
        // above the text.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.no_data_kepu, null);
        TextView tv_nodatas = view.findViewById(R.id.tv_nodatas);
        Drawable draw = getResources().getDrawable(R.mipmap.icon_no_message);
        /// 这一步必须要做,否则不会显示.
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        tv_nodatas.setCompoundDrawables(null, draw, null, null);
        tv_nodatas.setText("暂无消息");
        return view;
    }

    private void requestMsgList(String insTime) {
        request(RequestData.newInstance(Api.msgList).addNVP("msgType", msgType)
                .addNVP("insTime", insTime));
    }

    /**
     * Tells the server that one message, identified by mid within msgType, was read.
     */
    private void requestReadMsg(String mid) {
        request(RequestData.newInstance(Api.readMsg).addNVP("msgType", msgType)
                .addNVP("mid", mid));
    }

    /**
     * Changes only local state: no readMsg request or EventBus event is sent. Every row is then
     * redrawn.
     */
    public void clearAllRedPoint() {
        for (int i = 0; i < mAdapter.size(); i++) {
            Object o = mAdapter.getData().get(i);
            if (o instanceof MsgDoctorBean) {
                ((MsgDoctorBean) o).setIsRead(1);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
