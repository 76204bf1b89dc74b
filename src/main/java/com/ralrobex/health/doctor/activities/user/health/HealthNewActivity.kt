/*
 * Runs a daily reward-task screen with a collapsing header, a gold total, a seven-day sign-in
 * strip, task cards, a grid of recommended goods and an ad banner. onCreate wires the views and
 * then sends five requests, and every successful response comes back through onRequestSuccess,
 * which picks a parser by comparing the Api. mTodayAwardStatus holds today's task state: the click
 * handlers read it, and setTodayTaskStatus updates it after each award, so cards change without
 * fetching again. The user field holds the gold total, and setTotalHealthCode adjusts it locally.
 * Clicking a card either opens a tab in MainActivity to do the task or posts an award request, and
 * the award response is handled in setTodayTaskStatus.
 */
package com.ralrobex.health.doctor.activities.user.health

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.ralrobex.health.doctor.MainActivity
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseServiceActivity
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.component.goods.GoodsItemComponent
import com.ralrobex.health.doctor.adapters.component.goods.SignItemComponent
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior
import com.ralrobex.health.doctor.application.MeApplication
import com.ralrobex.health.doctor.bean.Ad
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.NoLoginUser
import com.ralrobex.health.doctor.bean.User
import com.ralrobex.health.doctor.bean.goods.GoodsBean
import com.ralrobex.health.doctor.bean.goods.GoodsIndexData
import com.ralrobex.health.doctor.bean.goods.SignBean
import com.ralrobex.health.doctor.bean.health.AwardStatus
import com.ralrobex.health.doctor.bean.health.IncomeAmongBean
import com.ralrobex.health.doctor.constant.GoldType
import com.ralrobex.health.doctor.constant.GoldType.VIDEO
import com.ralrobex.health.doctor.constant.GoldType.iARTICLE
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper
import com.ralrobex.health.doctor.db.UserDbManger
import com.ralrobex.health.doctor.db.health.HeathRewardDbHelper
import com.ralrobex.health.doctor.events.MessageManager
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.HostManager
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.RequestManager
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.AdBannerAdapter
import com.ralrobex.health.doctor.utils.GsonUtils.parseList
import com.ralrobex.health.doctor.utils.GsonUtils.parseObject
import com.ralrobex.health.doctor.utils.SharePreferenceHelp
import com.ralrobex.health.doctor.utils.ToastUtils
import com.ralrobex.health.doctor.view.GetAwardView
import com.ralrobex.health.doctor.view.TitleBar
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.activity_health_new.*

import kotlin.math.abs

import retrofit.HttpException

/**
 * The activity is its own title-bar right-click listener and the goods grid's item listener.
 * onViewClicked and onClickGetAward take a View but are not registered anywhere in this class, so
 * something outside it calls them.
 */
class HealthNewActivity : BaseServiceActivity(), TitleBar.OnRightClickLisenner, BaseQuickAdapter.OnItemClickListener {

