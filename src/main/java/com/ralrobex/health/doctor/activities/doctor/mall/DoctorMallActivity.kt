/*
 * Shows the doctor credit mall screen. On creation it wires the recommended-goods list and then
 * fetches the mall index data. When that reply arrives, the data fills a banner, up to six
 * recommended goods, and a tabbed pager of per-category goods lists. Tapping a recommended item
 * opens its detail screen by id, and the record view opens the exchange order list. goodsIndexData
 * is only assigned after a successful index reply.
 */
package com.ralrobex.health.doctor.activities.doctor.mall

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseActivity
import com.ralrobex.health.doctor.activities.order.ExchangeOrderListActivity
import com.ralrobex.health.doctor.activities.user.health.GoodsDetailActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.FragmentContentAdapter
import com.ralrobex.health.doctor.adapters.component.goods.GoodsItemComponent
import com.ralrobex.health.doctor.bean.Ad
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.goods.GoodsBean
import com.ralrobex.health.doctor.bean.goods.GoodsIndexData
import com.ralrobex.health.doctor.bean.goods.GoodsTab
import com.ralrobex.health.doctor.fragments.goods.GoodsItemListFragment
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.AdBannerAdapter
import com.ralrobex.health.doctor.utils.GsonUtils.parseObject
import com.ralrobex.health.doctor.view.dachshundtablayout.DachshundIndicator
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import kotlinx.android.synthetic.main.activity_doctor_mall.*

class DoctorMallActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener {

    // Reading this before the first successful index reply throws
    // UninitializedPropertyAccessException, because it is assigned only in onRequestSuccess.
    private lateinit var goodsIndexData: GoodsIndexData
    // Anonymous subclass with no item types of its own; GoodsBean rows are registered on it in
    // initViewStatus.
    private val goodsBeanAdapter: BaseAdapter<BaseListBean, BaseViewHolder> = object : BaseAdapter<BaseListBean, BaseViewHolder>() {}


    override fun isUniteBarColor(): Boolean = false;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doctor_mall)
        // Runs after setContentView so the synthetic view reference exists, and before the request
        // so that addData lands in an adapter already attached to the list.
        initViewStatus()
        getGoodsIndexData()
    }

    private fun initViewStatus() {
        goodsBeanAdapter.setOnItemClickListener(this)
        goodsBeanAdapter.addItemType(GoodsBean::class.java, R.layout.item_good_goods, GoodsItemComponent())
        datas_container_more_goods.setAdapter(goodsBeanAdapter)
    }

    override fun onRequestSuccess(api: Api, response: Response) {
        super.onRequestSuccess(api, response)
        if (response.isSuccess) {
            // Replies for any other Api are ignored here.
            if (api == Api.docGoodsIndexData) {
                goodsIndexData = parseObject(response.data, GoodsIndexData::class.java)
                parseGoodsIndexData(goodsIndexData)
            }
        }
    }

    private fun getGoodsIndexData() {
        val requestData = RequestData.newInstance(Api.docGoodsIndexData)
        requestWithProgressByGet(requestData)
    }

    private fun parseGoodsIndexData(indexData: GoodsIndexData) {
        val ads = indexData.ads
        // A null ads list throws on the !!, while an empty list hides the banner.
        if (ads!!.size > 0) {
            banner_doctor_mall.visibility = View.VISIBLE
            (banner_doctor_mall as Banner<Ad, AdBannerAdapter>).run {
                visibility = View.VISIBLE
                setAdapter(AdBannerAdapter(indexData.ads!!).apply {
                    eventTrack = "doctorCreditMallBanner"
                    bannerType = "DOCTOR_CREDIT_MALL_BANNER"
                }).setIndicator(RectangleIndicator(banner_doctor_mall.context)).start()
            }
        } else {
            banner_doctor_mall.visibility = View.GONE
        }

        val recGoods = indexData.recGoods
        if (recGoods!!.size > 0) {
            // Caps the list at six items. For example, 10 recommended goods give subList(0, 6),
            // which is items 0 to 5, and 4 goods are all added.
            goodsBeanAdapter.addData(if (indexData.recGoods!!.size > 6) indexData.recGoods!!.subList(0, 6) else indexData.recGoods!!)
        }

        val cates = indexData.cates
        // With no categories, the pager never gets an adapter and the tabs stay empty.
        if (cates!!.size > 0) {
            initViewPager(indexData.cates!!)
        }
    }

    private fun initViewPager(cates: List<GoodsTab>) {
        val fragments = ArrayList<Fragment>()
        val tabTitles = ArrayList<String>()
        // The first tab is the catch-all tab with tag id -1, so tab n+1 maps to cates[n]. For
        // example, cates [A, B] give titles [全部, A, B] and three fragments in the same order.
        tabTitles.add("全部")
        val itemListFragment = GoodsItemListFragment()
        itemListFragment.setTagId(-1)
        fragments.add(itemListFragment)
        for (goodsTab in cates) {
            tabTitles.add(goodsTab.cname!!)
            val goodsItemListFragment = GoodsItemListFragment()
            // Each category page is keyed by its gcid, while the catch-all page uses setTagId(-1)
            // instead.
            goodsItemListFragment.docGcid = goodsTab.gcid
            fragments.add(goodsItemListFragment)
        }
        fragment_container.adapter = FragmentContentAdapter(supportFragmentManager, fragments, tabTitles)
        tab_goods.setAnimatedIndicator(DachshundIndicator(tab_goods))
        // Setting the limit to the page count keeps every category fragment alive while swiping
        // instead of recreating it.
        fragment_container.offscreenPageLimit = fragments.size
        // Called after the adapter is set, so the tabs take their titles from tabTitles.
        tab_goods.setupWithViewPager(fragment_container)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position indexes the adapter's data, and rows that are not GoodsBean do nothing.
        val data = adapter!!.data.get(position)
        if (data is GoodsBean) {
            val bundle = Bundle()
            bundle.putLong("ID", data.gid)
            openActivity(GoodsDetailActivity::class.java, bundle)
        }
    }

    // Only the tv_mall_record id is handled, and clicks from any other view are ignored.
    fun onViewClicked(view: View) {
        if (view.id == R.id.tv_mall_record) openActivity(ExchangeOrderListActivity::class.java)
    }
}
