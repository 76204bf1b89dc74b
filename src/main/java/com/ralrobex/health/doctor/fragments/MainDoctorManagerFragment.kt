/*
 * Shows the doctor service home screen: a banner, a grid of service tabs and two entry links that
 * require doctor verification. After the view is created, one docServ request fills both the
 * banner and the tabs through onRequestSuccess. A click on either link first checks login, then
 * records the clicked view id in clickId and requests the application-entry status. The later
 * response uses that stored id to pick the destination, or shows a verification dialog. Because
 * clickId is shared between the click and the asynchronous response, a second click before the
 * reply arrives changes where the first reply leads.
 */
package com.ralrobex.health.doctor.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.ApplyDoctorInfoNewActivity
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity
import com.ralrobex.health.doctor.activities.doctor.ScienceCreateActivity
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity
import com.ralrobex.health.doctor.activities.video.VideoActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.component.main.MainConfigComponent
import com.ralrobex.health.doctor.bean.Ad
import com.ralrobex.health.doctor.bean.ApplicationEnterBean
import com.ralrobex.health.doctor.bean.FirstPageData
import com.ralrobex.health.doctor.bean.MainConfigBean
import com.ralrobex.health.doctor.bean.User
import com.ralrobex.health.doctor.bean.main.MainFirstVideoData
import com.ralrobex.health.doctor.constant.KeyConfig
import com.ralrobex.health.doctor.controler.ArouterControler
import com.ralrobex.health.doctor.events.MessageEvent
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.HostManager
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.AdBannerAdapter
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.SharePreferenceHelp
import com.ralrobex.health.doctor.utils.UMUtil
import com.ralrobex.health.doctor.utils.Utils
import com.ralrobex.health.doctor.view.BaseRecyclerView
import com.ralrobex.health.doctor.widget.ConfirmDialog
import com.ralrobex.health.doctor.widget.FontTextview
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

