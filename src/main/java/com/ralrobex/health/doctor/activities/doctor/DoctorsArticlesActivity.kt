/*
 * Lists the user's own column articles with paging, opens published ones in a web page and deletes
 * them after a confirmation. Pages come from myArticleList, keyed by the sortTime of the last
 * loaded Article, and both paging callbacks append the parsed Article list. Rows can be swiped
 * open through RecycleItemTouchHelper and LeftSrollDeleteListener. Tapping the delete icon asks
 * for confirmation, stores the row in deletePos and sends a pubArticle request. When that request
 * succeeds, onRequestSuccess slides any swiped row back and then removes the item at deletePos.
 */
package com.ralrobex.health.doctor.activities.doctor

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseListActivity
import com.ralrobex.health.doctor.activities.LocaleWebActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.component.sick_friends.DoctorsArticlesComponent
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.article.Article
import com.ralrobex.health.doctor.impl.LeftSrollDeleteListener
import com.ralrobex.health.doctor.impl.RecycleItemTouchHelper
import com.ralrobex.health.doctor.interfaces.ItemTouchHelperAdapter
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.widget.ConfirmDialog
import kotlin.math.abs

/**
 * ("医生专栏管理界面")
 */
@Suppress("PrivatePropertyName")
class DoctorsArticlesActivity : BaseListActivity() {

    /**
     * Adapter position of the row whose delete is in flight. It is set on confirm and read when
     * the pubArticle response arrives, so only one pending delete position is held at a time; a
     * second confirm before the response overwrites it.
     */
    var deletePos: Int = 0

    /**
     * Only Article items are registered, each bound to item_doctors_articles through
     * DoctorsArticlesComponent.
     */
    override fun getListAdapter(): BaseAdapter<*,*> = object : BaseAdapter<BaseListBean, BaseViewHolder>() {}.apply {
        addItemType(Article::class.java, R.layout.item_doctors_articles,DoctorsArticlesComponent())
    }

    override fun initView() {
        super.initView()
        // The swipe distance is 82dp converted to pixels, e.g. 82 × 3 = 246 px on a density-3
        // screen. The adapter must implement ItemTouchHelperAdapter for this cast to hold.
        val callback = RecycleItemTouchHelper(mAdapter as ItemTouchHelperAdapter, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82f, resources.displayMetrics).toInt())
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(dataContainer)

        val touchFinish = LeftSrollDeleteListener()
        dataContainer.apply {
            addOnItemTouchListener(touchFinish)
        }
        // The first page is requested here, because initDatas is empty.
        onRefresh()
    }

    override fun getResource(): Any = R.layout.activity_doctors_articles

    override fun initDatas() {

    }

    /**
     * Both paging callbacks parse responseData.data as a list of Article and append it to the
     * adapter.
     */
    override fun onPull2LoadMoreSuccess(api: Api?, responseData: Response?) {
        val list : List<Article> = GsonUtils.parseList(responseData?.data,Article::class.java)
        mAdapter.addData(list)
    }

    override fun onPull2RefreshSuccess(api: Api?, responseData: Response?) {
        val list: List<Article> = GsonUtils.parseList(responseData?.data, Article::class.java)
        mAdapter.addData(list)
    }

    override fun onRequestSuccess(api: Api?, responseData: Response) {
        super.onRequestSuccess(api, responseData)
        // Only a successful pubArticle call counts as a finished delete. Every other API is left
        // to the base handling above.
        if (responseData.isSuccess && api == Api.pubArticle) {
            showToast("删除成功")
            val linearLayoutManager = dataContainer.layoutManager as LinearLayoutManager
            // findViewByPosition returns null when the row at deletePos is off screen, and the
            // item is then removed without animation.
            val view = linearLayoutManager.findViewByPosition(deletePos)
            if (view != null) {
                val scrollX = view.scrollX
                val longTime: Long = 500

                // A non-zero scrollX means the row is still swiped open. It is scrolled back to 0
                // over 500 ms, e.g. from 246 to 0, and removed only in onAnimationEnd, so the
                // slide finishes before the row disappears.
                if (abs(scrollX) > 0) {
                    val animator = ValueAnimator.ofInt(scrollX, 0).apply {
                        duration = longTime
                        addUpdateListener {
                            view.scrollTo(it.animatedValue as Int, 0)
                        }
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(p0: Animator?) {
                                mAdapter.remove(deletePos)
                            }

                            override fun onAnimationCancel(p0: Animator?) {
                            }

                            override fun onAnimationRepeat(p0: Animator?) {
                            }

                            override fun onAnimationStart(p0: Animator?) {
                            }

                        })
                    }
                    animator.start()
                } else {
                    mAdapter.remove(deletePos)
                }
            } else {
                mAdapter.remove(deletePos)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = mAdapter.data[position] as RecyclerViewItemData
        if (data !is Article) {
            return
        }
        val article = data
        // shelved values 0 and 2 block opening and show a toast instead. Any other value opens the
        // article.
        if (article.shelved == 0 || article.shelved == 2) {
            showToast("文章审核中")
            return
        }
        // LocaleWebActivity receives POST_TYPE 2 and the article id converted to a string.
        val bundle = Bundle().apply {
            putInt("POST_TYPE",2)
            putString("ARTICLE_ID",article.id.toString())
        }
        openActivity(LocaleWebActivity::class.java,bundle)

    }

    override fun onRefresh() {
        super.onRefresh()
        myArticleList()
    }

    override fun onLoadMoreRequested() {
        super.onLoadMoreRequested()
        // The next page is keyed by the sortTime of the last Article in the list.
        sortTime = getLastItem(Article::class.java).sortTime
        myArticleList()
    }

    /**
     * 获取专栏文章列表
     */
    private fun myArticleList() {
        val data = RequestData.newInstance(
                Api.myArticleList
        )
        // When sortTime is -1, the parameter is left out of the request.
        if (sortTime != -1L) {
            data.addNVP("sortTime", sortTime)
        }
        requestWithProgressByGet(data)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        when (view?.id) {
            // position is captured when the icon is tapped and used only if confirm is pressed.
            // Cancel does nothing, so deletePos stays unchanged and no request is sent.
            R.id.img_delete_article -> ConfirmDialog().setMessage("删除文章后无法恢复，确定删除吗？")
                    .setYesMsg("确定").setNoMsg("取消").setOnConfirmClickListener(object : OnConfirmClickListener {
                        override fun onConfirm(view: View?, p1: View?) {
                            val data = mAdapter.data[position] as Article
                            deletePos = position
                            deleteArticle(data.id.toString())
                        }

                        override fun onCancel(view: View?) {
                        }

                    }).setCanClose(false).show(supportFragmentManager!!, "supportFragmentManager")
        }
    }

    private fun deleteArticle(articleId: String) {
        val data = RequestData(Api.pubArticle)
        // A delete is a pubArticle request with updType 3 and the article id. Its success is
        // handled in onRequestSuccess, which then removes the row.
        data.addNVP("updType", 3)
        data.addNVP("id", articleId)

        requestWithProgress(data)
    }

    override fun getNodataView(): View {
        val view = LayoutInflater.from(this).inflate(R.layout.no_data_kepu, null)
        val tvNodata = view.findViewById<TextView>(R.id.tv_nodatas)
        // 设置空数据时的图片。
        val drawable = resources.getDrawable(R.mipmap.img_no_exchange)
        // setCompoundDrawables draws a drawable with the bounds it already has, so they are set to
        // its minimum size before it is placed above the text.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tvNodata.setCompoundDrawables(null, drawable, null, null)
        tvNodata.text = "您还没有发布过任何文章哦"
        return view
    }
}
