/*
 * Lists system-notice messages (msgType 1) with pull-to-refresh and paging, using the insTime of
 * the last loaded message as the cursor. Tapping an unread message first marks it read locally,
 * hides its badge, asks the server to mark it read and posts a reduce event; it then routes by the
 * message's url scheme. The title bar's right button sends a read request without mid, and a
 * successful reply to that request marks every loaded item read and posts a clear-all event.
 */
package com.ralrobex.health.doctor.activities.message

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseListActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.component.MessageDoctorComponent
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.MsgDoctorBean
import com.ralrobex.health.doctor.controler.ArouterControler
import com.ralrobex.health.doctor.events.MessageManager
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.otherapp.gt.GtReceiveMsgBean
import com.ralrobex.health.doctor.utils.GsonUtils.parseList
import com.ralrobex.health.doctor.utils.Utils.isEmpty
import com.ralrobex.health.doctor.view.TitleBar
import de.greenrobot.event.EventBus

class SystemMessageActivity : BaseListActivity(), TitleBar.OnRightClickLisenner {

    /**
     * Left empty because the first page is requested from initView through onRefresh.
     */
    override fun initDatas() {
    }
    override fun getListAdapter(): BaseAdapter<*, *> {
        // MsgDoctorBean is the only registered row type, which the casts in onRequestSuccess
        // depend on.
        val baseAdapter = object : BaseAdapter<BaseListBean,BaseViewHolder>(){}
        baseAdapter.addItemType(MsgDoctorBean::class.java,R.layout.item_system_messge,MessageDoctorComponent())
        return baseAdapter
    }
    override fun initView() {
        super.initView()
        findViewById<TitleBar>(R.id.titleBar).setOnRightClickLisenner(this)
        // Loads the first page as soon as the views exist.
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        // A null insTime requests the first page instead of a page after some message.
        requestMsgList(null)
    }

    /**
     * 网络请求消息列表（type 1：系统通知）
     */
    private fun requestMsgList(insTime: String?) {
        // insTime is the paging cursor, null on refresh and the last item's time on load-more.
        request(RequestData.newInstance(Api.msgList).apply { addNVP("msgType", 1);addNVP("insTime", insTime); })
    }

    /**
     * 网络请求设置消息为已读（type 1：系统通知），mid为空时全部设为已读
     */
    private fun requestReadMsg(mid:String) {
        val requestData = RequestData.newInstance(Api.readMsg).apply { addNVP("msgType", 1) }
        // An empty mid leaves the parameter out, and onRequestSuccess relies on that missing
        // parameter to recognise a mark-all reply.
        if(!isEmpty(mid)) requestData.addNVP("mid",mid)
        request(requestData)
    }
    override fun getResource(): Any {
        return R.layout.activity_system_message
    }

    override fun onPull2LoadMoreSuccess(api: Api, responseData: Response) {
        // Each page is parsed as MsgDoctorBean and appended after the rows already shown.
        mAdapter.addData(parseList(responseData.data, MsgDoctorBean::class.java))
    }

    override fun onPull2RefreshSuccess(api: Api, responseData: Response) {
        mAdapter.addData(parseList(responseData.data, MsgDoctorBean::class.java))
    }

    override fun onRequestSuccess(api: Api?, responseData: Response?) {
        super.onRequestSuccess(api, responseData)
        if (responseData?.isSuccess!!&&Api.readMsg==api){
            //未带mid即为全部设为已读
            val mid = api.requestData.getNVP("mid")
            // A null mid can only come from onRightClick's empty mid. Single-item reads were
            // already applied locally in onItemClick, so they need nothing here.
            if(mid==null){
                // Every loaded row is forced to type 1 and read, then the whole list is redrawn.
                mAdapter.data.forEach { (it as MsgDoctorBean).msgType = 1;it.setIsRead(1) }
                mAdapter.notifyDataSetChanged()
                val msgBean = GtReceiveMsgBean()
                msgBean.msgType = 1
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_MESSAGE_CLEAR_ALL).setData(msgBean))
            }
        }
    }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val msgBean = adapter.data.get(position)
        if (msgBean is MsgDoctorBean) {
            if (!msgBean.isRead) {
                // The bean is updated before the view, so a later rebind of this row still shows
                // it as read.
                msgBean.setIsRead(1)
                (dataContainer.layoutManager as LinearLayoutManager).findViewByPosition(position)!!.findViewById<View>(R.id.tv_un_read_msg_count).visibility = View.GONE
                val mid = msgBean.mid
                requestReadMsg(mid)
                val msgBeans = GtReceiveMsgBean()
                msgBeans.msgType = 1
                msgBeans.isReduceIconCount = true
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_MESSAGE_REDUCE).setData(msgBeans))
            }

            val tabMap = HashMap<String, Any>()
            // The tapped bean travels with the route under the key "MsgDoctorBean".
            tabMap["MsgDoctorBean"] = msgBean
            ArouterControler.arouterStringByRoule(this, msgBean.msgUrlscheme, tabMap)

        }
    }

    override fun onLoadMoreRequested() {
        super.onLoadMoreRequested()
        val lastItem = getLastItem(MsgDoctorBean::class.java)
        // With no MsgDoctorBean loaded, no request is made. Otherwise the cursor is its insTime as
        // text, for example insTime 42 becomes "42".
        lastItem?.let { requestMsgList("" + it.insTime) }
    }

    override fun getNodataView(): View {
        val noDataView = LayoutInflater.from(this).inflate(R.layout.no_data_kepu, null)
        val tv_nodatas = noDataView.findViewById<TextView>(R.id.tv_nodatas)
        var drawable = resources.getDrawable(R.mipmap.icon_no_message)
        // setCompoundDrawables needs explicit bounds, and this sets them to the drawable's
        // intrinsic minimum size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tv_nodatas.setCompoundDrawables(null, drawable, null, null)
        tv_nodatas.text = "暂无消息"
        return noDataView
    }

    override fun onRightClick(v: View?) {
        // An empty mid makes this a mark-all request.
        requestReadMsg("")
    }
}
