/*
 * Shows a bottom dialog where the user picks up to 6 diseases from a paged server list, or from
 * paged search results, into a separate row of selected tags. Rows of both lists report clicks to
 * this class, which updates the selection held by `OtherTagDiseaseComponent` and tells
 * `OnTagChangedListener`. `currentPage`, `requestSeq` and `lastSearchText` are shared by the
 * full-list and search requests. They decide which page is asked for, which responses are applied
 * and what load-more continues. `show` fills `seletedList`, and `setView` reads it.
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
import com.ralrobex.health.doctor.adapters.component.OtherTagDiseaseComponent
import com.ralrobex.health.doctor.adapters.component.TagDiseaseSeletedComponent
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.health.DiseaseData
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.HttpUtils
import com.ralrobex.health.doctor.utils.ToastUtils
import com.ralrobex.health.doctor.utils.Utils
import com.ralrobex.health.doctor.widget.BaseBottomDialog
import com.zaaach.citypicker.adapter.decoration.DividerItemDecoration

class AddOtherTagAlertFragment : BaseBottomDialog(), BaseQuickAdapter.OnItemChildClickListener, TextView.OnEditorActionListener, BaseQuickAdapter.RequestLoadMoreListener {
    lateinit var otherSearchInput: EditText
    /**
     * Set after the first `setView`, so `bindToRecyclerView` runs only once for the lazily created
     * `otherAdapter`.
     */
    var isInit = false
    lateinit var otherTagDiseaseSelected: RecyclerView
    lateinit var otherTagDatasContainer: RecyclerView
    /**
     * The component gets the `seletedList` instance itself, so `show` changes that list's contents
     * rather than replacing it.
     */
    val otherAdapter: BaseAdapter<DiseaseData, BaseViewHolder> by lazy {
        val adapter = object : BaseAdapter<DiseaseData, BaseViewHolder>() {

        }
        adapter.addItemType(DiseaseData::class.java, R.layout.item_other_tag_disease, OtherTagDiseaseComponent(seletedList))
        adapter.setOnItemChildClickListener(this)
        adapter.setOnLoadMoreListener(this)
        adapter
    }
    var seletedList: MutableList<DiseaseData> = ArrayList()
    /**
     * Uses the same child-click listener as `otherAdapter`; `onItemChildClick` tells the two apart
     * by the clicked view id.
     */
    val seletedAdapter: BaseAdapter<BaseListBean, BaseViewHolder> by lazy {
        val adapter = object : BaseAdapter<BaseListBean, BaseViewHolder>() {

        }
        adapter.addItemType(DiseaseData::class.java, R.layout.item_tag_disease_selected, TagDiseaseSeletedComponent())
        adapter.setOnItemChildClickListener(this)
        adapter
    }
    /**
     * `lastOffset` and `lastPosition` hold the top visible row and its pixel top, saved before a
     * data change and restored after it.
     */
    private var lastOffset = 0
    private var lastPosition = 0
    internal var currentPage = 0
    /**
     * Each request increments this and captures the value; callbacks from an older request see a
     * mismatch and return. For example, a page load with seq 3 is overtaken by a search with seq
     * 4, so the late page-3 response is dropped.
     */
    private var requestSeq = 0
    /**
     * Null means the full list is shown; otherwise it holds the text of the last started search.
     */
    private var lastSearchText: String? = null
    private var onTagChangedListener: OnTagChangedListener? = null

    interface OnTagChangedListener {
        fun onChanged(diseaseData: DiseaseData, isAdd: Boolean)
    }

    override fun getHeightScaleFactor() = 0.8f

    override fun getLayoutId() = R.layout.fragment_add_other_tag_alert

    /**
     * Resets paging, clears both adapters, refills the selected row from `seletedList` and
     * requests the first full-list page.
     */
    override fun setView(view: View) {
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener { dismiss() }
        otherSearchInput = view.findViewById(R.id.other_search_input)
        otherSearchInput.setOnEditorActionListener(this)
        otherTagDiseaseSelected = view.findViewById(R.id.other_tag_disease_selected_flowlayout)
        otherTagDiseaseSelected.adapter = seletedAdapter
        otherTagDatasContainer = view.findViewById(R.id.otherTagDatasContainer)
        (otherTagDatasContainer.layoutManager as LinearLayoutManager).stackFromEnd = true
        otherTagDatasContainer.adapter = otherAdapter
        if (!isInit) {
            otherAdapter.bindToRecyclerView(otherTagDatasContainer)
        }
        otherTagDatasContainer.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.Margin(15, 0, 15, 0), Color.parseColor("#21979797")))
        currentPage = 0
        otherAdapter.clear()
        seletedAdapter.clear()
        seletedAdapter.addData(seletedList)
        loadOtherTagData(false)
        isInit = true
    }

    /**
     * A fresh load (`isLoadMore` false) restarts at page 0 and clears `lastSearchText`, so later
     * load-more stays on the full list. The page index is sent under both `currentPage` and
     * `page`, with 15 items per page.
     */
    fun loadOtherTagData(isLoadMore: Boolean) {
        if (!isLoadMore) {
            currentPage = 0
            lastSearchText = null
        }
        val seq = ++requestSeq
        HttpUtils.requestWithCallback(RequestData.newInstance(Api.vDis1).addNVP("currentPage", currentPage).addNVP("page", currentPage).addNVP("pageSize", 15), object : HttpUtils.HttpOnPageSizeCallback(15) {
            override fun onLoadSuccess(api: Api?, responseData: Response?) {
                if (seq != requestSeq) return
                // Only a fresh load replaces the rows; load-more appends to them.
                if (!isLoadMore) otherAdapter.clear()
                val datas = GsonUtils.parseList(responseData?.data, DiseaseData::class.java)
                addDataToList(datas, isLoadMore)
                // Scrolls to the top only for the first page. This is checked before the increment
                // below.
                if (currentPage == 0) otherTagDatasContainer.scrollToPosition(0)
                // Advances only after a successful response, so a failed request asks for the same
                // page again. After pages 0 and 1 arrive, the value is 2.
                currentPage++
            }

            // An empty result clears the old rows and shows the no-data layout.
            override fun onPull2RefreshSuccessNoData() {
                if (seq != requestSeq) return
                otherAdapter.clear()
                otherAdapter.setEmptyView(R.layout.search_no_data)
            }

            override fun onLoadMoreEnd() {
                if (seq != requestSeq) return
                otherAdapter.loadMoreEnd()
            }

            override fun onLoadMoreCompelet() {
                if (seq != requestSeq) return
                otherAdapter.loadMoreComplete()
            }
        })
    }

    /**
     * Works like `loadOtherTagData`, but also sends `disName`. A fresh search stores the text so
     * that `onLoadMoreRequested` continues with this search.
     */
    fun searchDiseases(isLoadMore: Boolean, text: CharSequence) {
        if (!isLoadMore) {
            currentPage = 0
            lastSearchText = text.toString()
        }
        val seq = ++requestSeq
        HttpUtils.requestWithCallback(RequestData.newInstance(Api.searchDiseases).addNVP("currentPage", currentPage).addNVP("page", currentPage).addNVP("disName", text).addNVP("pageSize", 15), object : HttpUtils.HttpOnPageSizeCallback(15) {
            override fun onLoadSuccess(api: Api?, responseData: Response?) {
                if (seq != requestSeq) return
                if (!isLoadMore) otherAdapter.clear()
                val datas = GsonUtils.parseList(responseData?.data, DiseaseData::class.java)
                addDataToList(datas, isLoadMore)
                currentPage++
            }

            override fun onPull2RefreshSuccessNoData() {
                if (seq != requestSeq) return
                otherAdapter.clear()
                otherAdapter.setEmptyView(R.layout.search_no_data)
            }

            override fun onLoadMoreEnd() {
                if (seq != requestSeq) return
                otherAdapter.loadMoreEnd()
            }

            override fun onLoadMoreCompelet() {
                if (seq != requestSeq) return
                otherAdapter.loadMoreComplete()
            }
        })
    }

    /**
     * Saves the scroll position before appending and restores it after, so an added page does not
     * move what the user sees.
     */
    fun addDataToList(datas: List<DiseaseData>, isLoadMore: Boolean) {
        getPositionAndOffset(otherTagDatasContainer)
        otherAdapter.addData(datas)
        scrollToPosition(otherTagDatasContainer)
    }

    /**
     * Serves both adapters, so `position` indexes whichever adapter fired the click.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val id = view?.id
        val o = adapter?.data?.get(position)
        when (id) {
            R.id.tv_disease_name_add -> {
                if (o !is DiseaseData) return
                // Rows already selected ignore further add clicks.
                if (o.isSelected) return
                // The 6-item limit counts the component's selection, not `seletedList`.
                val size = otherComponent.seletedTagDisease.size
                if (size >= 6) {
                    ToastUtils.showToast("最多只能添加6个疾病哦~")
                    return
                }
                if (!otherComponent.isContainDisease(o)) {
                    // The listener is told before the local selection changes.
                    onTagChangedListener?.onChanged(o, true)
                    getPositionAndOffset(otherTagDatasContainer)
                    o.isSelected = true
                    otherComponent.seletedTagDisease.add(o)
                    // Redraws all rows so the added one shows as selected; the scroll position
                    // saved just above is restored afterwards.
                    adapter?.notifyDataSetChanged()
                    seletedAdapter.addData(o)
                    scrollToPosition(otherTagDatasContainer)
                }
            }
            // Fired from the selected row. `o` was read before this removal, so it still refers to
            // the removed disease.
            R.id.img_delete_disease_name_seleted -> {
                seletedAdapter.remove(position)
                val disease = o as DiseaseData
                // Only redraws the list when the disease was part of the component's selection.
                if (otherComponent.isContainDisease(disease)) {
                    otherComponent.remove(disease)
                    otherAdapter.notifyDataSetChanged()
                }
                o?.also { onTagChangedListener?.onChanged(disease, false) }
            }
        }
    }

    /**
     * Reading this creates `otherAdapter` if it does not exist yet, since the component is
     * registered inside its lazy block.
     */
    val otherComponent: OtherTagDiseaseComponent
        get() = otherAdapter.getComponent<OtherTagDiseaseComponent>(R.layout.item_other_tag_disease)

    private fun getPositionAndOffset(mRecyclerView: RecyclerView) {
        val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
        // The first attached child is the topmost visible row. With no rows attached, the
        // previously saved values are kept.
        val topView = layoutManager.getChildAt(0)
        if (topView != null) {
            lastOffset = topView.top
            lastPosition = layoutManager.getPosition(topView)
        }
    }

    /**
     * 重新定位
     */
    private fun scrollToPosition(ry: RecyclerView) {
        if (ry.layoutManager != null && lastPosition >= 0) {
            (ry.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(lastPosition, lastOffset)
        }
    }

    /**
     * On the keyboard search action, non-empty text starts a new search and empty text reloads the
     * full list. Returning false leaves the event unconsumed.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val text = v.text
            if (!Utils.isEmpty(text)) searchDiseases(false, text)
            else loadOtherTagData(false)
        }
        return false
    }

    /**
     * Only drops the disease from the component's selection. No adapter is refreshed and the
     * listener is not called.
     */
    fun remove(diseaseData: DiseaseData) {
        if (otherComponent.isContainDisease(diseaseData)) otherComponent.remove(diseaseData)
    }

    fun getOnTagChangedListener(): OnTagChangedListener? {
        return this.onTagChangedListener
    }

    fun setOnTagChangedListener(onTagChangedListener: OnTagChangedListener?) {
        this.onTagChangedListener = onTagChangedListener
    }

    /**
     * Copies into the existing list, which the component already holds, instead of assigning a new
     * one.
     */
    fun show(manager: FragmentManager, tag: String?, seletedList: List<DiseaseData>) {
        super.show(manager, tag)
        this.seletedList.clear()
        this.seletedList.addAll(seletedList)
    }

    /**
     * Load-more follows the last started search: search results page on after a search, the full
     * list otherwise.
     */
    override fun onLoadMoreRequested() {
        val text = lastSearchText
        if (text != null) searchDiseases(true, text)
        else loadOtherTagData(true)
    }
}
