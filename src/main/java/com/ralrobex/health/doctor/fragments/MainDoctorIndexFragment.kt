/*
 * Builds the doctor-side home page from a single index request and lets the user switch back to
 * the user side, search, or pull to refresh. A successful response is parsed into
 * FirstDoctorPageData, and initData rebuilds the parent_container LinearLayout by walking the
 * data's sort list. Each sort entry picks one section builder: banners, a paged activity grid,
 * horizontal lists, a headline marquee, or header and footer tab grids. A builder appends its
 * inflated view to parent_container only when its input list is non-empty, so sections stack in
 * sort order. Item clicks return here through the two adapter listener interfaces, which tag an
 * event name and route the item, open a video, or open a hospital's first recommended article.
 */
package com.ralrobex.health.doctor.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.MainActivity
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.doctor.DoctorSearchActivity
import com.ralrobex.health.doctor.activities.doctor.DoctorsLiveHomeActivity
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1
import com.ralrobex.health.doctor.activities.video.VideoActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.CommonFragmentContentAdapter
import com.ralrobex.health.doctor.adapters.component.main.DoctorLiveHorizatleScrollComponent
import com.ralrobex.health.doctor.adapters.component.main.MainConfigComponent
import com.ralrobex.health.doctor.adapters.component.main.MainFirstConfigComponent
import com.ralrobex.health.doctor.bean.Ad
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.FirstDoctorPageData
import com.ralrobex.health.doctor.bean.MainConfigBean
import com.ralrobex.health.doctor.bean.RecArticls
import com.ralrobex.health.doctor.bean.hospital.HospitalDetail
import com.ralrobex.health.doctor.bean.main.MainFirstVideoData
import com.ralrobex.health.doctor.constant.KeyConfig
import com.ralrobex.health.doctor.controler.ArouterControler
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.RequestException
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.ActivityUtil
import com.ralrobex.health.doctor.utils.AdBannerAdapter
import com.ralrobex.health.doctor.utils.DataPreferenceManager
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.ThreadUtil
import com.ralrobex.health.doctor.utils.UMUtil
import com.ralrobex.health.doctor.widget.FontTextview
import com.sunfusheng.marqueeview.MarqueeView
import com.youth.banner.Banner
import com.youth.banner.indicator.Indicator
import com.youth.banner.indicator.RectangleIndicator

/**
 * Implements both BaseQuickAdapter listener interfaces so that the adapters created in initTabs
 * can register this fragment as their click and child-click receiver.
 */
