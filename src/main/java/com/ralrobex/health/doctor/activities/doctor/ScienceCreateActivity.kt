/*
 * Shows a creation screen for doctors: a list of activity items fetched with actPos 2, plus
 * buttons to post an article, view one's own articles and open two fixed web pages. initDatas
 * binds the ButterKnife click handlers and then calls onRefresh, whose reply is parsed as Ad
 * items. Load more is turned off after every reply, so the list holds only the first page. An
 * empty first reply hides the title and the scroll area, and tapping an item tags it and passes it
 * to ArouterControler.
 */
package com.ralrobex.health.doctor.activities.doctor

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.widget.NestedScrollView

import butterknife.ButterKnife
import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseListActivity
import com.ralrobex.health.doctor.activities.LocaleWebActivity
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.component.main.DoctorActivitiesComponent
import com.ralrobex.health.doctor.bean.Ad
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.controler.ArouterControler
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.widget.FontTextview

class ScienceCreateActivity: BaseListActivity() {

    override fun getResource(): Any {
        return R.layout.activity_science_create
    }

    override fun initDatas() {
        ButterKnife.bind(this)
        onRefresh()
    }

    /**
     * tv_question and tv_rule are bound here too, but no branch matches them, so only
     * onViewClickedToWeb acts on those taps.
     */
    @OnClick(R.id.img_my_article, R.id.img_send_article, R.id.tv_question, R.id.tv_rule)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.img_send_article -> {
                val bundle = Bundle()
                // The post screen receives POST_TYPE = 1.
                bundle.putInt("POST_TYPE", 1)
                openActivity(LocaleWebActivity::class.java, bundle)
            }
            R.id.img_my_article ->{
                openActivity(DoctorsArticlesActivity::class.java)
            }
        }
    }

    /**
     * Each of the two ids opens HealthScienceContentActivity with its own fixed url extra.
     */
    @OnClick(R.id.tv_question, R.id.tv_rule)
    fun onViewClickedToWeb(view: View) {
        val intent = Intent(applicationContext, HealthScienceContentActivity::class.java)
        intent.putExtra("url", when(view.id) {
            R.id.tv_question -> "https://portal.example/m/#/pages/sharePages/shareArticle/index?isShare=1&id=348923919861948416"
            R.id.tv_rule -> "https://portal.example/m/#/pages/sharePages/shareArticle/index?isShare=1&id=348924329624477696"
            else -> ""
        })
        startActivity(intent)
    }

    override fun onRefresh() {
        super.onRefresh()
        docActList()
    }

    /**
     * Adds nothing to the base behaviour; load more is switched off after each reply anyway.
     */
    override fun onLoadMoreRequested() {
        super.onLoadMoreRequested()
    }


    override fun getListAdapter(): BaseAdapter<*, *> {
        val baseAdapter = object : BaseAdapter<BaseListBean, BaseViewHolder>() {}
        baseAdapter.addItemType(Ad::class.java, R.layout.item_create_activity, DoctorActivitiesComponent())
        return baseAdapter
    }

    override fun onPull2RefreshSuccess(api: Api?, responseData: Response?) {
        mAdapter.addData(GsonUtils.parseList(responseData?.data, Ad::class.java))
        // Turned off right after the first page, so pull-to-load never asks for a second one.
        mAdapter.setEnableLoadMore(false)
    }

    override fun onPull2LoadMoreSuccess(api: Api?, responseData: Response?) {
        mAdapter.addData(GsonUtils.parseList(responseData?.data, Ad::class.java))
        mAdapter.setEnableLoadMore(false)
    }

    fun docActList (){
        // The request carries actPos = 2 as a name-value pair.
        requestWithProgress(RequestData.newInstance(Api.docActList).addNVP("actPos", 2))
    }

    /**
     * When the first reply is empty, the section title and the whole scroll area are hidden.
     */
    override fun onPull2RefreshSuccessNoData() {
        findViewById<FontTextview>(R.id.tv_create_title).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.nestedScrollView).visibility = View.GONE
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val data = adapter.data[position]
        if (data is Ad) {
            // eventTrack is set before routing so that the ad carries this list's tracking name
            // along with it.
            data.eventTrack = "doctorClientCreationActivityList"
            ArouterControler.arouterAd(applicationContext, data)
        }
    }
}
