/*
 * Lets the user pick a circle (an Expert item) to join. On start it loads the recommended circles
 * from Api.circleList1 and keeps a copy in recommendCircles, so clearing the search box can
 * restore them. The IME search action starts a fresh search through getCircleByStr. Load-more then
 * pages that search using the last item's sortTime as the cursor. Tapping an item returns it as
 * the "EXPERT" extra with result code 5 and closes the activity.
 */
package com.ralrobex.health.doctor.adapters.sick_friends_circle

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseListActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.component.sick_friends.ItemSelectSickCircleComponent
import com.ralrobex.health.doctor.bean.sick_friends.Expert
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.Utils
import com.ralrobex.health.doctor.widget.FontTextview

/**
 * 选择一个加入的圈子
 */

class SelectSickCircleActivity : BaseListActivity(), TextView.OnEditorActionListener {

    /**
     * This is assigned in onInitFinished and stays null if the layout has no et_search, in which
     * case no listeners are attached.
     */
    var searchText: EditText? = null

    /**
     * 推荐的圈子
     */
    var recommendCircles: MutableList<Expert> = mutableListOf()

    /**
     * Only Expert items have a registered type, rendered with item_select_sick_circle through
     * ItemSelectSickCircleComponent.
     */
    override fun getListAdapter(): BaseAdapter<*, *> {
        val adapter = object : BaseAdapter<RecyclerViewItemData, BaseViewHolder>() {}
        adapter.addItemType(Expert::class.java, R.layout.item_select_sick_circle, ItemSelectSickCircleComponent())
        return adapter
    }

    override fun getResource(): Any {
        return R.layout.activity_select_sick_circle
    }

    override fun initDatas() {
    }

    override fun onInitFinished() {
        super.onInitFinished()
        isLoadingData = true
        searchText = findViewById(R.id.et_search) as EditText?
        if (searchText != null) {
            searchText!!.setOnEditorActionListener(this)
            searchText!!.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Emptying the box shows the recommendation header again and replaces the list
                    // with the saved recommendations. Non-empty text only hides the header; the
                    // list changes when a search is submitted.
                    if (s?.length == 0) {
                        findViewById<FontTextview>(R.id.tv_select_circle_recommend).visibility = View.VISIBLE
                        mAdapter.clear()
                        mAdapter.addData(recommendCircles)
                    } else {
                        findViewById<FontTextview>(R.id.tv_select_circle_recommend).visibility = View.GONE
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }
        requestCircleList(5000)
    }

    /**
     * Load-more and refresh responses are both parsed as Expert lists and go through
     * initCircleList.
     */
    override fun onPull2LoadMoreSuccess(api: Api?, responseData: Response?) {
        val circles = GsonUtils.parseList(responseData?.data, Expert::class.java)
        initCircleList(circles, api)
    }

    override fun onPull2RefreshSuccess(api: Api?, responseData: Response?) {
        val circles = GsonUtils.parseList(responseData?.data, Expert::class.java)
        initCircleList(circles, api)
    }

    /**
     * Results are always appended. When the response comes from the recommendation call, they are
     * also saved for later restoring, and load-more is turned off 800 ms later so the
     * recommendation list does not page.
     */
    private fun initCircleList(expertList: List<Expert>, api: Api?) {
        mAdapter.addData(expertList)
        if (Api.circleList1 == api) {
            recommendCircles.addAll(expertList)  //这个是给推荐列表用的
            dataContainer.postDelayed({
                mAdapter.setEnableLoadMore(false)
            }, 800)
        }
    }

    /**
     * The cursor is the last Expert's sortTime. With no Expert in the list, no request is sent.
     */
    override fun onLoadMoreRequested() {
        super.onLoadMoreRequested()
        val last = getLastItem(Expert::class.java)
        if (last != null) {
            getCircleByStr(searchText?.text.toString(), last.sortTime.toLong())
        }
    }

    /**
     * 根据输入框搜索圈子
     */
    fun getCircleByStr(searchText: String?, sortTime: Long) {
        // Blank input shows a toast and sends no request.
        if (Utils.isEmpty(searchText)) {
            showToast("请输入搜索内容")
            return
        }
        // This re-enables load-more, which the recommendation load switched off.
        mAdapter.setEnableLoadMore(true)
        isLoadingData = true
        val data = RequestData(Api.getCircleByStr2)
        data.addNVP("searchStr", searchText)
                .addNVP("sortTime", sortTime)
                .addNVP("pageSize", 15)
        request(data)
    }

    /**
     * Requests a page size of Integer.MAX_VALUE - 1 together with the inherited sortTime, and
     * shows a progress indicator.
     */
    private fun requestCircleList(pageSize: Int) {
        val data = RequestData(Api.circleList1)
        data.addNVP("pageSize", Integer.MAX_VALUE - 1)
                .addNVP("sortTime", sortTime.toLong())
        requestWithProgress(data)
    }

    /**
     * Only the search action is handled. It resets currentPage, passes -1 as the sortTime for a
     * new search, and returns true to consume the event. Other actions return false.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            currentPage = 0
            getCircleByStr(v?.text.toString(), -1)
            return true
        }
        return false
    }

    /**
     * Items that are not Expert are ignored.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        val item = adapter?.data?.get(position)
        when (item) {
            is Expert -> {
                val intent = Intent()
                intent.putExtra("EXPERT", item)
                setResult(5, intent)
                finish()
            }
        }
    }

    /**
     * The empty view hides the tv_go button and the text's compound drawables, then sets its own
     * image and a feedback hint.
     */
    override fun getNodataView(): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_no_datas, null, false)
        val textView = view.findViewById<TextView>(R.id.tv_no_datas)
        textView.setCompoundDrawables(null, null, null, null)
        view.findViewById<ImageView>(R.id.img_no_datas).setImageResource(R.mipmap.wodeshoucang_zanwukepu)
        view.findViewById<View>(R.id.tv_go).visibility = View.GONE
        textView.text = "还没有此类圈子，\n您可以前往我的-意见反馈提出建议哦"
        return view
    }
}
