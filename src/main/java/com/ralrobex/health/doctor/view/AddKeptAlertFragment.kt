/*
 * Shows a bottom dialog where the user picks up to four disease tags from a paged list and can
 * remove them again from a row of selected tags. setView binds both lists, fills the selected row
 * from seletedList and loads the first page of the general list. A search action on the input
 * switches the source to a name search. currentPage and lastSearchText record which source and
 * page the next load-more request uses. Taps in either list go through onItemChildClick, which
 * updates the component's selection and reports each change to onTagChangedListener.
 */
package com.ralrobex.health.doctor.view

import android.util.TypedValue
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
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class AddKeptAlertFragment : BaseBottomDialog(), BaseQuickAdapter.OnItemChildClickListener, TextView.OnEditorActionListener, BaseQuickAdapter.RequestLoadMoreListener {


    lateinit var otherSearchInput: EditText

    lateinit var otherTagDiseaseSelected: RecyclerView
    lateinit var otherTagDatasContainer: RecyclerView

    /**
     * Set after the first setView, so bindToRecyclerView runs only once for the lazily created
     * otherAdapter even if the view is built again.
     */
    var isInit = false

    /**
     * The same list object is handed to OtherTagDiseaseComponent, so show refills it in place
     * rather than replacing it.
     */
    var seletedList: MutableList<DiseaseData> = mutableListOf()

    /**
     * 当前加载的页码
     */
    var currentPage = 0

    /**
     * Null means the general list is the current source; otherwise it holds the text of the last
     * started search.
     */
    private var lastSearchText: String? = null

    var onTagChangedListener: OnTagChangedListener? = null
    override fun getHeightScaleFactor(): Float {
        return 0.8f
    }


    override fun getLayoutId() = R.layout.fragment_add_kept_alert


    /**
     * The selected row is rebuilt from seletedList, and the general list restarts at page 0 on
     * every call.
     */
    override fun setView(view: View) {
        view.apply {
            otherSearchInput = findViewById(R.id.other_search_input)
            otherSearchInput.setOnEditorActionListener(this@AddKeptAlertFragment)

            otherTagDiseaseSelected = findViewById(R.id.other_tag_disease_selected_flowlayout)
            otherTagDiseaseSelected.adapter = seletedAdapter

            otherTagDatasContainer = findViewById(R.id.otherTagDatasContainer)
            val linearLayoutManager = otherTagDatasContainer.layoutManager as LinearLayoutManager
            // New items are laid out from the bottom of the list.
            linearLayoutManager.stackFromEnd = true

            otherTagDatasContainer.adapter = otherAdapter

            if (!isInit) {
                otherAdapter.bindToRecyclerView(otherTagDatasContainer)
            }
            // Converts 10 dp to pixels for the divider margins; at a density of 2.0 this gives 20
            // px.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    10f, this@AddKeptAlertFragment.context?.resources?.displayMetrics).toInt()
            otherTagDatasContainer.addItemDecoration(HorizontalDividerItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                    .margin(padding, padding)))
            otherAdapter.clear()
            seletedAdapter.clear()

            seletedAdapter.addData(seletedList)
            loadOtherTagData(false)
            isInit = true
        }
    }

    /**
     * With isLoadMore false, this resets to page 0 and clears the search text, so later load-more
     * calls page the general list.
     */
    fun loadOtherTagData(isLoadMore: Boolean) {
        if (!isLoadMore) {
            currentPage = 0
            lastSearchText = null
        }
        HttpUtils.requestWithCallback(
                RequestData
                        .newInstance(Api.vDis)
                        .addNVP("used", 1)
                        .addNVP("currentPage", currentPage)
                        .addNVP("offSize", 0)
                        .addNVP("pageSize", 15), object : HttpUtils.HttpOnPageSizeCallback() {
            // currentPage is only advanced here, so a failed request leaves it unchanged. A fresh
            // load sends page 0 and sets it to 1, and the next load-more sends page 1.
            override fun onLoadSuccess(api: Api, responseData: Response?) {
                if (!isLoadMore) {
                    otherAdapter.clear()
                }
                otherAdapter.addData(GsonUtils.parseList(responseData?.data, DiseaseData::class.java))
                // Only the first page of a fresh load jumps back to the top.
                if (currentPage == 0) {
                    otherTagDatasContainer.scrollToPosition(0)
                }
                currentPage++
            }

            override fun onLoadMoreEnd() {
                otherAdapter.loadMoreEnd()
            }

            override fun onLoadMoreCompelet() {
                otherAdapter.loadMoreComplete()
            }

        })
    }

    /**
     * One adapter serves both the general list and search results, and its component reads the
     * shared seletedList.
     */
    val otherAdapter: BaseAdapter<DiseaseData, BaseViewHolder> by lazy {
        object : BaseAdapter<DiseaseData, BaseViewHolder>() {
        }.apply {
            addItemType(DiseaseData::class.java, R.layout.item_other_tag_disease, OtherTagDiseaseComponent(seletedList))
            setOnItemChildClickListener(this@AddKeptAlertFragment)
            setOnLoadMoreListener(this@AddKeptAlertFragment)
        }
    }


    /**
     * 根据全词搜索结果
     * @param text 疾病名称
     */
    fun searchDiseases(isLoadMore: Boolean, text: CharSequence) {
        // Recording the text lets onLoadMoreRequested keep paging this search instead of the
        // general list.
        if (!isLoadMore) {
            currentPage = 0
            lastSearchText = text.toString()
        }
        HttpUtils.requestWithCallback(

                RequestData
                        .newInstance(Api.searchDiseases)
                        .addNVP("currentPage", currentPage)
                        .addNVP("disName", text)
                        .addNVP("pageSize", 15), object : HttpUtils.HttpOnPageSizeCallback(15) {
            override fun onLoadSuccess(api: Api, responseData: Response?) {
                if (!isLoadMore) {
                    otherAdapter.clear()
                }
                addDataToList(GsonUtils.parseList(responseData?.data, DiseaseData::class.java), isLoadMore)
                currentPage++
            }

            // When a fresh search finds nothing, the old results are cleared and a no-results view
            // is shown.
            override fun onPull2RefreshSuccessNoData() {
                otherAdapter.clear()
                otherAdapter.setEmptyView(R.layout.search_no_data)
            }

            override fun onLoadMoreEnd() {
                otherAdapter.loadMoreEnd()
            }

            override fun onLoadMoreCompelet() {
                otherAdapter.loadMoreComplete()
            }
        })
    }

    fun addDataToList(datas: List<DiseaseData>, isLoadMore: Boolean) {
        otherAdapter.addData(datas)
    }


    /**
     * Both adapters use this listener, so the item is looked up in whichever adapter sent the
     * click, before any removal.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter?.data?.get(position)
        when (view?.id) {
            R.id.tv_disease_name_add -> {
                if (data !is DiseaseData) {
                    return
                }
                if (data.isSelected) {
                    return
                }
                // The component's selected list is the limit, so a fifth pick is refused with a
                // toast.
                if (getOtherComponent().seletedTagDisease.size >= 4) {
                    ToastUtils.showToast("最多选择4个")
                    return
                }
                //             首先判断是否已经在添加列表中存在，如果已经存在则不重复添加
                if (!getOtherComponent().isContainDisease(data)) {
                    onTagChangedListener?.onChanged(data, true)
                    // Saves the scroll position before notifyDataSetChanged and restores it
                    // afterwards, so the list does not jump when the item is redrawn as selected.
                    getPositionAndOffset(otherTagDatasContainer)
                    data.isSelected = true
                    getOtherComponent().seletedTagDisease.add(data)

                    adapter?.notifyDataSetChanged()

                    seletedAdapter.addData(data)
                    scrollToPosition(otherTagDatasContainer)
                }

            }

            // This only removes the row from the selected adapter and notifies the listener. The
            // component's selection is cleared through remove(), not here.
            R.id.img_delete_disease_name_seleted -> {
                seletedAdapter.remove(position)
                if (data is DiseaseData) {
                    onTagChangedListener?.onChanged(data, false)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Items are typed as BaseListBean, but only DiseaseData has a registered layout.
     */
    val seletedAdapter: BaseAdapter<BaseListBean, BaseViewHolder> by lazy {
        object : BaseAdapter<BaseListBean, BaseViewHolder>() {
        }.apply {
            addItemType(DiseaseData::class.java, R.layout.item_tag_disease_selected, TagDiseaseSeletedComponent())
            setOnItemChildClickListener(this@AddKeptAlertFragment)
        }
    }


    /**
     * The component is stored under its item layout id, which is why the lookup uses that id.
     */
    fun getOtherComponent(): OtherTagDiseaseComponent {
        return otherAdapter.getComponent(R.layout.item_other_tag_disease) as OtherTagDiseaseComponent
    }


    /**
     * Records the adapter position of the first attached child and its top offset in pixels. If no
     * child is attached, the earlier values are kept.
     */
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

    /**
     * Starts at 0 and 0, so restoring before any capture scrolls to the top.
     */
    private var lastPosition = 0
    private var lastOffset = 0
    private fun scrollToPosition(ry: RecyclerView) {
        if (ry.layoutManager != null && lastPosition >= 0) {
            (ry.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(lastPosition, lastOffset)
        }
    }

    /**
     * Only the search action is handled. Empty text reloads the general list, and any other text
     * starts a fresh name search. Returning false leaves the event unconsumed.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                val search = v.text
                if (!Utils.isEmpty(search)) {
                    searchDiseases(false, search)
                } else {
                    loadOtherTagData(false)
                }
            }
        }
        return false
    }


    /**
     * 删除操作
     */
    fun remove(diseaseData: DiseaseData) {
        // Checks membership first, so removing a disease that is not selected does nothing.
        if (getOtherComponent().isContainDisease(diseaseData)) {
            getOtherComponent().remove(diseaseData)
        }
    }

    /**
     * setView reads seletedList when it builds the view, so the list passed here must be in place
     * by then.
     */
    fun show(manager: FragmentManager, tag: String?, seletedList: List<DiseaseData>) {
        super.show(manager, tag)
        this.seletedList.clear()
        this.seletedList.addAll(seletedList)
    }

    /**
     * Uses the text of the last started search, so the next page comes from the source that
     * filled the first one.
     */
    override fun onLoadMoreRequested() {
        val search = lastSearchText
        if (search != null) {
            searchDiseases(true, search)
        } else {
            loadOtherTagData(true)
        }
    }

    /**
     * isAdd is true when a disease is picked from the list and false when it is deleted from the
     * selected row.
     */
    interface OnTagChangedListener {
        /**
         * 标签改变回调，主要标签的选择状态
         */
        fun onChanged(diseaseData: DiseaseData, isAdd: Boolean)
    }

}