class MainDoctorManagerFragment : LazyLoadFragment(), BaseQuickAdapter.OnItemClickListener,View.OnClickListener{


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_doctor_manager, container, false)
    }

    /**
     * Wires the list and click handlers before the docServ request, so the views and adapter are
     * ready when the response arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        getBannersValue()
    }


    /**
     * Single adapter for the icon grid, created with the fragment and reused across responses;
     * initTabDatas replaces its contents instead of building a new adapter.
     */
    private val iconsAdapter = object : BaseAdapter<MainConfigBean, BaseViewHolder>(){}

    /**
     * Registers MainConfigBean as the only item type, rendered with item_doctor_header_tab through
     * MainConfigComponent, and attaches click listeners to the two links and the placeholder
     * image.
     */
    private fun initAdapter() {
        iconsAdapter.addItemType(
            MainConfigBean::class.java,
            R.layout.item_doctor_header_tab,
            MainConfigComponent()
        )
        requireView().findViewById<BaseRecyclerView>(R.id.list_datas_container_icons).adapter = iconsAdapter
        iconsAdapter.onItemClickListener = this
        requireView().findViewById<FontTextview>(R.id.tv_my_create).setOnClickListener(this)
        // The placeholder is shown only when there are no ads, and tapping it opens a fixed web
        // page passed under the "url" extra.
        requireView().findViewById<ImageView>(R.id.img_holder).setOnClickListener{
            val intent = Intent(activity, HealthScienceContentActivity::class.java)
            intent.putExtra("url", "https://health.example/m/#/pages/inStation/insuranceIndex/index")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        requireView().findViewById<FontTextview>(R.id.tv_doctor_index).setOnClickListener(this)
    }
    private var mApplicationEnterBean: ApplicationEnterBean? = null
    /**
     * Asks for the user's application-entry status with eaType 1; the answer is handled in the
     * getApplicationEnter branch of onRequestSuccess.
     */
    private fun getApplicationEnter(){
        var requestData = RequestData.newInstance(Api.getApplicationEnter)
        requestData.addNVP("eaType",1)
        request(requestData)
    }
    /**
     * Users who are not logged in go to login and nothing is requested. Otherwise the view id is
     * kept so the asynchronous reply knows which link started the request.
     */
    override fun onClick(view: View) {
        if (!User.isLogin()) {
            toLoginActivity()
            return
        }
        clickId = view.id
        getApplicationEnter()
        return
    }

    var clickId = 0

    private fun getTabsByType(type:Int){
        requestByGet(RequestData.newInstance(Api.tabsByType).addNVP("type",type))
    }

    /**
     * Builds the video-list address from the current BASE_HOST, so it follows whichever host is
     * set, and asks the web page activity to fetch the IP.
     */
    private fun toVideoList(){
        val url = HostManager.HostList.BASE_HOST + "act/ta/#/pages/virus/videoPage/videoList"
        val intent = Intent(activity, HealthScienceContentActivity::class.java)
        intent.putExtra("url", url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("IS_GET_IP",true)
        startActivity(intent)
    }

    /**
     * Dispatches on the api that answered. Unsuccessful responses get only the base handling, and
     * a null response throws at the !! check.
     */
    override fun onRequestSuccess(api: Api?, response: Response?) {
        super.onRequestSuccess(api, response)
        if(response!!.isSuccess) {
            // Result 1 and any result other than 3 each show a message, while 3 opens the video
            // list. The raw response is saved under "applicationEnterBean" whatever the result is.
            if (api == Api.getApplicationEnter1){
                if (!TextUtils.isEmpty(response.data)) {
                    val bean = GsonUtils.parseObject(response.data, ApplicationEnterBean::class.java)
                    when (bean.getResult()) {
                        1 -> showToast("医生认证审核中，我们会在半小时内给予审核结果，请耐心等待")
                        3 -> toVideoList()
                        else -> showToast("您还不是医生")
                    }
                    SharePreferenceHelp.getInstance(context).setStringValue("applicationEnterBean", response.data)
                }
            }else if(api == Api.docServ){
                val data= GsonUtils.parseObject(response.data, FirstPageData::class.java)
                initServiceData(data)
            } else if(api == Api.tabsByType){
                val list= GsonUtils.parseList(response.data, MainConfigBean::class.java)
                initTabDatas(list)
            }else if(api == Api.getApplicationEnter){
                if(!Utils.isEmpty(response.data)){
                    mApplicationEnterBean = GsonUtils.parseObject(response.data,ApplicationEnterBean::class.java)
                    val mBundle = Bundle()
                    if (mApplicationEnterBean?.result!! < 3){
                        val dialog = ConfirmDialog().setTitle("医生认证").setMessage("您尚未进行医生认证，认证之后才能解锁更多功能，马上去申请认证吧")
                            .setYesMsg("去认证")
                            .setNoMsg("取消")
                            .setOnConfirmClickListener(object : OnConfirmClickListener {
                                override fun onConfirm(view: View?, clickedView: View?) {
                                    val bundle = Bundle()
                                    // The "DOCTOR" extra passes the received result to the
                                    // application screen, so it can start from the current
                                    // verification state.
                                    bundle.putInt("DOCTOR", mApplicationEnterBean!!.result)
                                    openActivity(ApplyDoctorInfoNewActivity::class.java, bundle)
                                }

                                override fun onCancel(view: View?) {}
                            })
                        dialog.show(activity!!.getSupportFragmentManager(), "ConfirmDialog")
                    }else {
                        when (clickId) {
                            R.id.tv_my_create -> openActivity(ScienceCreateActivity::class.java)
                            R.id.tv_doctor_index -> {
                                val intent = Intent(context, DoctorNew2Activity::class.java)
                                intent.putExtra("doctorId",User.getUser().uid)
                                intent.putExtra(KeyConfig.USER_TYPE, "DOCTOR")
                                startActivity(intent)
                            }
                        }
                    }
                }else{
                    val dialog = ConfirmDialog().setTitle("医生认证").setMessage("您尚未进行医生认证，认证之后才能解锁更多功能，马上去申请认证吧")
                        .setYesMsg("去认证")
                        .setNoMsg("取消")
                        .setOnConfirmClickListener(object : OnConfirmClickListener {
                            override fun onConfirm(view: View?, clickedView: View?) {
                                val bundle = Bundle()
                                bundle.putInt("DOCTOR", -1)
                                openActivity(ApplyDoctorInfoNewActivity::class.java, bundle)
                            }

                            override fun onCancel(view: View?) {}
                        })
                    dialog.show(activity!!.getSupportFragmentManager(), "ConfirmDialog")
                }
            }
        }
    }

    /**
     * A null or empty list leaves the tabs already shown untouched; a non-empty list replaces them
     * completely.
     */
    private fun initTabDatas(parseList: MutableList<MainConfigBean>?) {
        if(parseList==null||parseList.size==0){
           return
        }
        iconsAdapter.clear()
        iconsAdapter.addData(parseList)
    }

    /**
     * A null payload changes neither the banner nor the tabs. Otherwise the ads and homeTabs
     * fields from the same response drive both sections.
     */
    private fun initServiceData(firstPageData: FirstPageData?) {
        if (firstPageData!=null){
            val ads = firstPageData.ads
            initBanner(ads)
            val homeTabs = firstPageData.homeTabs
            initTabDatas(homeTabs)
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onBusMessageEvent(messageEvent: MessageEvent){
        val action = messageEvent.action

    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    private fun getBannersValue() {
        request(RequestData.newInstance(Api.docServ))
    }

    /**
     * With at least one ad, the banner is started with tracking labels and the placeholder becomes
     * INVISIBLE, so it keeps its space. With no ads, the banner is GONE and the placeholder is
     * shown.
     */
    private fun initBanner(adList: MutableList<Ad>?) {
        if(adList!=null&& adList.isNotEmpty()){
            requireView().findViewById<Banner<Ad, AdBannerAdapter>>(R.id.banner).setAdapter(AdBannerAdapter(adList).apply {
                bannerType = "DOCTOR_CLIENT_SERVICE_BANNER"
                eventTrack = "doctorClientServiceBanner"
            })
                .setIndicator(RectangleIndicator(context)).start()
            requireView().findViewById<Banner<*, *>>(R.id.banner).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.img_holder).visibility = View.INVISIBLE
            return
        }
        requireView().findViewById<Banner<*, *>>(R.id.banner).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.img_holder).visibility = View.VISIBLE
    }

    /**
     * Handles items by their runtime type. A MainConfigBean is tagged with an event-track label
     * before routing, so the router receives the label, and a FirstVideo opens the video player by
     * its id.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when(val item= (adapter.data[position])){
            is MainConfigBean->{
                item.eventTrack="doctorClientServiceTab"
                ArouterControler.arouter(activity,item)
                UMUtil.onEvent(context, "DOCTOR_CLIENT_SERVICE_TAB")
            }
            is MainFirstVideoData.FirstVideo->{
                UMUtil.onEvent(context, "EID_INDEX_LIVING_ROOM2")
                VideoActivity.open(activity, item.id)
            }
        }

    }


}
