/*
 * Shows a bottom-sheet dialog for picking a hospital, either from a list loaded when it opens or
 * from a name search, and reports the choice through OnHospitalChangedListener. setView wires the
 * views, binds the shared adapter and, when isNeedShowHotHospital is set, fetches the first page.
 * Pressing search on the keyboard or tapping the search button replaces the list with search
 * results. Paging state lives in currentPage and mSortTime: a fresh request resets both to 0, and
 * a load-more takes mSortTime from the last row's sortTime. show copies the already chosen
 * hospitals into seletedList, which the item component also receives.
 */
package com.ralrobex.health.doctor.view

import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.component.AddHospitalAlertComponent
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.hospital.HotHospital
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.HttpUtils
import com.ralrobex.health.doctor.utils.Utils
import com.ralrobex.health.doctor.widget.BaseBottomDialog
import com.zaaach.citypicker.adapter.decoration.DividerItemDecoration

/**
 * The dialog itself serves as the adapter's child-click and load-more listener and as the input's
 * editor-action listener.
 */
class AddHospitalAlertFragment : BaseBottomDialog(), BaseQuickAdapter.OnItemChildClickListener, TextView.OnEditorActionListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    lateinit var otherTextView: TextView
    lateinit var otherSearchInput: EditText
    lateinit var tvSearchHospital: TextView
    var onHospitalChangedListener: OnHospitalChangedListener? = null

    /**
     * When false, the "other" entry starts hidden and nothing loads on open; a search that returns
     * rows, or none, reveals it.
     */
    var isNeedShowHotHospital = true

    override fun getLayoutId() = R.layout.fragment_add_hospital_alert

    /**
     * Built on first use in setView; the component is handed this same seletedList object, which
     * show refills in place rather than replacing.
     */
    val hospitalListAdapter: BaseAdapter<BaseListBean, BaseViewHolder> by lazy {
        object : BaseAdapter<BaseListBean, BaseViewHolder>() {}.apply {
            addItemType(HotHospital::class.java, R.layout.item_other_tag_disease, AddHospitalAlertComponent(seletedList))
            setOnItemChildClickListener(this@AddHospitalAlertFragment)
            setOnLoadMoreListener(this@AddHospitalAlertFragment)
        }
    }

    var editHint: String? = null
    /**
     * Guards bindToRecyclerView so the adapter is bound only on the first setView; set to true at
     * the end of setView.
     */
    var isInit = false
    private var lastPosition = 0
    private var lastOffset = 0
    /**
     * Cursor sent as sortTime: 0 starts from the top, otherwise it is the sortTime of the last row
     * loaded.
     */
    var mSortTime: Long = 0
    private var currentPage: Int = 0
    lateinit var hospitalDataContainer: RecyclerView
    var seletedList: MutableList<HotHospital> = ArrayList()

    override fun getHeightScaleFactor(): Float {
        return 0.8f
    }

    override fun setView(view: View) {

        otherTextView = view.findViewById(R.id.tv_disease_name)
        otherTextView.isSelected = true
        otherTextView.visibility = if (isNeedShowHotHospital)View.VISIBLE else View.GONE
        otherTextView.setOnClickListener {
            dismiss()
            // Picking "other" closes the dialog first, then reports a new HotHospital carrying
            // only the fixed name, with isAdd true.
            onHospitalChangedListener?.onChanged(HotHospital().apply { hname = "其他" }, true)
        }

        otherSearchInput = view.findViewById(R.id.other_search_input)
        tvSearchHospital = view.findViewById(R.id.tv_search_hospital)
        tvSearchHospital.setOnClickListener {
            // Searches only for non-empty text, and always as a fresh search rather than a
            // load-more.
            if (!Utils.isEmpty(otherSearchInput.text)) searchListHosByStr(false, otherSearchInput.text)
        }
        if (editHint != null)
            otherSearchInput.hint = editHint
        otherSearchInput.setOnEditorActionListener(this)
        hospitalDataContainer = view.findViewById(R.id.hospital_data_container)
        hospitalDataContainer.adapter = hospitalListAdapter
        if (!isInit) hospitalListAdapter.bindToRecyclerView(hospitalDataContainer)
        hospitalDataContainer.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.Margin(15, 0, 15, 0), Color.parseColor("#21979797")))

        // Drops rows left from an earlier showing before loading anew.
        hospitalListAdapter.clear()
        if (isNeedShowHotHospital) {
            loadHostListHos(false)
        }
        isInit = true

        // Raises the keyboard on the input 800 ms after setView, when the posted action runs.
        hospitalDataContainer.postDelayed({ Utils.showKey(otherSearchInput) }, 800)
    }

    /**
     * Resets the cursor for a first page. On success the rows are cleared unless loading more, the
     * parsed rows are appended, the list scrolls to the top and loading is marked ended;
     * currentPage is not advanced here.
     */
    fun loadHostListHos(isLoadMore: Boolean) {
        if (!isLoadMore) {
            currentPage = 0
            mSortTime = 0
        }
        HttpUtils.requestWithCallback(RequestData.newInstance(Api.listHos)
                .addNVP("currentPage", currentPage)
                .addNVP("sortTime", mSortTime), object : HttpUtils.HttpOnPageSizeCallback() {
            override fun onLoadSuccess(api: Api?, responseData: Response?) {
                if (!isLoadMore) hospitalListAdapter?.clear()
                hospitalListAdapter?.addData(GsonUtils.parseList(responseData?.data, HotHospital::class.java))
                hospitalDataContainer.scrollToPosition(0)
                hospitalListAdapter.loadMoreEnd()
            }
        })
    }


    /**
     * Searches hospitals by name from the current cursor. On success a fresh search clears the
     * rows, new rows are appended and currentPage is incremented; e.g. a first search sends
     * currentPage 0 and sortTime 0, leaving currentPage at 1 for the next load-more.
     */
    fun searchListHosByStr(isLoadMore: Boolean, text: CharSequence) {
        if (!isLoadMore) {
            currentPage = 0
            mSortTime = 0
        }
        HttpUtils.requestWithCallback(RequestData.newInstance(Api.listHosByStr)
                .addNVP("currentPage", currentPage)
                .addNVP("hname", text)
                .addNVP("sortTime", mSortTime), object : HttpUtils.HttpOnPageSizeCallback(15) {
            override fun onLoadSuccess(api: Api?, responseData: Response?) {
                if (!isLoadMore) hospitalListAdapter?.clear()
                var list = GsonUtils.parseList(responseData?.data, HotHospital::class.java)
                addDataToList(list, isLoadMore)

                currentPage++
            }

            // With no results, the empty-state layout is shown when the hot list is in use;
            // otherwise the "other" entry is revealed so a choice is still offered.
            override fun onPull2RefreshSuccessNoData() {
                hospitalListAdapter?.clear()
                if (isNeedShowHotHospital) {
                    hospitalListAdapter?.setEmptyView(R.layout.search_no_data)
                } else {
                    otherTextView.visibility = View.VISIBLE
                }
            }

            override fun onLoadMoreEnd() {
                hospitalListAdapter.loadMoreEnd()
            }

            override fun onLoadMoreCompelet() {
                hospitalListAdapter.loadMoreComplete()
            }
        })
    }

    /**
     * Appends rows and makes the "other" entry visible whenever results arrive.
     */
    fun addDataToList(datas: List<HotHospital>, isLoadMore: Boolean) {
        hospitalListAdapter.addData(datas)
        if (otherTextView.visibility == View.GONE) {
            otherTextView.visibility = View.VISIBLE
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Stops when the adapter or the row at position is null.
        val hospitalDetail: Any? = adapter?.data?.get(position) ?: return
        if (view?.id == R.id.tv_disease_name_add && hospitalDetail is HotHospital) {
            // A hospital the component already holds is ignored, so it is not reported a second
            // time.
            if (otherComponent.isContainHospital(hospitalDetail)) {
                return
            }

            // The dialog closes only when a listener is set.
            onHospitalChangedListener?.let {
                it.onChanged(hospitalDetail, true)
                dismiss()
            }
        }
    }

    /**
     * Looks up the component registered for item_other_tag_disease on every access.
     */
    val otherComponent: AddHospitalAlertComponent
        get() = hospitalListAdapter.getComponent<AddHospitalAlertComponent>(R.layout.item_other_tag_disease)

    private fun getPositionAndOffset(mRecyclerView: RecyclerView) {

        val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
        //获取可视的第一个view
        val topView = layoutManager.getChildAt(0)
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.top
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView)
        }
    }


    private fun scrollToPosition(ry: RecyclerView) {
        if (ry.layoutManager != null && lastPosition >= 0) {
            (ry.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(lastPosition, lastOffset)
        }
    }

    /**
     * Returns true, consuming the action, only for the IME search action with non-empty text;
     * every other action returns false.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!Utils.isEmpty(v.text)) {
                searchListHosByStr(false, v.text)
                return true
            }
        }
        return false
    }


    /**
     * Removes from the component only if it holds the hospital; otherwise nothing changes.
     */
    fun remove(hospitalDetail: HotHospital) {
        if (otherComponent.isContainHospital(hospitalDetail)) {
            otherComponent.remove(hospitalDetail)
        }
    }

    /**
     * isAdd is true in every call made from this class.
     */
    interface OnHospitalChangedListener {
        fun onChanged(hospitalDetail: HotHospital, isAdd: Boolean)
    }

    /**
     * Calls the dialog's show before copying; the list is cleared and refilled in place, so the
     * component that shares it sees the new selections.
     */
    fun show(manager: FragmentManager, tag: String?, seletedList: List<HotHospital>) {
        super.show(manager, tag)
        this.seletedList.clear()
        this.seletedList.addAll(seletedList)
    }

    /**
     * The next page is keyed by the last loaded row's sortTime; a search follows only when the
     * input has text, so the list loaded on open never pages.
     */
    override fun onLoadMoreRequested() {
        val text = otherSearchInput.text
        val lastItem = hospitalListAdapter.data[hospitalListAdapter.size()-1] as HotHospital
        mSortTime = lastItem.sortTime
        if (!Utils.isEmpty(text)) searchListHosByStr(true, text)
    }
}
