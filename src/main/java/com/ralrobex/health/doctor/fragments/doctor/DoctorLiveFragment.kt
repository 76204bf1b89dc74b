/*
 * Shows videos in a list with pull-to-refresh and load-more, and lets the user open a video or
 * reserve it or cancel a reservation. A refresh sends one of two requests. In search mode it sends
 * searchVideos2 with the current search text, or only stops the spinner when there is no text.
 * Otherwise it sends videoList3 with type 12 and tagId. Load-more always pages through
 * searchVideos2, using the last Video as the cursor. The base class's request delivers each reply
 * to the two success callbacks, which parse it into Video items and append them to the adapter.
 */
package com.ralrobex.health.doctor.fragments.doctor

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.MainActivity
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.user.LoginActivity
import com.ralrobex.health.doctor.activities.video.VideoActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.BaseComponent
import com.ralrobex.health.doctor.adapters.component.main.ItemDoctorLiveListComponent
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.NoLoginUser
import com.ralrobex.health.doctor.bean.User
import com.ralrobex.health.doctor.bean.vedio.Video
import com.ralrobex.health.doctor.fragments.BaseListFragment
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.GsonUtils

/**
 * 直播列表，带搜索功能
 */
class DoctorLiveFragment : BaseListFragment(), BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Sent as tagId only by videoList3; searchVideos always sends a tagId of 1 instead.
     */
    var tagId = ""
    /**
     * Set through setCanSearch, and read by onRefresh to choose between searching and loading the
     * tag list.
     */
    private var isCanSearch: Boolean = false
    /**
     * Set only by searchByString with a non-empty string, and reused by every later refresh and
     * load-more.
     */
    var searchStr = ""
    var mDoctorId: String? = null

    /**
     * Returns the fragment, so it can be chained with setCanSearch when the fragment is set up.
     */
    fun setTagId(tagId: String): DoctorLiveFragment {
        this.tagId = tagId
        return this
    }

    override fun getListAdapter(): BaseAdapter<*, *>? {
        // Every Video item is bound to item_doctor_live through a component that is told to show
        // its title.
        val adapter = object : BaseAdapter<BaseListBean, BaseViewHolder>() {}
        adapter.addItemType(
            Video::class.java, R.layout.item_doctor_live,
            ItemDoctorLiveListComponent().setShowTitle(true) as BaseComponent<*, *>
        )
        return adapter
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
    }

    fun setCanSearch(isCanSearch: Boolean): DoctorLiveFragment {
        this.isCanSearch = isCanSearch
        return this
    }

    override fun getResource(): Any {
        return (R.layout.doctor_list_container)
    }

    override fun onPull2LoadMoreSuccess(api: Api, responseData: Response) {
        val data = GsonUtils.parseList(responseData.data, Video::class.java)
        mAdapter.addData(data)
    }

    override fun onPull2RefreshSuccess(api: Api, responseData: Response) {
        val data = GsonUtils.parseList(responseData.data, Video::class.java)
        mAdapter.addData(data)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position]
        if (item is Video) {
            VideoActivity.open(activity, item.vid)
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // In search mode with no text entered, no request goes out, so the spinner has to be
        // turned off here or it would keep spinning.
        if (isCanSearch) {
            if (TextUtils.isEmpty(searchStr)) {
                mSwipeRefreshLayout.isRefreshing = false
            } else {
                // First search page: a sortTime of 0 fails the positive check in searchVideos, so
                // no sortTime is sent, and state is 1.
                searchVideos(searchStr, 0, 1)
            }
        } else {
            videoList3()
        }

    }

    override fun onLoadMoreRequested() {
        super.onLoadMoreRequested()
        // With no Video in the list there is no cursor, so no request is sent.
        val lastItem = this.getLastItem(Video::class.java) ?: return

        // For example, a last item with sortTime 1700 and state 2 sends sortTime=1700 and state=2,
        // together with the current search text.
        searchVideos(searchStr, lastItem.sortTime, lastItem.state)
    }

    private fun videoList3() {
        val data = RequestData(Api.videoList3)
        data.addNVP("type", 12)
        data.addNVP("tagId", tagId)
        request(data)
    }

    private fun searchVideos(searchText: String, sortTime: Long, videoState: Int) {
        val data = RequestData(Api.searchVideos2)
        data.addNVP("tagId", 1)
        data.addNVP("vname", searchText)
        if (sortTime > 0) {
            data.addNVP("sortTime", sortTime)
        }
        data.addNVP("state", videoState)

        request(data)
    }

    fun setDid(doctorId: String) {

        this.mDoctorId = doctorId
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            // Tapping the end-of-list view opens MainActivity with "index" set to 1 in its bundle.
            R.id.load_more_load_end_view -> {
                val bundle = Bundle()
                bundle.putInt("index", 1)
                openActivity(MainActivity::class.java, bundle)
            }
            R.id.video_yuyue -> {
                val item = adapter.data[position]
                if (item is Video) {
                    // A negative resed sends a reservation for this video. Zero or above (or null)
                    // cancels it.
                    if (item.resed != null && item.resed < 0) {
                        videoYuyue(item.vid)
                    } else {
                        videoCancelYuyue(item.vid)
                    }
                }
            }

        }
    }

    private fun videoYuyue(vid: String) {
        // A guest (NoLoginUser) is taken to the login screen and no reservation request is sent.
        if (User.getUser() is NoLoginUser) {
            openActivity(LoginActivity::class.java)
        } else {
            val data = RequestData(Api.resNewVideo)
            data.addNVP("vid", vid)
            request(data)
        }

    }

    private fun videoCancelYuyue(vid: String) {
        // A user who is not logged in is sent to login before any request, just as in videoYuyue.
        if (!User.isLogin()) {
            toLoginActivity()
            return
        }
        val data = RequestData(Api.delResVideo)
        data.addNVP("vid", vid)
        request(data)
    }

    override fun searchByString(string: String) {
        super.searchByString(string)
        // An empty string is ignored, so the previous searchStr and the list shown stay as they
        // are.
        if (TextUtils.isEmpty(string)) {
            return
        }
        searchStr = string
        // Goes through the refresh path, which in search mode sends the first searchVideos2 page
        // for this text.
        onRefresh()
    }

    override fun getNodataView(): View? {
        super.getNodataView()
        val inflate = LayoutInflater.from(activity).inflate(R.layout.no_data_kepu, null)
        var mTvNodata = inflate.findViewById<TextView>(R.id.tv_nodatas)
        mTvNodata.setText("无任何结果")
        val drawable = getResources().getDrawable(R.mipmap.img_no_any_result)
        // setCompoundDrawables draws only drawables that have bounds, so the drawable is given its
        // own minimum size first.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mTvNodata.setCompoundDrawables(null, drawable, null, null)
        return inflate
    }
}
