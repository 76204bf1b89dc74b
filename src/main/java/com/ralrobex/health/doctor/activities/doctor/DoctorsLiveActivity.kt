/*
 * Shows a paged list of videos for one tag and opens the video player when a video is tapped.
 * initDatas reads the title and tagId from the launching intent and only then calls onRefresh, so
 * tagId is set before the first videoList3 request. Load more continues from the sortTime of the
 * last Video, and both paging callbacks append the parsed Video list to the adapter. When no data
 * arrives, a placeholder view with an image and text is shown.
 */
package com.ralrobex.health.doctor.activities.doctor

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseListActivity
import com.ralrobex.health.doctor.activities.video.VideoActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.component.main.ItemDoctorLiveListComponent
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.vedio.Video
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.view.TitleBar

@Suppress("PrivatePropertyName")
class DoctorsLiveActivity : BaseListActivity() {

    /**
     * Sent as the tagId parameter with every page request. It stays empty unless initTitle finds a
     * TITLE extra.
     */
    var tagId: String = ""
    override fun getListAdapter(): BaseAdapter<*,*> = object : BaseAdapter<BaseListBean, BaseViewHolder>() {}.apply {
        addItemType(Video::class.java, R.layout.item_doctor_live, ItemDoctorLiveListComponent())
    }

    override fun initDatas() {
        // initTitle must run before onRefresh, because videoList3 reads tagId.
        initTitle()
        onRefresh()
    }

    override fun getResource(): Any = R.layout.activity_doctors_live

    /**
     * Both paging callbacks parse responseData.data as a list of Video and append it.
     */
    override fun onPull2LoadMoreSuccess(api: Api?, responseData: Response) {
        val videos : List<Video> = GsonUtils.parseList(responseData.data,Video::class.java)
        mAdapter.addData(videos)
    }

    override fun onPull2RefreshSuccess(api: Api?, responseData: Response) {
        val videos : List<Video> = GsonUtils.parseList(responseData.data,Video::class.java)
        mAdapter.addData(videos)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        val data = adapter.data[position]
        if (data is Video) {
            // The player receives the video's vid and a fixed event-tracking source, and it is
            // launched with FLAG_ACTIVITY_NEW_TASK.
            val videoIntent = Intent(this, VideoActivity::class.java)
            videoIntent.putExtra("videoId", data.vid)
            videoIntent.putExtra("EVENT_TRACKING_FROM", "doctorClientLiveColumnDetail")
            videoIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(videoIntent)
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        videoList3()
    }

    override fun onLoadMoreRequested() {
        super.onLoadMoreRequested()
        val lastVideo = getLastItem(Video::class.java)
        // When the list holds no Video, there is no cursor and no request is made.
        if (lastVideo != null) {
            sortTime = lastVideo.sortTime
            videoList3()
        }
    }

    private fun videoList3() {
        val data = RequestData(Api.videoList3)
        // Each page asks for type 12 with the current tagId. sortTime is added only when it is not
        // -1.
        data.addNVP("type", 12)
        data.addNVP("tagId", tagId)
        if (sortTime != -1L) {
            data.addNVP("sortTime", sortTime)
        }
        request(data)
    }

    private fun initTitle() {
        if (intent == null) {
            return
        }
        if (intent.extras == null) {
            return
        }
        // The title bar shows the TITLE extra. tagId is filled under the same TITLE check, and if
        // TAG_ID is absent, getInt returns -1, which gives tagId the string "-1".
        if (intent.extras !!.containsKey("TITLE")) {
            findViewById<TitleBar>(R.id.titleBar).showTitle(intent.extras !!.getString("TITLE"))
        }
        if (intent.extras !!.containsKey("TITLE")) {
            tagId = intent.extras !!.getInt("TAG_ID",-1).toString()
        }
    }

    override fun getNodataView(): View {
        super.getNodataView()
        val noDataView = LayoutInflater.from(this).inflate(R.layout.no_data_kepu, null, false)
        val textView = noDataView.findViewById<TextView>(R.id.tv_nodatas)
        textView.text = "暂无数据"

        // Bounds are set explicitly because setCompoundDrawables draws the drawable at the bounds
        // it already has.
        val unavailable: Drawable = resources.getDrawable(R.mipmap.img_no_exchange)
        unavailable.setBounds(0, 0, unavailable.minimumWidth, unavailable.minimumHeight)
        textView.setCompoundDrawables(null, unavailable, null, null)

        return noDataView
    }
}
