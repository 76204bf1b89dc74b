/*
 * Shows the doctor article area: a search button and a tab bar over a non-swipeable pager with one
 * article list per tag. After the view is created, a tag-list request with tagType 10 is sent. Its
 * successful response builds the pager pages and tab titles in the order the server returns the
 * tags.
 */
package com.ralrobex.health.doctor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.doctor.DoctorSearchActivity
import com.ralrobex.health.doctor.adapters.FragmentContentAdapter
import com.ralrobex.health.doctor.bean.Tag
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.view.NoScrollViewPager
import com.ralrobex.health.doctor.view.dachshundtablayout.DachshundIndicator
import com.ralrobex.health.doctor.view.dachshundtablayout.DachshundTabLayout
import com.ralrobex.health.doctor.widget.FontTextview

class MainDoctorWorkInfoFragment : LazyLoadFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_doctor_work_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getTagList()
        requireView().findViewById<FontTextview>(R.id.tv_search).setOnClickListener {
            openActivity(DoctorSearchActivity::class.java)
        }
    }

    /**
     * A null or empty tag list leaves the pager without an adapter. The tag names and fragments
     * are built in the same loop, so title i always belongs to page i.
     */
    private fun initViewPager(articleTags: MutableList<Tag>?) {
        if(articleTags==null||articleTags.isEmpty()){
            return
        }
        var fragments = ArrayList<Fragment>()
        val tabname = ArrayList<String>()
        articleTags.forEach {item->
            tabname.add(item.tagName)
            val articleListFragment = DoctorArticleListFragment()
            articleListFragment.setTagId(item.tagId)
            articleListFragment.eventTrack = "doctorClientArticleList"
            fragments.add(articleListFragment)
        }
        requireView().findViewById<NoScrollViewPager>(R.id.article_content)
            .adapter = FragmentContentAdapter(childFragmentManager, fragments, tabname)
        requireView().findViewById<DachshundTabLayout>(R.id.home_tag_tab).setAnimatedIndicator(
            DachshundIndicator(requireView().findViewById<DachshundTabLayout>(R.id.home_tag_tab))
        )
        // The offscreen limit equals the page count, so for 4 tags all 4 article lists stay alive
        // instead of being rebuilt when the user switches tabs.
        requireView().findViewById<NoScrollViewPager>(R.id.article_content).offscreenPageLimit =
            fragments.size
        // Linked last, after the adapter is set, so the tab layout takes its titles from that
        // adapter.
        requireView().findViewById<DachshundTabLayout>(R.id.home_tag_tab).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.article_content))
    }

    /**
     * Only a successful getTagList response builds the pager. A null response throws at the !!
     * check.
     */
    override fun onRequestSuccess(api: Api?, response: Response?) {
        super.onRequestSuccess(api, response)
        if(response!!.isSuccess&& Api.getTagList==api){
            val list= GsonUtils.parseList(response.data, Tag::class.java)
            initViewPager(list)
        }
    }

    fun getTagList(){
        request(RequestData.newInstance(Api.getTagList).addNVP("tagType",10))
    }
}
