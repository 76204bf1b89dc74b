/*
 * Shows a doctor-finding screen: its header comes from one search-index request, and its list
 * below holds doctors from a paged list request. initDatas binds the views and wires the fixed
 * click targets, then calls onRefresh, which sends both requests. onRequestSuccess passes the
 * doctorList reply to the base list handling and sends any other reply into initNetData, which
 * builds the disease tags, up to four department cells and the ad banner. Tapping a disease, a
 * department or a doctor row opens a further screen and passes it that item's id or object.
 */
package com.ralrobex.health.doctor.activities.doctor

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseListActivity
import com.ralrobex.health.doctor.activities.SortVideoActivity
import com.ralrobex.health.doctor.activities.search.SearchActivityNew
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.DoctorPostDiseaseTagAdapter2
import com.ralrobex.health.doctor.adapters.component.doctor.ItemFindDoctorComponent
import com.ralrobex.health.doctor.bean.Ad
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.doctor.Doctor
import com.ralrobex.health.doctor.bean.health.DiseaseData
import com.ralrobex.health.doctor.bean.health.DiseaseTagData
import com.ralrobex.health.doctor.bean.search.FindDocterData
import com.ralrobex.health.doctor.fragments.search.SearchType
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.AdBannerAdapter
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.glide.GlideUtils
import com.ralrobex.health.doctor.view.CellParentView
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout
import com.ralrobex.health.doctor.view.TitleBar
import com.ralrobex.health.doctor.widget.FontTextview
import com.youth.banner.Banner

/**
 * Serves as its own title-bar back listener, so a back press from the title bar goes through
 * openMain.
 */
class QuickFindDoctorNewActivity : BaseListActivity(), TitleBar.OnBackListener {
    override fun getResource(): Any {
        return R.layout.activity_quick_find_doctor_new
    }

    /**
     * The order matters: views are bound and click listeners set before onRefresh sends the
     * requests whose replies fill those views.
     */
    override fun initDatas() {
        ButterKnife.bind(this)
        initViewData()
        onRefresh()
    }

    private fun requestDoctorList() {
        requestWithProgress(RequestData(Api.doctorList))
    }

    /**
     * Asks for 3 retries through retry(3); the doctor list request gets no such setting.
     */
    private fun requestDoctorSearchIndex() {
        val data = RequestData(Api.doctorSearchIndex)
        data.retry(3)
        requestWithProgress(data)
    }

    var componentSearchInput: EditText? = null

    override fun back() {
        openMain()
    }

    /**
     * The empty body means a failed request leaves the header sections as the layout first shows
     * them and never reaches the base class error handling.
     */
    override fun onRequestError(api: Api, response: Response) {}
    override fun onRequestSuccess(api: Api, response: Response) {
        // Only the doctorList reply goes to the base class list flow; any other api's data is
        // parsed as FindDocterData, so the search index reply is the one expected in the else
        // branch.
        if (Api.doctorList == api) super.onRequestSuccess(api, response) else {
            val resultDatas = mGson.fromJson(response.data, FindDocterData::class.java)
            initNetData(resultDatas)
        }
    }

