/*
 * Shows a goods screen with a collapsing header, a gold-based arc progress, an ad banner, up to
 * six recommended goods and a tab pager of goods categories. onCreate wires the views, then fires
 * the user info, today's task status and goods index requests, and onRequestSuccess sends each
 * reply by its Api value to the method that fills the matching view. The app bar offset listener
 * recolors the title bar and status bar as the header collapses. The recommended-goods adapter
 * must be set up before the goods index reply arrives, because parseGoodsIndexData appends into
 * it.
 */
package com.ralrobex.health.doctor.activities.user.health

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseServiceActivity
import com.ralrobex.health.doctor.activities.order.ExchangeOrderListActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.FragmentContentAdapter
import com.ralrobex.health.doctor.adapters.component.goods.GoodsItemComponent
import com.ralrobex.health.doctor.application.MeApplication
import com.ralrobex.health.doctor.bean.Ad
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.NoLoginUser
import com.ralrobex.health.doctor.bean.User
import com.ralrobex.health.doctor.bean.goods.GoodsBean
import com.ralrobex.health.doctor.bean.goods.GoodsIndexData
import com.ralrobex.health.doctor.bean.goods.GoodsTab
import com.ralrobex.health.doctor.bean.health.AwardStatus
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper
import com.ralrobex.health.doctor.db.UserDbManger
import com.ralrobex.health.doctor.events.MessageManager
import com.ralrobex.health.doctor.fragments.goods.GoodsItemListFragment
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.RequestManager
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.AdBannerAdapter
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.SharePreferenceHelp
import com.ralrobex.health.doctor.utils.ToastUtils
import com.ralrobex.health.doctor.view.TitleBar
import com.ralrobex.health.doctor.view.dachshundtablayout.DachshundIndicator
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

import de.greenrobot.event.EventBus

import java.util.ArrayList

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_health_new_more_goods.*

import retrofit.HttpException

class HealthNewMoreGoodsActivity : BaseServiceActivity(), TitleBar.OnRightClickLisenner, BaseQuickAdapter.OnItemClickListener {
    /**
     * View setup runs before the requests are sent, so the adapter and listeners exist when
     * replies are handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_new_more_goods)
        titleBar.setOnRightClickLisenner(this)
        // Matches the color the offset listener uses for the fully expanded header.
        window.setStatusBarColor(Color.parseColor("#2B201B"))
        initView()
        initViewData()
        initDatas()
        getUserInfo()
        getUserTaskToday()

    }

    /**
     * Filled only by a successful getUserInfo reply.
     */
    var user: User? = null

    private fun getUserTaskToday() {
        requestWithProgressByGet(RequestData.newInstance(Api.getUserTaskToday))
    }

    override fun getStatusColor(): Int {
        return com.ralrobex.health.doctor.R.color.black
    }

    override fun isDarkFont(): Boolean {
        return false
    }

    override fun isUniteBarColor(): Boolean {
        return false
    }