class MainDoctorIndexFragment : BaseFragment(), BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated layout must contain root_refresh, parent_container, tv_to_doctor and
        // tv_search, because later methods look them up by id from the fragment's view.
        return inflater.inflate(R.layout.fragment_main_doctor_index2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Switches to the user side. MainActivity is opened first, and only when ActivityUtil
        // reports none, so that an activity is still there to land on once the host activity
        // finishes.
        view.findViewById<FontTextview>(R.id.tv_to_doctor)
            .setOnClickListener {
                if (ActivityUtil.getmMainActivity() == null) {
                    openActivity(MainActivity::class.java)
                }
                // Stores USER_TYPE_USER so that later reads of USER_TYPE see the user side rather
                // than the doctor side.
                DataPreferenceManager.putInt(
                    KeyConfig.USER_TYPE,
                    KeyConfig.USER_TYPE_USER
                )
                activity?.finish()
            }
        // Pull-to-refresh sends the same request as the first load. Duplicated sections are
        // avoided because initData clears the earlier ones before rebuilding.
        view.findViewById<SwipeRefreshLayout>(R.id.root_refresh).setOnRefreshListener {
            isReLoad = true
            docIndexData()
        }
        view.findViewById<FontTextview>(R.id.tv_search).setOnClickListener {
            openActivity(DoctorSearchActivity::class.java)
        }
        // First load. The result arrives later through onRequestSuccess, onRequestError or
        // onRequestException.
        docIndexData()
    }

   private fun docIndexData() {
        // The request object carries retry(3). Its response is dispatched to the three request
        // callbacks below, keyed by Api.docIndexData.
        request(RequestData(Api.docIndexData).retry(3))
    }

    override fun onRequestError(api: Api?, response: Response?) {
        // Stops the refresh spinner so a failed pull-to-refresh does not keep spinning. The same
        // is done for exceptions below.
        view?.findViewById<SwipeRefreshLayout>(R.id.root_refresh)!!.isRefreshing = false
    }

    override fun onRequestException(api: Api?, exception: RequestException.NormalException?) {
        view?.findViewById<SwipeRefreshLayout>(R.id.root_refresh)!!.isRefreshing = false
    }

    /**
     * 重试请求，最多3次
     * @param api
     */
    private fun reTryIndexData(api: Api) {
        // Retries only the index API. The counter caps the retries at three: calls made at counts
        // 0, 1 and 2 schedule a retry, and once the count reaches 3 further calls do nothing until
        // onRequestSuccess resets it.
        if (api == Api.docIndexData) {
            if (reTryCount < 3) {
                reTryCount++
                ThreadUtil.run {
                    ThreadUtil.sleep(500)
                    docIndexData()
                }
            }
        }
    }

    override fun onRequestSuccess(api: Api, response: Response) {
        // Only successful responses are handled, and only for docIndexData. Every other API or
        // unsuccessful response falls through without action.
        if (response.isSuccess) {
            when (api) {
                Api.docIndexData  -> {
                    view?.findViewById<SwipeRefreshLayout>(R.id.root_refresh)!!.isRefreshing = false
                    // Resetting the counter lets a later failure sequence get its full three
                    // retries again.
                    reTryCount = 0
                    // Parses the raw response data into FirstDoctorPageData, whose sort, ads,
                    // activities and tabs lists drive every section built by initData.
                    val firstPageData = GsonUtils.parseObject(response.data, FirstDoctorPageData::class.java)
                    initData(firstPageData)
                }
                else -> {}
            }
        }
    }

    /**
     * Set to true when the user pulls to refresh.
     */
    var isReLoad = false
    /**
     * Counts the retries scheduled by reTryIndexData and is reset to zero on a successful index
     * response.
     */
    var reTryCount = 0

    private fun initData(firstDoctorPageData: FirstDoctorPageData) {
        // The order of sort decides the vertical order of the sections, because each builder
        // appends to parent_container as the loop reaches it.
        val sort = firstDoctorPageData.sort
        val parentContainer = view?.findViewById<LinearLayout>(R.id.parent_container)
        // Keeps the first child of parent_container and removes all others before rebuilding, so a
        // refresh replaces the sections instead of appending duplicates. For example, with 5
        // children it calls removeViews(1, 4).
        if (parentContainer!!.childCount > 1) {
            parentContainer.removeViews(1, parentContainer.childCount - 1)
        }

        // Each sort entry yields at most one section, and unknown types are skipped. A type
        // repeated in sort builds its section twice.
        for (i in sort.indices) {
            val tabType = sort[i].type
            // Section mapping: -3 and -1 both use the banner layout but keep ads of type 7 and 6
            // respectively; -2 builds the activity pager; 8, 7 and 6 share the horizontal-scroll
            // layout; 3 builds the headline marquee; 2 and 4 build the header and footer grids.
            // Each tab section receives only the tabs whose tabType matches.
            when (tabType) {
                -3  -> initBanners(loadView(R.layout.doctor_banner_header), firstDoctorPageData.ads, 7)
                //banner
                -1  -> initBanners(loadView(R.layout.doctor_banner_header), firstDoctorPageData.ads, 6)
                //活动
                -2  -> {
                    val activityLayout = loadView(R.layout.doctor_offical_activity)
                    val activities = firstDoctorPageData.activities
                    initActivities(activityLayout, activities)
                }
                //首页列表数据 热门医生 热门医院
                8   -> {
                    // Types 8, 7 and 6 inflate the same layout. initTabs sets the title, item
                    // layout and click handling for each type.
                    val view = loadView(R.layout.doctor_live_horizatle_scrolle)
                    val tabs = firstDoctorPageData.tabs
                    initTabs(view, getDataFromType(tabs, 8), 8)
                }

                7   -> {
                    val view = loadView(R.layout.doctor_live_horizatle_scrolle)
                    val tabs = firstDoctorPageData.tabs
                    initTabs(view, getDataFromType(tabs, 7), 7)
                }
                6   -> {
                    val view = loadView(R.layout.doctor_live_horizatle_scrolle)
                    val tabs = firstDoctorPageData.tabs
                    initTabs(view, getDataFromType(tabs, 6), 6)
                }
                //头条
                3   -> {
                    val view = loadView(R.layout.doctor_news)
                    val tabs = firstDoctorPageData.tabs
                    initTabs(view, getDataFromType(tabs, 3), 3)
                }
                //可滑动tab
                2   -> {
                    //获取首页头部tab
                    val view = loadView(R.layout.doctor_datas_container_header)
                    val tabs = firstDoctorPageData.tabs
                    initTabs(view, getDataFromType(tabs, 2), 2)
                }
                //底部Tab--4
                4   -> {
                    //底部的Tab
                    val view = loadView(R.layout.doctor_datas_container_footer)
                    val tabs = firstDoctorPageData.tabs
                    initTabs(view, getDataFromType(tabs, 4), 4)
                }
                else -> {}
            }
        }

    }

    /**
     * Linear filter that keeps the original order of tabs. When nothing matches it returns an
     * empty list, which makes initTabs add no section.
     */
    private fun getDataFromType(tabs: List<MainConfigBean>, tabType: Int): ArrayList<MainConfigBean> {
        val tempTabDatas = ArrayList<MainConfigBean>()
        for (i in tabs.indices) {
            if (tabs[i].tabType == tabType) {
                tempTabDatas.add(tabs[i])
            }
        }
        return tempTabDatas
    }

    private fun initTabs(rootView: View, tabDatas: List<MainConfigBean>?, tabType: Int) {
        // A null or empty list adds nothing to parent_container, so the section simply does not
        // appear.
        if (tabDatas != null && tabDatas.size != 0) {
            when (tabType) {
                2    -> {
                    val tabList = rootView.findViewById<RecyclerView>(R.id.list_datas_container_header)
                    // An anonymous subclass of BaseAdapter. addItemType maps MainConfigBean items
                    // to the item layout and to the component that binds them.
                    val headerAdapter = object : BaseAdapter<MainConfigBean, BaseViewHolder>() {}
                    headerAdapter.addItemType(MainConfigBean::class.java, R.layout.item_doctor_header_tab, MainConfigComponent())
                    tabList.adapter = headerAdapter
                    // Taps go to this fragment's onItemClick, which reads the tapped item's
                    // tabType to pick the tracking name.
                    headerAdapter.onItemClickListener = this
                    headerAdapter.addData(tabDatas)
                }
                4    -> {
                    val tabList = rootView.findViewById<RecyclerView>(R.id.list_datas_container_footer)
                    val fooderAdapter = object : BaseAdapter<MainConfigBean, BaseViewHolder>() {}
                    fooderAdapter.addItemType(MainConfigBean::class.java, R.layout.item_doctor_footer_tab, MainConfigComponent())
                    tabList.adapter = fooderAdapter
                    fooderAdapter.onItemClickListener = this
                    fooderAdapter.addData(tabDatas)
                }
                6    -> {
                    // Only the live section (type 6) gets a white background, and only when the
                    // fragment is attached and the resources can be reached.
                    val white = context?.resources
                    white?.let {
                        rootView.setBackgroundColor(it.getColor(R.color.white))
                    }
                    val tvLiveTitle = rootView.findViewById<TextView>(R.id.tv_live_title)
                    // Tapping the live section's title opens the full live home screen.
                    tvLiveTitle.setOnClickListener { view: View? -> openActivity(DoctorsLiveHomeActivity::class.java) }
                    val tabListLive = rootView.findViewById<RecyclerView>(R.id.list_datas_container_live)
                    val adapterLive = object : BaseAdapter<BaseListBean, BaseViewHolder>() {}
                    adapterLive.addItemType(MainConfigBean::class.java, R.layout.item_doctor_live_horizontal_scroll, DoctorLiveHorizatleScrollComponent())
                    tabListLive.adapter = adapterLive
                    adapterLive.onItemClickListener = this
                    adapterLive.addData(tabDatas)
                }
                7    -> { //医院
                    val tvLiveTitle1 = rootView.findViewById<TextView>(R.id.tv_live_title)
                    // Types 7 and 8 reuse the live layout's title view. They overwrite its text
                    // and remove its compound drawables, which the live section keeps.
                    tvLiveTitle1.text = "热门医院"
                    tvLiveTitle1.setCompoundDrawables(null, null, null, null)
                    val tabListLive1 = rootView.findViewById<RecyclerView>(R.id.list_datas_container_live)
                    val adapterLive1 = object : BaseAdapter<BaseListBean, BaseViewHolder>() {}
                    adapterLive1.addItemType(MainConfigBean::class.java, R.layout.item_doctor_hot_hospital, DoctorLiveHorizatleScrollComponent())
                    tabListLive1.adapter = adapterLive1
                    adapterLive1.onItemClickListener = this
                    // Only the hot-hospital list registers a child-click listener. Clicks on its
                    // article title reach onItemChildClick.
                    adapterLive1.setOnItemChildClickListener(this)
                    adapterLive1.addData(tabDatas)
                }
                8    -> { //热门医生列表
                    val tvLiveTitle2 = rootView.findViewById<TextView>(R.id.tv_live_title)
                    tvLiveTitle2.text = "热门医生"
                    tvLiveTitle2.setCompoundDrawables(null, null, null, null)
                    val tabListLive2 = rootView.findViewById<RecyclerView>(R.id.list_datas_container_live)
                    val adapterLive2 = object : BaseAdapter<BaseListBean, BaseViewHolder>() {}
                    adapterLive2.addItemType(MainConfigBean::class.java, R.layout.item_doctor_hot_doctor, DoctorLiveHorizatleScrollComponent())
                    tabListLive2.adapter = adapterLive2
                    adapterLive2.onItemClickListener = this
                    adapterLive2.addData(tabDatas)
                }
                3    -> {
                    //头条
                    val tvNewsTitle = rootView.findViewById<MarqueeView>(R.id.tv_news_title)
                    // Titles are added in the same order as tabDatas, so a marquee position
                    // indexes straight back into tabDatas.
                    val messages = ArrayList<String>()
                    val size = tabDatas.size
                    if (size > 0) {
                        for (i in 0 until size) {
                            val title = tabDatas[i].title
                            messages.add(title)
                        }
                    }
                    tvNewsTitle.startWithList(messages)
                    // The clicked marquee position selects the matching MainConfigBean, which
                    // ArouterControler routes from the current activity.
                    tvNewsTitle.setOnItemClickListener { position, textView ->
                        ArouterControler.arouter(
                            activity, tabDatas[position]
                        )
                    }
                }
                else -> {}
            }
            // Each section is appended only after it is fully configured. Because this happens
            // inside the sort loop, sections keep the sort order.
            val parentContainer = view?.findViewById<LinearLayout>(R.id.parent_container)
            parentContainer!!.addView(rootView)
        }
    }

    /**
     * Splits activities into pages of at most four, one DoctorActivitiesFragment each, shown in a
     * ViewPager with a dot indicator when there is more than one page.
     */
    private fun initActivities(rootView: View, activities: ArrayList<Ad>?) {
        if (activities != null && activities.size != 0) {
            val parentIndicators = rootView.findViewById<LinearLayout>(R.id.parent_indicators)
            val viewPager = rootView.findViewById<ViewPager>(R.id.vp_activities)
            viewPager.id = R.id.vp_activities
            val activit = rootView.findViewById<LinearLayout>(R.id.bg_offical_activity)
            parentIndicators.removeAllViews()
            val dataSize = activities.size
            var fragments: MutableList<BaseFragment> = ArrayList()
            val titles: MutableList<String> = ArrayList()
            // Integer division. Ten items give pageSize 2, and the loop over 0..2 builds slices
            // [0,4), [4,8) and [8,10), three pages in all. Eight items also give pageSize 2, but
            // at i = 2 the break fires, leaving two pages. Three or four items take the
            // single-page branch with the whole list.
            val pageSize = dataSize / 4
            if (pageSize == 0 || dataSize <= 4) {
                val bundle = Bundle()
                bundle.putSerializable("doctorActivityDatas", activities)
                val doctorActivitiesFragment = DoctorActivitiesFragment()
                doctorActivitiesFragment.arguments = bundle
                fragments.add(doctorActivitiesFragment)
                titles.add("1")
            } else {
                for (i in 0..pageSize) {
                    // no empty trailing page when the count is a multiple of 4
                    if (i * 4 >= dataSize) {
                        break
                    }
                    val bundle = Bundle()
                    // The subList slice is copied into a new ArrayList before being stored in the
                    // Bundle. Each page's arguments hold only its own items.
                    bundle.putSerializable("doctorActivityDatas", ArrayList(activities.subList(i * 4, Math.min((i + 1) * 4, dataSize))))
                    val doctorActivitiesFragment = DoctorActivitiesFragment()
                    // Multi-page titles are the zero-based page index, while the single-page
                    // branch uses "1".
                    titles.add("$i")
                    doctorActivitiesFragment.arguments = bundle
                    fragments.add(doctorActivitiesFragment)
                }
            }
            val linearParams = viewPager.layoutParams
            // With four or more activities the pager is 240 dp tall inside a 330 dp container;
            // with fewer it is 140 dp inside 150 dp. Exactly four items give one page but still
            // use the taller sizes.
            if (dataSize >= 4) {
                linearParams.height = MainFirstConfigComponent.dip2px(context, 240f)
                val params = activit.layoutParams
                params.height = MainFirstConfigComponent.dip2px(context, 330f)
            } else {
                linearParams.height = MainFirstConfigComponent.dip2px(context, 140f)
                val params = activit.layoutParams
                params.height = MainFirstConfigComponent.dip2px(context, 150f)
            }
            // Dots are created only for two or more pages. Each dot is 7 by 3 dp with 8-pixel side
            // margins, and the first one starts selected to match page 0.
            if (fragments.size > 1) {
                for (i in fragments.indices) {
                    val imageView = ImageView(context)
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    val linearParams1 = LinearLayout.LayoutParams(MainFirstConfigComponent.dip2px(context, 7f), MainFirstConfigComponent.dip2px(context, 3f))
                    linearParams1.leftMargin = 8
                    linearParams1.rightMargin = 8
                    imageView.layoutParams = linearParams1
                    if (i == 0) {
                        imageView.setImageResource(R.drawable.bg_indicator_selected)
                    } else {
                        imageView.setImageResource(R.drawable.bg_indicator_unselected)
                    }
                    parentIndicators.addView(imageView)
                }
            } else {
                parentIndicators.visibility = View.GONE
            }
            // childFragmentManager is used because the page fragments are nested inside this
            // fragment.
            val adapter = CommonFragmentContentAdapter(childFragmentManager, fragments, titles)
            viewPager.adapter = adapter
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // Marks the dot whose index equals the selected page and unmarks the others. The
                // dots were added in page order, so the indices line up.
                override fun onPageSelected(position: Int) {
                    val childCount = parentIndicators.childCount
                    if (childCount > 0) {
                        for (i in 0 until childCount) {
                            val childView = parentIndicators.getChildAt(i)
                            if (childView is ImageView) {
                                if (i == position) {
                                    (childView as ImageView).setImageResource(R.drawable.bg_indicator_selected)
                                } else {
                                    (childView as ImageView).setImageResource(R.drawable.bg_indicator_unselected)
                                }
                            }
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            })
            val parentContainer = view?.findViewById<LinearLayout>(R.id.parent_container)
            parentContainer!!.addView(rootView)
        }
    }

    /**
     * Keeps only the ads whose type equals the requested type. When none match, the banner is
     * hidden, but the section view is still appended because the full ads list was non-empty.
     */
    private fun initBanners(rootView: View, ads: List<Ad>?, type: Int) {
        if (ads != null && !ads.isEmpty()) {
            val bannerHeader = rootView.findViewById<Banner<Ad, AdBannerAdapter>>(R.id.banner_header)
            var filterAds: MutableList<Ad> = ArrayList()
            for (i in ads.indices) {
                val ad = ads[i]
                if (ad.type == type) {
                    filterAds.add(ad)
                }
            }
            if (filterAds.isEmpty()) {
                bannerHeader.visibility = View.GONE
            } else {
                bannerHeader.visibility = View.VISIBLE
                val bannerAdapter = AdBannerAdapter(filterAds)
                // Passes a fixed banner type string to AdBannerAdapter for this page.
                bannerAdapter.bannerType = "EID_DOCTOR_INDEX_BANNER"
                // Sets the adapter, attaches a rectangle indicator and starts the banner, all in
                // one chained call.
                bannerHeader.setAdapter(bannerAdapter).setIndicator(RectangleIndicator(bannerHeader.context) as Indicator).start()
            }
            val parentContainer = view?.findViewById<LinearLayout>(R.id.parent_container)
            parentContainer!!.addView(rootView)
        }
    }

    /**
     * Handles taps from every adapter that registered this fragment. For MainConfigBean items it
     * sets eventTrack from tabType before routing; -3, 8 and 7 share one tracking name. A tabType
     * not listed leaves eventTrack unchanged.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val data = adapter.data[position]
        if (data is MainConfigBean) {
            val resultBean = data
            when (resultBean.tabType) {
                -3   -> {
                    resultBean.eventTrack = "doctorClientHomeBottomBanner"
                }
                -1   -> {
                    //banner
                    resultBean.eventTrack = "doctorClientHomeTopBanner"
                }
                -2   -> {
                    //活动的
                    resultBean.eventTrack = "doctorClientHomeActivity"
                }
                8    -> {
                    //热门医生
                    resultBean.eventTrack = "doctorClientHomeBottomBanner"
                }
                7    -> {
                    //热门医院
                    resultBean.eventTrack = "doctorClientHomeBottomBanner"
                }
                6    -> {
                    //看直播
                    resultBean.eventTrack = "doctorClientHomeLive"
                }
                3    -> {
                    //头条
                    resultBean.eventTrack = "doctorClientHomeHeadlines"
                }
                2    -> {
                    //可滑动tab
                    resultBean.eventTrack = "doctorClientHomeScrollAbleTab"
                }
                4    -> {
                    //底部的tab
                    resultBean.eventTrack = "doctorClientHomeTab"
                }
            }
            ArouterControler.arouter(activity, resultBean)
        } else if (data is MainFirstVideoData.FirstVideo) {
            val video = data
            UMUtil.onEvent(context, "EID_INDEX_LIVING_ROOM2")
            VideoActivity.open(activity, video.id)
        }
    }

    /**
     * Inflates with parent_container as the parent so the root gets matching layout params, but
     * does not attach it; each builder adds the view itself once it has data.
     */
    private fun loadView(resId: Int): View {
        val layoutInflater = layoutInflater
        val parentContainer = view?.findViewById<ViewGroup>(R.id.parent_container)
        return layoutInflater.inflate(resId, parentContainer, false)
    }


    /**
     * Reacts only to taps on tv_article_title of a type 7 (hot hospital) item that carries a
     * hospital, and opens that hospital's first recommended article.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val data = adapter.data[position]
        if (view?.id == R.id.tv_article_title) {
            if (data is MainConfigBean) {
                //类型 7 热门医院
                val result = data
                if (result.tabType == 7) {
                    if (result.hospital != null) {
                        val hospital: HospitalDetail? = result.hospital
                        //点击文章事件
                        val articls: RecArticls? = hospital?.recArticles?.firstOrNull() ?: return
                        val intent = Intent(activity, HealthScienceContentActivity1::class.java)
                        // The article id is passed as a string under "articleId", with a fixed
                        // tracking source alongside it.
                        intent.putExtra("articleId", articls?.id.toString())
                        intent.putExtra("EVENT_TRACKING_FROM", "doctorClientHomeHotHospitalArticle")
                        startActivity(intent)
                    }
                }
            }
        }
    }
}
