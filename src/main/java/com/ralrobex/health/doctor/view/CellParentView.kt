/*
 * Lays out children in a grid of spanCount columns. Rows fill left to right in child order, and
 * any remainder goes into a final shorter row. onMeasure gives each child a width spec sized to
 * one column: the offered width divided by spanCount, less the child's horizontal margins. It then
 * totals the row heights to get this view's height. onLayout relies on those measured sizes,
 * placing children side by side from the left edge and stacking each row below the tallest child
 * of the row above.
 */
package com.ralrobex.health.doctor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.ralrobex.health.doctor.R

class CellParentView: ViewGroup {

    /**
     * Number of columns per row. The code-only constructor sets it to 1, and the attribute
     * constructors read it from the spanCount attribute, also defaulting to 1. Both onMeasure and
     * onLayout divide the child count by it.
     */
    var spanCount = 0

    constructor(context: Context) : super(context) {
        spanCount = 1
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        init(context, attributeSet)
    }

    /**
     * Reads spanCount from XML and then recycles the TypedArray, as obtainStyledAttributes
     * requires. The value has to be in place before the first measure pass, since every later row
     * split uses it.
     */
    fun init(context: Context, attr: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.CellParentView)
        spanCount = typedArray.getInt(R.styleable.CellParentView_spanCount, 1)
        typedArray.recycle()
    }

    /**
     * Positions are relative to this view, so the grid starts at 0,0 and each row uses the sizes
     * measured in onMeasure.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val lineCount = childCount / spanCount
        val lineCountSpareSpanCount = childCount % spanCount
        var childTop = 0
        var maxHeight = 0
        for (i in 0 until lineCount) {
            // childTop trails one row behind: at the start of row i it adds the height of row i-1.
            // With spanCount 3 and 7 children, rows 0 and 1 start at 0 and h0, and the single
            // leftover child lands at childTop + maxHeight, that is h0 + h1.
            childTop += maxHeight
            val lineTopMargin = childTop
            var tempLineMaxChildHeight = 0

            if (spanCount > 0) {
                var childLeft = 0
                for (j in 0 until spanCount) {
                    val child = getChildAt(i * spanCount + j)
                    // The cast relies on children carrying MarginLayoutParams, which
                    // generateLayoutParams supplies for views inflated from XML.
                    val marginLayoutParams = child.layoutParams as MarginLayoutParams
                    // Each cell begins after the previous child's right margin plus this child's
                    // left margin. A cell is as wide as the child's measured width, not a fixed
                    // column width, so a narrow child pulls the later ones in its row leftward.
                    childLeft += marginLayoutParams.leftMargin
                    child.layout(childLeft, lineTopMargin + marginLayoutParams.topMargin, childLeft + child.measuredWidth,
                        lineTopMargin + marginLayoutParams.topMargin + child.measuredHeight)
                    childLeft += (marginLayoutParams.rightMargin + child.measuredWidth)
                    // Row height is the tallest child including its top and bottom margins. A
                    // shorter child keeps its top at the row top and leaves empty space below it.
                    tempLineMaxChildHeight = tempLineMaxChildHeight.coerceAtLeast(
                        child.measuredHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin
                    )
                }
            }
            maxHeight = tempLineMaxChildHeight
        }

        // The remainder row uses the same horizontal stepping but needs no height of its own,
        // since nothing is placed below it.
        if (lineCountSpareSpanCount > 0) {
            var childLeft = 0
            for (i in lineCount * spanCount until childCount) {
                val child = getChildAt(i)
                val marginLayoutParams: MarginLayoutParams = child.layoutParams as MarginLayoutParams
                childLeft += marginLayoutParams.leftMargin
                child.layout(childLeft, childTop + maxHeight + marginLayoutParams.topMargin, childLeft + child.measuredWidth,
                    childTop + maxHeight + marginLayoutParams.topMargin + child.measuredHeight)
                childLeft += (marginLayoutParams.rightMargin + child.measuredWidth)
            }
        }
    }

    /**
     * Measures the children first, then sizes this view from their results. onLayout repeats the
     * same row split, so both methods must agree on spanCount.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        println("widthSize=$widthSize")
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val marginLayoutParams: MarginLayoutParams = child.layoutParams as MarginLayoutParams
                val childWidthSpec: Int
                // Column example: widthSize 900, spanCount 3 and margins of 10 and 10 give 900/3 -
                // 20 = 280. That is an upper bound for WRAP_CONTENT and an exact size for
                // MATCH_PARENT. A fixed width is used as given, whatever the column size, and an
                // UNSPECIFIED parent leaves the width open.
                childWidthSpec = when (marginLayoutParams.width) {
                    ViewGroup.LayoutParams.WRAP_CONTENT -> if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
                        MeasureSpec.makeMeasureSpec(
                            widthSize / spanCount - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin,
                            MeasureSpec.AT_MOST
                        )
                    } else {
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    }
                    ViewGroup.LayoutParams.MATCH_PARENT -> if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
                        MeasureSpec.makeMeasureSpec(
                            widthSize / spanCount - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin,
                            MeasureSpec.EXACTLY
                        )
                    } else {
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    }
                    else -> MeasureSpec.makeMeasureSpec(marginLayoutParams.width, MeasureSpec.EXACTLY)
                }

                val childHeightSpec: Int
                // Heights are not split among rows: wrap and match children may use up to, or
                // exactly, the full height offered to this view, with no margin subtracted.
                childHeightSpec = when (marginLayoutParams.height) {
                    ViewGroup.LayoutParams.WRAP_CONTENT -> if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
                        MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST)
                    } else {
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    }
                    ViewGroup.LayoutParams.MATCH_PARENT -> if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
                        MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
                    } else {
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    }
                    else -> MeasureSpec.makeMeasureSpec(marginLayoutParams.height, MeasureSpec.EXACTLY)
                }

                // measureChild treats the specs built above as this view's own, resolving them
                // once more against the child's layout params and this view's padding before
                // measuring the child.
                measureChild(
                    child,
                    childWidthSpec,
                    childHeightSpec
                )
                println("setMeasuredDimension, child.measuredWidth= " + child.measuredWidth + ",child.measuredHeight= " + child.measuredHeight + "，lp.height= " + marginLayoutParams.height)
            }
        }

        var mWidth = 0
        var mHeight = 0
        when (widthMode) {
            // 仅在 AT_MOST 或 EXACTLY 时使用给定宽度，否则宽度为 0
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> mWidth = widthSize
        }

        // Example: 7 children with spanCount 3 give two full rows and one leftover child. Rows
        // whose tallest cells measure 100, 120 and 80 (margins included) yield a height of 300.
        val lineCount = childCount / spanCount
        val lineCountSpareSpanCount = childCount % spanCount
        // 高度为每一行最高子 View（含上下外边距）之和

        var lineMaxHeightSumOfAllChild = 0
        if (lineCount > 0) {
            for (i in 0 until lineCount) {
                var tempLineMaxChildHeight = 0
                if (spanCount > 0) {
                    for (j in 0 until spanCount) {
                        val child: View = getChildAt(i * spanCount + j)
                        val marginLayoutParams: MarginLayoutParams = child.layoutParams as MarginLayoutParams
                        tempLineMaxChildHeight = tempLineMaxChildHeight.coerceAtLeast(child.measuredHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin)
                    }
                }
                lineMaxHeightSumOfAllChild += tempLineMaxChildHeight
            }
        }

        if (lineCountSpareSpanCount > 0) {
            var tempLineMaxChildHeight = 0
            for (i in lineCount * spanCount until childCount) {
                val child = getChildAt(i)
                val marginLayoutParams: MarginLayoutParams = child.layoutParams as MarginLayoutParams
                tempLineMaxChildHeight = tempLineMaxChildHeight.coerceAtLeast(child.measuredHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin)
            }
            lineMaxHeightSumOfAllChild += tempLineMaxChildHeight
        }

        // The height spec's size is not applied here, so the total may exceed heightSize.
        mHeight = lineMaxHeightSumOfAllChild


        setMeasuredDimension(mWidth, mHeight)

        println("setMeasuredDimension, mWidth=$mWidth,mHeight=$mHeight")
    }

    /**
     * Children inflated from XML get MarginLayoutParams, which makes their layout_margin
     * attributes available to the casts in onMeasure and onLayout.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }
}
