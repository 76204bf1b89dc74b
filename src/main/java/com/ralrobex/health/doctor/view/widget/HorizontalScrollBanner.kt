/*
 * A horizontal banner that shows list beans a page at a time in a recycler view, paired with a
 * rectangle indicator tracking the current page. Each constructor inflates the layout, attaches a
 * snap helper and a page indicator helper to the recycler view, and installs the built-in adapter.
 * Callers register item types with addItemType, then feed beans through add or addAll, which
 * append to the adapter and resize the indicator to match.
 */
package com.ralrobex.health.doctor.view.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.nc.snaprecycleview.GravityPageChangeListener
import com.nc.snaprecycleview.GravitySnapHelper
import com.nc.snaprecycleview.PageIndicatorHelper
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.BaseComponent
import com.ralrobex.health.doctor.bean.BaseListBean
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator

class HorizontalScrollBanner : LinearLayout {

    /**
     * Property initializers run before a secondary constructor's body, so adapter already exists
     * here; the same two steps repeat in all three constructors.
     */
    constructor(context: Context) : super(context) {
        adapter.setEnableLoadMore(false)
        loadView(context)

    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        adapter.setEnableLoadMore(false)
        loadView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        adapter.setEnableLoadMore(false)
        loadView(context)
    }

    /**
     * Built-in adapter that add, addAll and addItemType write to; load-more is switched off for it
     * in every constructor.
     */
    val adapter: BaseAdapter<BaseListBean, BaseViewHolder> = object : BaseAdapter<BaseListBean, BaseViewHolder>() {

    }

    lateinit var pageRecyclerView: RecyclerView

    lateinit var parentIndicator: RectangleIndicator

    var pageSize = 4

    /**
     * Only replaces the recycler view's adapter; the adapter property, which add, addAll and
     * addItemType still use, is left as it was.
     */
    fun setAdapter(adapter: BaseAdapter<BaseListBean, BaseViewHolder>) {
        pageRecyclerView.adapter = adapter
    }

    private fun loadView(context: Context) {
        // Attaches the inflated children to this layout, which must contain views with the ids
        // pagerecyclerview and indicator for the two lookups below.
        LayoutInflater.from(context).inflate(R.layout.view_horizontalscroll_banner, this, true)
        pageRecyclerView = findViewById(R.id.pagerecyclerview)
        parentIndicator = findViewById(R.id.indicator)


        // Centered snapping with a column count of 1 and page scrolling turned on.
        val gravitySnapHelper = GravitySnapHelper(Gravity.CENTER)
        gravitySnapHelper.setColumn(1)
        gravitySnapHelper.attachToRecyclerView(pageRecyclerView)
        gravitySnapHelper.setCanPageScroll(true)

        pageRecyclerView.adapter = adapter


        val pageIndicatorHelper = PageIndicatorHelper()
        pageIndicatorHelper.setPageColumn(1)
        pageIndicatorHelper.setRecyclerView(pageRecyclerView)
        pageIndicatorHelper.setOnPageChangeListener(object : GravityPageChangeListener {
            // currentPage is shifted down by one before going to the indicator, so a currentPage
            // of 1 selects indicator 0.
            override fun onPageSelected(pageIndex: Int, currentPage: Int, totalPage: Int) {
                parentIndicator.onPageSelected(currentPage-1)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Converts 10 dp and 5 dp to pixels for indicator width and spacing, truncated by toInt; at a
     * density of 2.0 that gives 20 px and 10 px. The indicator count comes from the caller, then
     * the indicator is re-laid out and redrawn.
     */
    private fun initIndicator(totalIndicator: Int) {
        var width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            resources.displayMetrics
        )
        var space = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            5f,
            resources.displayMetrics
        )
        parentIndicator.indicatorConfig.margins = IndicatorConfig.Margins(10)
        parentIndicator.indicatorConfig.gravity = IndicatorConfig.Direction.CENTER
        parentIndicator.indicatorConfig.normalColor = resources.getColor(R.color.c_d2)
        parentIndicator.indicatorConfig.selectedColor = resources.getColor(R.color.main_color)
        parentIndicator.indicatorConfig.normalWidth = width.toInt()
        parentIndicator.indicatorConfig.selectedWidth = width.toInt()
        parentIndicator.indicatorConfig.setIndicatorSize(totalIndicator)
        parentIndicator.indicatorConfig.setIndicatorSpace(space.toInt())
        parentIndicator.requestLayout()
        parentIndicator.invalidate()
    }

    fun <T : BaseListBean, B : BaseViewHolder> addItemType(
        classT: Class<T>,
        layoutId: Int,
        component: BaseComponent<B, T>
    ) {
        adapter.addItemType(classT, layoutId, component)
    }

    /**
     * 添加一条数据
     */
    fun add(data: BaseListBean) {
        adapter.addData(data)
        // Runs after addData so the indicator count includes the item just added.
        initIndicator(adapter.size())
    }

    /**
     * 添加一组数据
     */
    fun addAll(datas: Collection<BaseListBean>) {
        // 添加数据
        adapter.addData(datas)
        initIndicator(adapter.size())
    }
}