    /**
     * Stays null until the getUserTaskToday response arrives. Each per-task status follows the
     * same scheme here: 0 routes the user to do the task, 1 allows a claim, and 2 shows the card
     * as claimed, where a click does nothing.
     */
    private var mTodayAwardStatus: AwardStatus? = null
    /**
     * Kept so the whole parcel can be handed to the more-goods screen in onViewClicked.
     */
    private var goodsIndexData: GoodsIndexData? = null
    /**
     * Filled by the getUserInfo response. Its gold value is what tv_total_value shows.
     */
    var user: User? = null;
    /**
     * setShareIncomeStatus reads the list under key 4 and shows its size as a count out of three.
     */
    var toDayIncome: MutableMap<Int, List<IncomeAmongBean>> = hashMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_new)
        titleBar.setOnRightClickLisenner(this)
        // Adapters get their item types and are attached before any request is sent, so every
        // response handler finds them ready. Each response is handled on its own by api, so the
        // order of the calls below matters only through shared fields such as user.
        initView()
        initViewData()
        getUserInfo()
        getGoodsIndexData()
        getUserTaskToday()
        adList()

    }

    private fun initView() {
        titleBar.setOnBackListener { openMain() }
        // The offset i is 0 when the header is fully expanded and falls toward -totalScrollRange
        // as it collapses. The branches give three looks: expanded has white icons and a
        // transparent toolbar; mid-scroll fades a white toolbar in; fully collapsed is opaque
        // white with black icons. Any exception thrown inside is caught and ignored.
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener { appBarLayout, i ->
            try {
                val totalScrollRange = appBarLayout.totalScrollRange
                val abs = abs(i);
                if (i == 0) {
                    titleBar.backImageView.setColorFilter(Color.WHITE)
                    titleBar.setTitleColor(Color.WHITE)
                    title_tool_bar.setBackgroundColor(Color.argb(0, 255, 255, 255))
                    window.setStatusBarColor(0xff2B201B.toInt())//设置状态栏
                    title_tool_bar.alpha = 1f //AppBarLayout完全展开所以toolbar完全不透明
                    titleBar.backImageView.setColorFilter(Color.WHITE)
                } else if (abs < appBarLayout.totalScrollRange) {
                    titleBar.setTitleColor(Color.BLACK)
                    title_tool_bar.setBackgroundColor(Color.WHITE)
                    // Alpha tracks how far the header has collapsed. Example: with
                    // totalScrollRange 300 and i = -150, alpha is 150 / 300 = 0.5.
                    title_tool_bar.alpha = (abs * 1f) / totalScrollRange
                    Log.d("absI", title_tool_bar.alpha.toString())
                    window.setStatusBarColor(Color.WHITE)
                    titleBar.backImageView.setColorFilter(Color.BLACK)
                } else {
                    titleBar.setTitleColor(Color.BLACK)
                    title_tool_bar.setBackgroundColor(Color.WHITE)
                    title_tool_bar.alpha = 1f
                    window.setStatusBarColor(Color.WHITE)
                    titleBar.backImageView.setColorFilter(Color.BLACK)
                }
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Registers one layout and component per bean class, so data added later in
     * parseGoodsIndexData and setSignStatus is drawn by class. The sign strip takes setPageSize(1,
     * 1), while the goods grid's page size is set later from the data.
     */
    private fun initViewData() {
        goodsBeanAdapter.addItemType(GoodsBean::class.java, R.layout.item_good_goods, GoodsItemComponent())
        signAdapter.addItemType(SignBean::class.java, R.layout.item_day_sign, SignItemComponent())
        goodsBeanAdapter.setOnItemClickListener(this)
        datas_container_more_goods.setAdapter(goodsBeanAdapter)
        datas_container_day_sign.setPageSize(1, 1)
        datas_container_day_sign.setAdapter(signAdapter)
    }

    /**
     * The response is turned into a list of Ad and passed to initBannerData.
     */
    fun adList() {
        request(RequestData.newInstance(Api.adList).addNVP("type", 16))
    }

    /**
     * An empty list hides the banner entirely. Otherwise the view is cast to its typed Banner so a
     * typed AdBannerAdapter can be set, tagged with tracking labels, given a rectangle indicator
     * and started.
     */
    fun initBannerData(ads: List<Ad>) {
        if (ads.isNotEmpty()) {
            banner_health_code.visibility = View.VISIBLE
            banner_health_code.setVisibility(View.VISIBLE)
            (banner_health_code as Banner<Ad, AdBannerAdapter>).setAdapter(AdBannerAdapter(ads.toMutableList()).also {
                it.eventTrack = "healthCreditBanner"
                it.bannerType = "HEALTH_CREDIT_BANNER"
            })
                .setIndicator(RectangleIndicator(banner_health_code.context))
                .start()
        } else
            banner_health_code.visibility = View.GONE
    }

    /**
     * Uses the progress-showing GET variant, like getGoodsIndexData. adList and getUserInfo use
     * plain request.
     */
    private fun getUserTaskToday() {
        requestWithProgressByGet(RequestData.newInstance(Api.getUserTaskToday))
    }

    private fun getGoodsIndexData() {
        requestWithProgressByGet(RequestData.newInstance(Api.goodsIndexData))
    }

    override fun onRightClick(view: View) {
        this@HealthNewActivity.openActivity(HealthDetailActivity::class.java)
    }

    /**
     * Does nothing for responses that are not successful. Each branch parses response.data into
     * the type that api returns and hands it to the matching redraw method.
     */
    public override fun onRequestSuccess(api: Api, response: Response) {
        super.onRequestSuccess(api, response)
        if (response.isSuccess) {
            if (api === Api.getUserInfo) {
                if (response.isSuccess) {
                    user = parseObject(response.data, User::class.java)
                    // Assumes parseObject gives a non-null User for a successful response.
                    tv_total_value.text = "" + user!!.gold
                }
            } else if (api === Api.award) {
                val item = parseObject(response.data, IncomeAmongBean::class.java)
                setTodayTaskStatus(item)
            } else if (api === Api.getUserTaskToday) {
                mTodayAwardStatus = parseObject(response.data, AwardStatus::class.java)
                initTodayTaskStatus()
            } else if (api === Api.goodsIndexData) {
                goodsIndexData = parseObject(response.data, GoodsIndexData::class.java)
                parseGoodsIndexData(goodsIndexData)
            } else if (api === Api.adList) {
                val ads = parseList(response.data, Ad::class.java)
                initBannerData(ads)
            }
        }
    }

    /**
     * Draws every task card from the server status. The watch card counts as done at 50. Below 50,
     * the claim button is enabled only if today's local counts for articles and videos (looked up
     * with first argument 0) add up to more than zero. Otherwise the card sends the user to study.
     */
    private fun initTodayTaskStatus() {
        if (mTodayAwardStatus != null) {
            if (mTodayAwardStatus!!.watchtime >= 50) {
                view_scan_health_content.setButtonUnEnable("已领取")
            } else {
                if ((HeathRewardDbHelper.getInstance(
                        this
                    ).getTodayTotalCountByType(0, iARTICLE)
                            + HeathRewardDbHelper.getInstance(this).getTodayTotalCountByType(0, VIDEO)) > 0)
                    view_scan_health_content.setButtonEnable("领取")
                else view_scan_health_content.setButtonGetEnable("去学习")

            }
            view_scan_health_content.currentProgress = mTodayAwardStatus?.watchtime!!
            // Sign status 0 and 1 both show the sign label. Status 2 removes the click listener
            // and shows the signed background, so the sign request cannot be sent again from this
            // view.
            if (mTodayAwardStatus?.signStatus == 0 || mTodayAwardStatus?.signStatus == 1) {
                tv_register_now.text = "签到"
            } else if (mTodayAwardStatus?.signStatus == 2) {
                tv_register_now.text = "已签到"
                tv_register_now.setOnClickListener(null)
                tv_register_now.setBackgroundResource(R.mipmap.bg_has_signed)
            }
            // When today is signed but signCount is 0, the count is treated as 7, so all seven
            // days of the strip are drawn as signed.
            if (mTodayAwardStatus?.signStatus == 2 && mTodayAwardStatus != null && mTodayAwardStatus?.signCount == 0) {
                mTodayAwardStatus?.signCount = 7
            }
            // Appends seven sign beans to the strip. Example: signCount 3 marks days 1 to 3 as
            // signed and days 4 to 7 as not signed.
            setSignStatus(mTodayAwardStatus?.signCount!!)
            when (mTodayAwardStatus?.colStatus) {
                0 -> {
                    view_collect.setButtonGetEnable("去收藏")
                }
                1 -> {
                    view_collect.setButtonEnable("领取")
                }
                2 -> {
                    // For an already claimed task, setGetAwardViewValue(view, 1, 1) fills the
                    // card's progress to its maximum before the button is disabled. The same
                    // pattern repeats for each card below.
                    setGetAwardViewValue(view_collect, 1, 1)
                    view_collect.setButtonUnEnable("已领取")
                }
            }

            when (mTodayAwardStatus?.likeStatus) {
                0 -> {
                    view_zan.setButtonGetEnable("去点赞")
                }
                1 -> {
                    view_zan.setButtonEnable("领取")
                }
                2 -> {
                    setGetAwardViewValue(view_zan, 1, 1)
                    view_zan.setButtonUnEnable("已领取")
                }
            }
            when (mTodayAwardStatus?.comStatus) {
                0 -> {
                    view_send_comment.setButtonGetEnable("去评论")
                }
                1 -> {
                    view_send_comment.setButtonEnable("领取")
                }
                2 -> {
                    setGetAwardViewValue(view_send_comment, 1, 1)
                    view_send_comment.setButtonUnEnable("已领取")
                }
            }
            when (mTodayAwardStatus?.postStatus) {
                0 -> {
                    view_send_post.setButtonGetEnable("去发帖")
                }
                1 -> {
                    view_send_post.setButtonEnable("领取")
                }
                2 -> {
                    setGetAwardViewValue(view_send_post, 1, 1)
                    view_send_post.setButtonUnEnable("已领取")
                }
            }

            when (mTodayAwardStatus?.openStatus) {
                0 -> {
                    view_buy_vip.setButtonGetEnable("去开通")
                }
                1 -> {
                    view_buy_vip.setButtonEnable("领取")
                }
                2 -> {
                    setGetAwardViewValue(view_buy_vip, 1, 1)
                    view_buy_vip.setButtonUnEnable("已领取")
                }
            }

            when (mTodayAwardStatus?.shareStatus) {
                0 -> {
                    view_transmit.setButtonGetEnable("去分享")
                }
                1 -> {
                    view_transmit.setButtonEnable("领取")
                }
                2 -> {
                    setGetAwardViewValue(view_transmit, 1, 1)
                    view_transmit.setButtonUnEnable("已领取")
                }
            }
        }


    }

    /**
     * Opens MainActivity with the tab index under "index". Callers here pass 3 for most tasks and
     * 1 for posting.
     */
    private fun toStudy(tabIndex: Int) {
        val bundle = Bundle()
        bundle.putInt("index", tabIndex)
        this@HealthNewActivity.openActivity(MainActivity::class.java, bundle)
    }

    /**
     * Builds days 1 to 7 as SignBean(2, day, signCount >= day). Only day 7 gets coin 12. The beans
     * are appended to signAdapter, not swapped in.
     */
    private fun setSignStatus(signCount: Int) {
        var i = 1
        while (true) {
            val signBean = SignBean(2, i, signCount >= i)
            if (i == 7) {
                signBean.coin = 12
            }
            signAdapter.addData(signBean)
            if (++i > 7) break
        }
    }

    /**
     * Shows at most six recommended goods. Example: 9 goods give setPageSize(2, 3) and add the
     * first six; 4 goods give setPageSize(1, 3) and add all four. It dereferences recGoods with
     * !!, so a null index or a null list throws here.
     */
    private fun parseGoodsIndexData(goodsIndexData: GoodsIndexData?) {
        if (goodsIndexData?.recGoods!!.size > 0) {
            datas_container_more_goods.setPageSize(if (goodsIndexData?.recGoods!!.size > 6) 2 else 1, 3)
            goodsBeanAdapter.addData(if (goodsIndexData?.recGoods!!.size > 6) goodsIndexData?.recGoods!!.subList(0, 6) else goodsIndexData?.recGoods!!)
        }
    }


    /**
     * Applies an award response. For each type it marks the card claimed, sets the status to 2 so
     * later clicks on that card do nothing, and adds a fixed amount to the local gold total. WATCH
     * instead uses the granted num through setScanHealthContent.
     */
    private fun setTodayTaskStatus(item: IncomeAmongBean) {
        when (item.type) {
            GoldType.SIGN -> {
                setRegistStatus(item)
                setTotalHealthCode(2)
            }
            GoldType.WATCH -> {
                setScanHealthContent(item)
            }
            GoldType.COLLECT -> {
                setGetAwardViewValue(view_collect, 1, 1);
                mTodayAwardStatus?.colStatus = 2
                view_collect.setButtonUnEnable("已领取")
                setTotalHealthCode(1)
            }
            GoldType.LIKE -> {
                setGetAwardViewValue(view_zan, 1, 1);
                mTodayAwardStatus?.likeStatus = 2
                view_zan.setButtonUnEnable("已领取")
                setTotalHealthCode(1)
            }
            GoldType.COMMENT -> {
                setGetAwardViewValue(view_send_comment, 1, 1);
                mTodayAwardStatus?.comStatus = 2
                view_send_comment.setButtonUnEnable("已领取")
                setTotalHealthCode(2)
            }
            GoldType.POST -> {
                setGetAwardViewValue(view_send_post, 1, 1);
                mTodayAwardStatus?.postStatus = 2
                view_send_post.setButtonUnEnable("已领取")
                setTotalHealthCode(5)
            }
            GoldType.OPEN_HH -> {
                setGetAwardViewValue(view_buy_vip, 1, 1);
                mTodayAwardStatus?.openStatus = 2
                view_buy_vip.setButtonUnEnable("已领取")
                setTotalHealthCode(500)
            }
            GoldType.SHARE -> {
                setGetAwardViewValue(view_transmit, 1, 1);
                mTodayAwardStatus?.shareStatus = 2
                view_transmit.setButtonUnEnable("已领取")
                setTotalHealthCode(10)
            }
        }
        // num comes from the award response, the same value setScanHealthContent reads for a watch
        // award.
        setProgressBar(item.num.toInt())
    }

    /**
     * Clamps num to max for the card's progress. Every caller passes (1, 1), which always gives 1.
     */
    private fun setGetAwardViewValue(
        awardView: GetAwardView,
        num: Int,
        max: Int
    ) {
        awardView.currentProgress = if (num < max) num else max
        setProgressBar(num)
    }

    private fun setScanHealthContent(item: IncomeAmongBean) {
        var watchCount = item.num.toInt()
        // Progress is server watchtime plus the amount just granted, capped at 50. Example:
        // watchtime 30 and num 10 give 40, which becomes the stored watchtime, while only the 10
        // just granted is added to the gold total.
        val newWatchTime = watchCount + mTodayAwardStatus!!.watchtime
        mTodayAwardStatus!!.watchtime = if (newWatchTime >= 50) 50 else newWatchTime
        view_scan_health_content.currentProgress = if (newWatchTime >= 50) 50 else newWatchTime
        setTotalHealthCode(watchCount.toLong())
        if (newWatchTime >= 50) {
            view_scan_health_content.setButtonUnEnable("已领取")
        } else {
            view_scan_health_content.setButtonGetEnable("去学习")
        }
        // Calls updateTodayTotalCountByType with 1 for both VIDEO and iARTICLE. These are the two
        // types whose counts, read with 0, are summed in initTodayTaskStatus and onClickGetAward.
        HeathRewardDbHelper.getInstance(
            this
        ).updateTodayTotalCountByType(1, VIDEO)
        HeathRewardDbHelper.getInstance(
            this
        ).updateTodayTotalCountByType(1, iARTICLE)
    }

    /**
     * Reacts only to failures of getUserTaskToday that carry an HttpException. The error body is
     * parsed as RequestManager.ErrorBody, and only status 4001 is handled. Any exception during
     * parsing or cleanup is caught and ignored, which leaves the screen as it is.
     */
    override fun onRequestError(api: Api, response: Response) {
        if (api === Api.getUserTaskToday)
            if (response.t is HttpException) {
                try {
                    val errorInfo = parseObject(
                        (response.t as HttpException).response().errorBody().string(),
                        RequestManager.ErrorBody::class.java
                    )
                    if (errorInfo.status == 4001) {
                        ToastUtils.showToast("您的账号已在其他终端登录，请留意账号风险")
                        // The uid is read before setCurrentUser swaps in a NoLoginUser, so the
                        // stored row of the user who was signed in is the one deleted. After that
                        // come the logout event, clearing of the attention videos, an observer
                        // notice with the new current user, the login screen and finishing this
                        // activity.
                        val uid = User.getUser().uid
                        User.setCurrentUser(NoLoginUser())
                        EventBus.getDefault().post(
                            MessageManager.obtain().setAction(
                                MessageManager.ACTION_LOGOUT
                            )
                        )
                        UserDbManger.getInstance().deleteUserInfoById(uid)
                        AttentionVideosDbHelper.getInstance(this).clearAll();
                        MeApplication.getApplication().mUserObservable.notifyChanged(
                            User.getUser()
                        )
                        super.toLoginActivity()
                        finish()
                    }
                } catch (e: Exception) {
                }
            }
    }


    /**
     * Example: a list of two entries under key 4 gives a label of 2 out of 3. A missing key shows
     * 0.
     */
    private fun setShareIncomeStatus() {
        val list = toDayIncome.get(4)
        if (list == null) {
            tv_share!!.text = "内容分享(0/3)"
        } else {
            tv_share!!.text = "内容分享(" + list.size + "/3)"
        }
    }

    /**
     * Marks the next day in the strip as signed. It walks from the last bean back to the first and
     * stops at the first signed one it meets, then takes the bean after it. Example: days 1 to 3
     * signed (indices 0 to 2) gives j = 2, so index 3, day 4, is marked. With nothing signed, the
     * loop reaches j = 0, sets i to -1, resets it to 0 and marks day 1.
     */
    private fun setRegistStatus(item: IncomeAmongBean?) {
        tv_register_now.setOnClickListener(null)
        tv_register_now.text = "已签到"
        tv_register_now.setBackgroundResource(R.mipmap.bg_has_signed)

        var i = 0
        var signBean: SignBean? = null
        for (j in (signAdapter.data.size - 1) downTo 0) {
            i = j - 1
            signBean = signAdapter.data[j] as SignBean
            if (signBean.isSign) {
                signBean = signAdapter.data[j + 1] as SignBean
                i = j + 1
                break
            }
            if (i < 0) {
                i = 0
                break
            }

        }
        if (signBean != null) {
            signBean.isSign = true
            signAdapter.notifyItemChanged(i)
        } else {
            signBean = signAdapter.data[0] as SignBean
            signBean.isSign = true
            signAdapter.notifyItemChanged(0)
        }

    }

    /**
     * Adds to the cached user's gold and redraws the total without fetching user info again. user is
     * filled in by the getUserInfo response.
     */
    private fun setTotalHealthCode(value: Long) {
        if (user != null) user!!.gold = user!!.gold + value
        if (user != null) tv_total_value.text = "" + user!!.gold;
    }

    /**
     * Anonymous subclass of the project's BaseAdapter. Property initializers run when the activity
     * is constructed, before onCreate, so this adapter and signAdapter exist by the time
     * initViewData uses them.
     */
    private val goodsBeanAdapter: BaseAdapter<GoodsBean?, BaseViewHolder> =
        object : BaseAdapter<GoodsBean?, BaseViewHolder>() {
        }

    private val signAdapter: BaseAdapter<BaseListBean, BaseViewHolder> =
        object : BaseAdapter<BaseListBean, BaseViewHolder>() {
        }

    /**
     * Only GoodsBean rows react to a click. The goods id goes to GoodsDetailActivity under "ID".
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter!!.data[position]
        if (item is GoodsBean) {
            val bundle = Bundle()
            bundle.putLong("ID", item.gid)
            openActivity(
                GoodsDetailActivity::class.java,
                bundle
            )
        }
    }

    /**
     * Routes the text links to their screens. The lately-watchtime and rec-goods ids are matched
     * but do nothing.
     */
    @SuppressLint("NonConstantResourceId")
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_lately_watchtime, R.id.tv_rec_goods -> {

            }
            R.id.tv_more_goods_rec -> {
                val bundle = Bundle()
                // Passes whatever goodsIndexData holds at click time, which is null if the goods
                // response has not arrived.
                bundle.putParcelable("goodsIndexData", goodsIndexData)
                openActivity(HealthNewMoreGoodsActivity::class.java, bundle)
            }
            R.id.tv_health_detail -> openActivity(IncomeDetailNewActivity::class.java)
            R.id.tv_income_detail -> openActivity(IncomeDetailActivity::class.java)
            R.id.tv_exchange -> openActivity(HealthExchangeActivity::class.java)
            R.id.tv_activity_rule -> openActivity(HealthDetailActivity::class.java)
            else -> {}
        }
    }

    @QuickClickBehavior(intervalTime = 1000)
    fun onClickGetAward(view: View) {
        // Until today's status has loaded, a click only requests it again and is otherwise
        // ignored.
        if (mTodayAwardStatus == null) {
            getUserTaskToday()
            return
        }
        when (view.id) {
            // Signing always posts a SIGN award with num 2. The other cards post an award only
            // when their status is 1 and route to a MainActivity tab when it is 0.
            R.id.tv_register_now -> getAward(GoldType.SIGN, 2, "", 0)
            // 签到
            R.id.view_zan -> {
                when (mTodayAwardStatus?.likeStatus) {
                    0 -> toStudy(3)
                    1 -> getAward(GoldType.LIKE, 1, "", 0)
                }
                // 去点赞>领取
            }
            R.id.view_transmit -> {
                when (mTodayAwardStatus?.shareStatus) {
                    0 -> toStudy(3)
                    1 -> getAward(GoldType.SHARE, 1, "", 0)
                }
                // 去分享>领取
            }
            R.id.view_send_post -> {
                when (mTodayAwardStatus?.postStatus) {
                    0 -> toStudy(1)
                    1 -> getAward(GoldType.POST, 5, "", 0)
                }
                // 去发帖>领取
            }
            R.id.view_send_comment -> {
                when (mTodayAwardStatus?.comStatus) {
                    0 -> toStudy(3)
                    1 -> getAward(GoldType.COMMENT, 2, "", 0)
                }
                // 去评论>领取
            }
            // Claims only what is still missing to reach 50, based on local counts. Example: 20
            // videos plus 15 articles gives 35, and with watchtime 30 the missing amount is 20, so
            // num 20 is sent. If only 10 were counted, 10 would be sent. A total of 0 sends the
            // user to study instead.
            R.id.view_scan_health_content -> {
                val dbVideoCount = HeathRewardDbHelper.getInstance(
                    this
                ).getTodayTotalCountByType(0, VIDEO)
                val dbDocumentCount = HeathRewardDbHelper.getInstance(
                    this
                ).getTodayTotalCountByType(
                    0,
                    iARTICLE
                )
                val totalWatchCount = dbVideoCount + dbDocumentCount
                if (totalWatchCount == 0) {
                    toStudy(3)
                    return
                }
                val needWatchCount = 50 - mTodayAwardStatus!!.watchtime
                getAward(
                    GoldType.WATCH,
                    if (totalWatchCount > needWatchCount) needWatchCount else totalWatchCount,
                    "",
                    0
                )
            }
            R.id.view_collect -> {
                when (mTodayAwardStatus?.colStatus) {
                    0 -> toStudy(3)
                    1 -> getAward(GoldType.COLLECT, 1, "", 0)
                }
                // 去收藏>领取
            }
            R.id.view_buy_vip -> {
                when (mTodayAwardStatus?.openStatus) {
                    // Status 0 opens the web content screen with a page under BASE_HOST, passed as
                    // the "url" extra, rather than a MainActivity tab.
                    0 -> {
                        var intent = Intent(this, HealthScienceContentActivity::class.java)
                        intent.putExtra("url",HostManager.HostList.BASE_HOST+"act/hta/#/pages/videos/videocard/index")
                        startActivity(intent)
                    }
                    1 -> getAward(GoldType.OPEN_HH, 500, "", 0)
                }
                // 开通保健卡>领取
            }
        }
    }

    /**
     * Returns without sending anything unless a user is logged in. Only num and type go into the
     * request, and the reply arrives at onRequestSuccess under Api.award.
     */
    fun getAward(type: Int, num: Int, dataId: String, dataType: Long) {
        if (!User.isLogin()) {
            return
        }
        val requestData = RequestData.newInstance(Api.award)
            .addNVP("num", num)
            .addNVP("type", type)
        request(requestData)
    }

    /**
     * Sends the passId saved in shared preferences, or an empty string if none is stored.
     */
    private fun getUserInfo() {
        request(
            RequestData.newInstance(Api.getUserInfo).addNVP(
                "passId", SharePreferenceHelp.getInstance(
                    this
                ).getStringValue("passId", "")
            )
        )
    }

    private fun setProgressBar(value: Int) {
    }

    /**
     * Status bar hooks read by BaseServiceActivity. The offset listener in initView then sets the
     * status bar color directly whenever the header scrolls.
     */
    override fun getStatusColor(): Int {
        return R.color.black
    }

    override fun isDarkFont(): Boolean {
        return false
    }

    override fun isUniteBarColor(): Boolean {
        return false
    }

}