    /**
     * Fills the three header sections from one index reply. Disease tags and the banner are hidden
     * when their list is null or empty. Departments are hidden only when the list is empty; a null
     * list leaves them as they were.
     */
    private fun initNetData(resultDatas: FindDocterData) { // 常见疾病
        val diseaseTagData = DiseaseTagData()
        diseaseTagData.allDiseases = resultDatas.commonDiseaseList
        if (resultDatas.commonDiseaseList != null && resultDatas.commonDiseaseList!!.size > 0) {
            val adapter = DoctorPostDiseaseTagAdapter2(this@QuickFindDoctorNewActivity, resultDatas.commonDiseaseList)
            adapter.setFloatViewStyle(DoctorPostDiseaseTagAdapter2.FloatViewStyle(R.drawable.bg_float_view_style_f5, -0x99999a))
            // A tag tap opens AllQuickFindDoctorsActivity with the tapped disease's disId and
            // disName in the bundle.
            adapter.setOnItemClickListener(object : TagAdapter.OnItemClickListener<DiseaseData> {
                override fun onItemClick(parent: View, data: DiseaseData, position: Int) {
                    val bundle = Bundle()
                    bundle.putLong("disId", data.disId)
                    bundle.putString("disName", data.disName)
                    openActivity(AllQuickFindDoctorsActivity::class.java, bundle)
                }
            })
            findViewById<TagFlowLayout>(R.id.component_tag_flow_layout).adapter = adapter
        } else {
            findViewById<View>(R.id.tv_good_title).visibility = View.GONE
            findViewById<TagFlowLayout>(R.id.component_tag_flow_layout).visibility = View.GONE
        }

        // 常见科室
        val depts = resultDatas.depts
        if (depts != null) {
            if (depts.size > 0) {
                // Caps the cells at four: 7 departments give size 4, so depts[0] to depts[3] are
                // shown, while 2 departments give size 2.
                val size = if (resultDatas.depts!!.size > 4) 4 else resultDatas.depts!!.size
                // The container is cleared first, so a refresh replaces the old cells instead of
                // adding more after them.
                findViewById<CellParentView>(R.id.all_in_kepts).removeAllViews()
                var i = 0
                // Here size is at least 1 because depts.size > 0, so the do-while body runs
                // exactly size times, with i going from 0 to size - 1.
                if (size > 0) {
                    do {
                        val dept = resultDatas.depts!![i++]
                        // The view is inflated with no parent, so MarginLayoutParams are set by
                        // hand for full width and wrapped height.
                        val view = layoutInflater.inflate(R.layout.item_quick_find_doctor_kept,
                                null, false)
                        view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                        val imgKept = view.findViewById<ImageView>(R.id.img_kept)
                        val tvKeptName = view.findViewById<TextView>(R.id.tv_kept_name)
                        val tvKeptDes = view.findViewById<TextView>(R.id.tv_kept_des)
                        GlideUtils.loadCircleImage(this@QuickFindDoctorNewActivity, dept.img, R.mipmap.yishengzhuye_yisheng_moren,
                                R.mipmap.yishengzhuye_yisheng_moren, imgKept)
                        tvKeptName.text = dept.dname
                        tvKeptDes.text = dept.remark
                        // Each click lambda captures its own dept, so every cell passes its own
                        // department as the DEPT extra.
                        view.setOnClickListener {
                            val intent = getIntent(AllQuickFindDoctorsActivity::class.java)
                            if (intent != null) {
                                intent.putExtra("DEPT", dept)
                                startActivity(intent)
                            }
                        }
                        findViewById<CellParentView>(R.id.all_in_kepts).addView(view)
                    } while (i < size)
                }
                findViewById<CellParentView>(R.id.all_in_kepts).visibility = View.VISIBLE
            } else {
                findViewById<CellParentView>(R.id.all_in_kepts).visibility = View.GONE
            }
        }

        // banner 图
        val ads = resultDatas.ads
        // The banner is started only when there is at least one ad; otherwise the view is hidden.
        if (ads != null && ads.isNotEmpty()) { // banner
            val bannerAdapter = AdBannerAdapter(ads)
            bannerAdapter.bannerType = "FIND_DOCTOR_BANNER"
            bannerAdapter.eventTrack = "quickFindDoctorBanner"
            // setAdapter returns the banner, so start() is chained on the same call.
            findViewById<Banner<Ad, AdBannerAdapter>>(R.id.bannerView).setAdapter(bannerAdapter)
                    .start()
            findViewById<Banner<Ad, AdBannerAdapter>>(R.id.bannerView).visibility = View.VISIBLE
        } else {
            findViewById<Banner<Ad, AdBannerAdapter>>(R.id.bannerView).visibility = View.GONE
        }
    }

    /**
     * Wires taps that need no server data; the search input and the two links are null-checked, so
     * a layout without them still works.
     */
    private fun initViewData() { // 搜索按钮
        val inputView = findViewById<TextView>(R.id.component_search_input)
        if (inputView != null) {
            inputView.hint = "疾病|医院|医生"
            // Opens search with SEARCH_TYPE set to SearchType.DOCTOR.
            inputView.setOnClickListener { v -> openActivity(SearchActivityNew::class.java, "SEARCH_TYPE", SearchType.DOCTOR) }
        }
        // 全部科室
        findViewById<FontTextview>(R.id.tv_all_kepts)?.setOnClickListener { v -> openActivity(AllDeptsActivity::class.java) }
        /*全部疾病*/
        findViewById<FontTextview>(R.id.tv_all_disease)?.setOnClickListener { v ->
            val intent = getIntent(SortVideoActivity::class.java)
            // The destination receives from = 2.
            intent.putExtra("from", 2)
            startActivity(intent)
        }
    }

    /**
     * Parses the page as Doctor items and adds them after the rows already in the adapter.
     */
    override fun onPull2LoadMoreSuccess(api: Api, responseData: Response) {
        mAdapter.addData(GsonUtils.parseList(responseData.data, Doctor::class.java))
    }

    /**
     * Adds with addData just like load more; this override does not clear earlier rows itself.
     */
    override fun onPull2RefreshSuccess(api: Api, responseData: Response) {
        mAdapter.addData(GsonUtils.parseList(responseData.data, Doctor::class.java))
    }

    override fun getListAdapter(): BaseAdapter<*, *> {
        // An empty anonymous subclass whose only setup maps Doctor items to
        // component_item_find_doctor drawn by ItemFindDoctorComponent.
        val adapter: BaseAdapter<BaseListBean, BaseViewHolder> = object : BaseAdapter<BaseListBean, BaseViewHolder>() {}
        adapter.addItemType(Doctor::class.java, R.layout.component_item_find_doctor,
                ItemFindDoctorComponent())
        return adapter
    }

    /**
     * Each refresh runs the base refresh first, then asks for both the header index and the doctor
     * list again.
     */
    override fun onRefresh() {
        super.onRefresh()
        requestDoctorSearchIndex()
        requestDoctorList()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // The row is read from the clicked adapter's data by position; rows that are not Doctor
        // items do nothing beyond the base handling.
        val data = adapter.data[position]
        if (data is Doctor) {
            // Passes the doctor's did as doctorId, with type set to 2.
            val intent = getIntent(DoctorNew2Activity::class.java)
            intent.putExtra("doctorId", data.did)
            intent.putExtra("type", 2)
            startActivity(intent)
        }
    }
}