    /**
     * Assigned only in onRequestSuccess for Api.goodsIndexData; reading it earlier throws.
     */
    private lateinit var goodsIndexData: GoodsIndexData
    /**
     * The back button leaves through openMain() rather than plain finishing.
     */
    private fun initView() {
        //随折叠进度切换标题栏和状态栏颜色
        titleBar.setOnBackListener { openMain() }
        // i is 0 when the header is fully expanded and grows more negative as it collapses, down
        // to minus totalScrollRange.
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            try {
                val scrollRange = appBarLayout!!.totalScrollRange
                val verticalOffset = abs(i)
                if (i == 0) {
                    titleBar.backImageView.setColorFilter(Color.WHITE)
                    titleBar.setTitleColor(Color.WHITE)
                    // The alpha byte of 0x00ffffff is zero, so the toolbar background is fully
                    // transparent over the expanded header.
                    title_tool_bar.setBackgroundColor(0x00ffffff)
                    window.setStatusBarColor(Color.parseColor("#2B201B"))
                    title_tool_bar.setAlpha(1f)
                    titleBar.backImageView.setColorFilter(Color.WHITE)
                } else if (verticalOffset < appBarLayout.totalScrollRange) {
                    titleBar.setTitleColor(Color.BLACK)
                    title_tool_bar.setBackgroundColor(Color.WHITE)
                    // Fades the white toolbar in proportionally, e.g. an offset of 150 with a
                    // range of 300 gives alpha 0.5.
                    title_tool_bar.setAlpha(verticalOffset * 1.0f / scrollRange)
                    window.setStatusBarColor(Color.WHITE)
                    titleBar.backImageView.setColorFilter(Color.BLACK)
                } else {
                    titleBar.setTitleColor(Color.BLACK)
                    title_tool_bar.setBackgroundColor(Color.WHITE)
                    title_tool_bar.setAlpha(1f)
                    window.setStatusBarColor(Color.WHITE)
                    titleBar.backImageView.setColorFilter(Color.BLACK)
                }
            } catch (e: Exception) {

            }
        })
    }


    /**
     * Multi-type adapter; only GoodsBean rows get a layout, registered in initViewData.
     */
    private var goodsBeanAdapter = object : BaseAdapter<BaseListBean, BaseViewHolder>() {}


    private fun initViewData() {
        goodsBeanAdapter.setOnItemClickListener(this)
        // Binds GoodsBean items to item_good_goods through GoodsItemComponent.
        goodsBeanAdapter.addItemType(GoodsBean::class.java, R.layout.item_good_goods, GoodsItemComponent())
        datas_container_more_goods.setAdapter(goodsBeanAdapter)
    }

    private fun getGoodsIndexData() {
        requestWithProgressByGet(RequestData.newInstance(Api.goodsIndexData))
    }


    private fun initDatas() {
        getGoodsIndexData()
    }


    override fun onRightClick(view: View) {
        openActivity(HealthDetailActivity::class.java)
    }

    private fun getUserInfo() {
        // Sent without a progress dialog, unlike the other two requests; passId is read from
        // shared preferences.
        request(
            RequestData.newInstance(Api.getUserInfo)
                .addNVP(
                    "passId",
                    SharePreferenceHelp.getInstance(this).getStringValue("passId", "")
                )
        )
    }

    /**
     * Replies with isSuccess false are ignored after the base class handling.
     */
    override fun onRequestSuccess(api: Api, response: Response) {
        super.onRequestSuccess(api, response)
        if (response.isSuccess) {
            if (api == Api.getUserInfo) {
                if (response.isSuccess) {
                    user = GsonUtils.parseObject(response.data, User::class.java)
                    arcSeekBar.setLabelText(user!!.gold.toString())
                    // Integer division, then squares give progress and max, e.g. gold 450 gives
                    // level 22, progress 484 and max 82² = 6724; gold 0 gives 0 of 3600.
                    val level = user!!.gold / 20
                    arcSeekBar.setProgressAndMaxProgress(Math.pow(level.toDouble(), 2.0).toInt(), Math.pow((level + 60).toDouble(), 2.0).toInt())
                }
            } else if (api == Api.getUserTaskToday) {
                val todayAwardStatus = GsonUtils.parseObject(response.data, AwardStatus::class.java)
                initTodayStatus(todayAwardStatus)
            } else if (api == Api.goodsIndexData) {
                goodsIndexData = GsonUtils.parseObject(response.data, GoodsIndexData::class.java)
                parseGoodsIndexData(goodsIndexData)
            }
        }
    }

    //累加今日已获得的积分
    private fun initTodayStatus(todayAwardStatus: AwardStatus) {
        if (todayAwardStatus != null) {
            // For example, sign-in and share both at 2 add 2 + 10 = 12.
            if (todayAwardStatus.signStatus == 2) {
                // The counter is never reset here, so handling a second reply adds on top of the
                // first.
                todayTotalCount += 2
            }
            if (todayAwardStatus.colStatus == 2) {
                todayTotalCount += 1
            }
            if (todayAwardStatus.likeStatus == 2) {
                todayTotalCount += 1
            }
            if (todayAwardStatus.comStatus == 2) {
                todayTotalCount += 2
            }
            if (todayAwardStatus.postStatus == 2) {
                todayTotalCount += 5
            }
            if (todayAwardStatus.openStatus == 2) {
                todayTotalCount += 500
            }
            if (todayAwardStatus.shareStatus == 2) {
                todayTotalCount += 10
            }
        }

    }

    private var todayTotalCount = 0  //今日获得的积分

    private fun setProgressBar(value: Int) {
        arcSeekBar.setLabelText(((Integer.parseInt(arcSeekBar.labelText) + value).toString()))

    }

    private fun parseGoodsIndexData(goodsIndexData: GoodsIndexData) {
        // The !! throws if ads is null; an empty list hides the banner instead.
        if (goodsIndexData.ads!!.size > 0) {
            banner_more_goods.setVisibility(View.VISIBLE)
            val banner = banner_more_goods as Banner<Ad, AdBannerAdapter>
            banner.setVisibility(View.VISIBLE)
            // The adapter is tagged with the event and banner type strings, then the banner starts
            // with a rectangle indicator.
            banner.setAdapter(AdBannerAdapter(goodsIndexData.ads!!).apply { eventTrack = "creditMallBanner";bannerType = "CREDIT_MALL_BANNER" }
            ).setIndicator(RectangleIndicator(banner_more_goods.context)).start()
        } else {
            banner_more_goods.setVisibility(View.GONE)
        }
        // Only the first six recommended goods are shown, e.g. 10 items give subList(0, 6);
        // addData appends, so a repeated reply would add more rows.
        if (goodsIndexData.recGoods!!.size > 0) {
            goodsBeanAdapter.addData(
                if (goodsIndexData.recGoods!!.size > 6)
                    goodsIndexData.recGoods!!.subList(0, 6)
                else goodsIndexData.recGoods!!
            )
        }
        // Without categories the pager is left without an adapter.
        if (goodsIndexData.cates!!.isNotEmpty()) {
            initViewPager(goodsIndexData.cates!!)
        }

    }

    /**
     * Builds parallel fragment and title lists so index n of each belongs to the same tab.
     */
    private fun initViewPager(cates: List<GoodsTab>) {
        val list = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        // The first tab, labelled 全部, is always present and uses tag id -1, while each category
        // tab uses its gcid.
        titles.add("全部")
        val allFragment = GoodsItemListFragment()
        allFragment.setTagId(-1)
        list.add(allFragment)
        for (i in 0..cates.size - 1) {
            val tab = cates[i]
            // The !! throws if a category has no name.
            titles.add(tab.cname!!)
            val tabFragment = GoodsItemListFragment()
            tabFragment.setTagId(tab.gcid)
            list.add(tabFragment)
        }
        fragment_container.setAdapter(
            FragmentContentAdapter(
                supportFragmentManager,
                list,
                titles
            )
        )
        tab_goods.setAnimatedIndicator(DachshundIndicator(tab_goods))
        // Keeps every category page alive, so switching tabs does not recreate fragments.
        fragment_container.setOffscreenPageLimit(list.size)
        // Runs after the adapter is set, so the tabs take their titles from
        // FragmentContentAdapter.
        tab_goods.setupWithViewPager(fragment_container)
    }

    /**
     * Only Api.awardTodayRecord errors caused by an HttpException are examined; others are not
     * acted on here.
     */
    override fun onRequestError(api: Api, response: Response) {
        if (api == Api.awardTodayRecord) {
            if (response.t is HttpException) {
                try {
                    val httpException = response.t as HttpException
                    // Reads the HTTP error body as RequestManager.ErrorBody; a failure to read or
                    // parse it falls into the empty catch.
                    val errorBody = GsonUtils.parseObject(
                        httpException.response().errorBody().string(),
                        RequestManager.ErrorBody::class.java
                    )
                    // Status 4001 means the account was signed in elsewhere: clear the stored user,
                    // switch to a no-login user, broadcast logout, clear attention-video data, notify
                    // observers, then go to login and close this screen.
                    if (errorBody.status == 4001) {
                        ToastUtils.showToast("您的账号已在其他终端登录，请留意账号风险")
                        UserDbManger.getInstance().deleteUserInfoById(User.getUser().uid)
                        User.setCurrentUser(NoLoginUser())
                        val logoutEvent = MessageManager.obtain().setAction(MessageManager.ACTION_LOGOUT)
                        EventBus.getDefault().post(logoutEvent)
                        AttentionVideosDbHelper.getInstance(this).clearAll()
                        MeApplication.getApplication().mUserObservable.notifyChanged(User.getUser())
                        toLoginActivity()
                        finish()
                    }
                } catch (e: Exception) {
                }

            }
        }
    }

    /**
     * Maps a view id to the screen it opens; other ids do nothing.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_to_get_health_value -> openActivity(HealthNewActivity::class.java)
            R.id.tv_to_exchange_list -> openActivity(ExchangeOrderListActivity::class.java)
            else -> {
            }
        }
    }

    /**
     * Only GoodsBean rows open detail, passing gid under the "ID" key.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter!!.getData()[position]
        if (data is GoodsBean) {
            val bundle = Bundle()
            bundle.putLong("ID", data.gid)
            openActivity(GoodsDetailActivity::class.java, bundle)
        }
    }
}
