/*
 * Shows a searchable, paged list of doctors that can be narrowed by department, by a condition
 * popup and by the text in the search box. Refresh and load-more both go through doctorList, which
 * reads shared state: mFromDept, mDeptCondition and the current search text. Each popup's dismiss
 * callback updates that state and then calls onRefresh. Load-more sends the last loaded doctor's
 * sortTime as the paging cursor, while a refresh sends "0".
 */
package com.ralrobex.health.doctor.activities.doctor

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseListActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.component.doctor.ItemFindDoctorComponent
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.DeptConditionBean
import com.ralrobex.health.doctor.bean.doctor.Dept
import com.ralrobex.health.doctor.bean.doctor.Doctor
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.Utils
import com.ralrobex.health.doctor.view.BasePopWindow
import com.ralrobex.health.doctor.view.DeptConditionSelectionPop
import com.ralrobex.health.doctor.view.DeptSelectPop
import kotlinx.android.synthetic.main.activity_all_quick_find_doctors.*

class AllQuickFindDoctorsActivity : BaseListActivity(),
        BasePopWindow.OnPopDimissListener<DeptConditionBean> {

    // Set in onInitFinished from the "DEPT" extra, or set to an empty Dept when that extra is
    // absent; the `!!` reads in onRefresh and onLoadMoreRequested depend on this.
    var mFromDept: Dept? = null

    // Registers only Doctor rows, so each Doctor bean is drawn with component_item_find_doctor
    // through ItemFindDoctorComponent.
    override fun getListAdapter(): BaseAdapter<*, *> = BaseAdapter<BaseListBean, BaseViewHolder>()
            .addItemType(Doctor::class.java,
                    R.layout.component_item_find_doctor, ItemFindDoctorComponent())

    override fun initDatas() {

    }

    override fun onInitFinished() {
        super.onInitFinished()
        intent?.run {
            mFromDept = getParcelableExtra("DEPT")
            mFromDept?.run {
                tv_dept.text = this.dname
            }

            if (mFromDept == null) {
                mFromDept = Dept()
            }
            extras?.run {
                getString("disName")?.run {
                    search_input.setText(this)
                }
            }
            // The first load runs only after the department and any "disName" search text have
            // been applied, so the first request already carries them.
            onRefresh()
        }
        tv_dept?.setOnClickListener {
            deptSelectPop.showAsDropDown(search_input)
        }

        tv_select?.setOnClickListener {
            deptConditionSelectPop.showAsDropDown(search_input)
        }

        // Picking a department replaces mFromDept and its label, then reloads the list from the
        // first page.
        deptSelectPop.run {
            setOnPopDimissListener(object : BasePopWindow.OnPopDimissListener<Dept> {
                override fun onPopDimiss(data: Dept) {
                    mFromDept = data
                    tv_dept.text = data.dname
                    onRefresh()
                }
            })
        }

        deptConditionSelectPop.setOnPopDimissListener(this)

        // Size both popups to fill the screen below the search box once the layout is ready
        titleBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                titleBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The 500 ms delay lets the screen finish settling before the popup height is
                // measured.
                titleBar.postDelayed({
                    val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")                                //获取status_bar_height资源的ID
                    // Falls back to -1 when the platform has no status_bar_height resource.
                    val statusBarHeightValue = if (statusBarHeightId > 0) resources.getDimensionPixelSize(statusBarHeightId) else -1        //根据资源ID获取响应的尺寸值

                    val dm = DisplayMetrics()
                    (applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm)

                    // For example, a 1920 px screen with search_input.bottom at 300 and a 72 px
                    // status bar gives 1920 - 300 + 72 = 1692 px for both popups.
                    var height = dm.heightPixels - search_input.bottom + statusBarHeightValue
                    deptConditionSelectPop.setHeight(height)
                    deptSelectPop.setHeight(height)
                }, 500)
            }
        })

    }

    override fun getResource(): Any = R.layout.activity_all_quick_find_doctors

    // Both success paths append the parsed Doctor list to the adapter rather than replacing its
    // data.
    override fun onPull2LoadMoreSuccess(api: Api, responseData: Response) {
        mAdapter.addData(GsonUtils.parseList(responseData.data, Doctor::class.java))
    }

    override fun onPull2RefreshSuccess(api: Api, responseData: Response) {
        mAdapter.addData(GsonUtils.parseList(responseData.data, Doctor::class.java))
    }

    // Optional parameters are added only when meaningful: hdId and searchStr only when non-empty,
    // grade only when it equals 1, and titleCodes only when the array has entries. sortTime is
    // always sent.
    fun doctorList(hdId: String = "",
                   grade: Int,
                   titleCodes: Array<String>, sortTime: String = "0", searchStr: String = "") {
        requestWithProgress(RequestData.newInstance(Api.doctorList)
                .addNVP("sortTime", sortTime)
                .apply {
                    if (!Utils.isEmpty(hdId)) {
                        addNVP("hdId", hdId)
                    }
                    if (!Utils.isEmpty(searchStr)) {
                        addNVP("searchStr", searchStr)
                    }
                    if (1 == grade) {
                        addNVP("grade", grade)
                    }
                    if (titleCodes.isNotEmpty()) {
                        addNVP("titleCodes", titleCodes)
                    }
                })
    }

    override fun onRefresh() {
        super.onRefresh()
        // The "only SanJia" flag becomes grade 1 and otherwise grade 0, so the grade filter is
        // dropped. The condition's deptIds are sent as titleCodes.
        doctorList(mFromDept!!.did, if (mDeptCondition.isOnlySanJia) 1 else 0,
                mDeptCondition.deptIds, searchStr = search_input.text.toString())
    }

    // Holds the filter state shared by onRefresh and onLoadMoreRequested, and it is updated only
    // by onPopDimiss.
    val mDeptCondition by lazy {
        DeptConditionBean()
    }

    override fun onPopDimiss(data: DeptConditionBean) {
        // Copies the fields into the existing bean instead of keeping the popup's object.
        mDeptCondition.deptIds = data.deptIds
        mDeptCondition.isOnlySanJia = data.isOnlySanJia
        onRefresh()
    }

    override fun onLoadMoreRequested() {
        super.onLoadMoreRequested()
        // Uses the last Doctor's sortTime as the cursor for the next page; if the list holds no
        // Doctor, no request is sent.
        getLastItem(Doctor::class.java)?.run {
            doctorList(mFromDept!!.did,
                    if (mDeptCondition.isOnlySanJia) 1 else 0,
                    mDeptCondition.deptIds, this.sortTime, search_input.text.toString())
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only Doctor rows open the detail screen, which receives the doctor's did and type 2.
        when (adapter.data[position]) {
            is Doctor -> {
                startActivity(getIntent(DoctorNew2Activity::class.java).apply {
                    putExtra("doctorId", (adapter.data[position] as Doctor).did)
                    putExtra("type", 2)
                })
            }
        }
    }

    // Both popups are built lazily on first access, which happens in onInitFinished when their
    // listeners are attached.
    val deptSelectPop by lazy {
        DeptSelectPop(this)
    }

    val deptConditionSelectPop by lazy {
        DeptConditionSelectionPop(this)
    }

    // Returns the inflated root view after setting its message and image; this@run refers to that
    // root, not to the TextView or ImageView.
    override fun getNodataView(): View = layoutInflater.inflate(R.layout.no_data_doctor_info, null, false).run {
        findViewById<TextView>(R.id.tv_nodata).run {
            text = "暂无找到符合条件的医生"
        }
        findViewById<ImageView>(R.id.img_nodata).run {
            setImageResource(R.mipmap.icon_no_post)
        }
        this@run
    }

}
