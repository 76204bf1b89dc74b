/*
 * Builds the live-column home screen: an ad banner on top and a list of tags, where each tapped
 * tag opens DoctorsLiveActivity for that tag. Loading is chained. initDatas requests adList, and
 * once that request succeeds, fails or throws, onRefresh requests the tags through getTagList.
 * Only Tag items are shown. Load more is switched off on every global layout of the list and again
 * three seconds after a refresh, so the list stays a single page. The title bar's right button
 * opens doctor search.
 */
package com.ralrobex.health.doctor.activities.doctor

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseListActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.component.doctor.ItemDoctorsLiveListComponent
import com.ralrobex.health.doctor.bean.Ad
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.Tag
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.RequestException
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.AdBannerAdapter
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.view.TitleBar
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

/**
 * ("医生直播首页")
 */
@Suppress("PrivatePropertyName")
class DoctorsLiveHomeActivity : BaseListActivity(), TitleBar.OnRightClickLisenner {

    fun getTagList() {
        // Tags are requested with tagType 6, and the result arrives in the paging callbacks.
        request(RequestData.newInstance(Api.getTagList).addNVP("tagType", 6))
    }

    override fun onRefresh() {
        super.onRefresh()
        getTagList()
    }

    override fun onRequestSuccess(api: Api?, response: Response?) {
        super.onRequestSuccess(api, response)
        val data: Response = response!!
        // The banner is set up from the ads before the tag list is requested, so a successful ad
        // load always leads to one tag refresh.
        if (data.isSuccess && Api.adList == api) {
            val ads: List<Ad> = GsonUtils.parseList(response.data, Ad::class.java)
            initBanners(ads)

            onRefresh()
        }
    }

    override fun onRequestError(api: Api?, response: Response?) {
        super.onRequestError(api, response)

        // A failed ad request still calls onRefresh, so the tags load even without a banner. The
        // exception path below does the same.
        if (Api.adList == api) {
            onRefresh()
        }
    }

    override fun onRequestException(api: Api?, response: RequestException.NormalException?) {
        super.onRequestException(api, response)
        if (Api.adList == api) {
            onRefresh()
        }
    }

    override fun getListAdapter(): BaseAdapter<*, *> {

        return object : BaseAdapter<BaseListBean, BaseViewHolder>() {}.apply {
            addItemType(Tag::class.java, R.layout.item_doctor_live_list, ItemDoctorsLiveListComponent())
        }
    }



    override fun initDatas() {
        findViewById<TitleBar>(R.id.titleBar).setOnRightClickLisenner(this)
        adList()
    }

    override fun initView() {
        super.initView()
        // This listener is never removed, so every layout pass disables load more again.
        val viewTreeObserver = dataContainer!!.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener {
            mAdapter.setEnableLoadMore(false)
        }
    }

    override fun getResource(): Any {
        return R.layout.activity_doctors_live_home
    }

    override fun onPull2LoadMoreSuccess(api: Api?, responseData: Response?) {
        if (Api.getTagList == api) {
            mAdapter.addData(GsonUtils.parseList(responseData?.data, Tag::class.java))
        }
    }

    override fun onPull2RefreshSuccess(api: Api?, responseData: Response?) {
        if (Api.getTagList == api) {
            mAdapter.addData(GsonUtils.parseList(responseData?.data, Tag::class.java))
            // Load more is disabled once more 3000 ms after each refreshed tag list, posted on the
            // list view.
            removeLoadMore()
        }
    }

    private fun removeLoadMore() {
        dataContainer!!.postDelayed({
            mAdapter.setEnableLoadMore(false)
        }, 3000L)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        val data = mAdapter.data[position] as RecyclerViewItemData

        // TITLE and TAG_ID are the extras that DoctorsLiveActivity.initTitle reads to set its
        // title and tagId.
        if (data is Tag) {
            openActivity(DoctorsLiveActivity::class.java, Bundle().apply {
                putString("TITLE", data.tagName)
                putInt("TAG_ID", data.tagId)
            })
        }
    }

    override fun onRightClick(view: View?) {
        openActivity(DoctorSearchActivity::class.java)
    }

    private fun adList() {
        // Ads of type 12 are requested here. Every outcome of this request leads to onRefresh.
        val requestData = RequestData.newInstance(Api.adList)
                .addNVP("type", 12)
        requestWithProgress(requestData)
    }

    private fun initBanners(ads: List<Ad>) {
        // With no ads, the banner view is hidden and nothing else is set up. Otherwise it is made
        // visible and given an AdBannerAdapter with a fixed banner type and tracking key, plus a
        // rectangle indicator, and then started.
        if (ads.isEmpty()) {
            findViewById<Banner<*, *>>(R.id.bannerView).visibility = View.GONE
            return
        }
        if (ads.isEmpty()) {
            findViewById<Banner<*, *>>(R.id.bannerView).visibility = View.GONE
        } else {
            findViewById<Banner<*, *>>(R.id.bannerView).visibility = View.VISIBLE
            val adBannerAdapter = AdBannerAdapter(ads.toMutableList())

            adBannerAdapter.bannerType = "EID_DOCTORS_LIVE_HOME_BANNER"

            adBannerAdapter.eventTrack = "doctorClientLiveColumnBanner"
            findViewById<Banner<Ad, AdBannerAdapter>>(R.id.bannerView).setAdapter(adBannerAdapter)
                    .setIndicator(RectangleIndicator(findViewById<Banner<*, *>>(R.id.bannerView).context))
                    .start()
        }
    }
}
