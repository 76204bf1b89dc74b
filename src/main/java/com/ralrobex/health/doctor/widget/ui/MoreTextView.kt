/*
 * Extends a font-aware TextView so that, once its text fills maxLines, a colored label and an
 * optional arrow drawable are drawn at the bottom-right corner and taps on the label go to a
 * listener. initAttrs reads the label text, color, size, spacing and arrow from XML and sets up
 * mMoreTextPaint. onMeasure splits the laid-out text into textLines, shortens the last visible
 * line to leave room for the label, rewrites the text and sets isNeedDrawMoreText. onDraw paints
 * the label and arrow and stores the label's hit rectangle. onTouchEvent reads that rectangle, so
 * a tap only lands after at least one draw.
 */
package com.ralrobex.health.doctor.widget.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.widget.FontTextview
import kotlin.math.abs

/**
 * @description　更多文字TextView
 */
class MoreTextView : FontTextview {
    /*
     * 更多文本颜色
     */
    var moreTextColor = Color.parseColor("#FF5B50")
    var moreText: String? = "更多"
    /**
     * Gap between label and arrow, read from XML as a plain number and converted from dp to pixels
     * in initAttrs.
     */
    var iconMoreTextSpace: Float = 0F
    var iconMoreArrow: Drawable? = null
    /**
     * Label text size, read from XML as a number and converted from sp to pixels in initAttrs
     * before it is given to mMoreTextPaint.
     */
    var moreTextSize: Float = 0F

    val mMoreTextPaint: Paint by lazy { Paint() }
    private val mMoreTextRect: Rect by lazy { Rect() }
    /**
     * Tap target for the label, filled in by onDraw and tested by onTouchEvent.
     */
    private val mMoreTextLocationRect: Rect by lazy { Rect() }
    val mArrowPath: Path by lazy { Path() }

    //是否需要绘制更多文本
    var isNeedDrawMoreText = false;
    /**
     * Visual lines of the current text, rebuilt in each onMeasure that reaches maxLines; onDraw
     * draws nothing extra while this is empty.
     */
    private val textLines = mutableListOf<String>()
    var moreTextClickListener: View.OnClickListener? = null
    var lineTextHeight = 0

    //没有属性集时使用默认值初始化
    constructor(context: Context) : super(context) {
        // With a null attribute set there are no indexed attributes, so only the defaults and the
        // unit conversions in initAttrs apply.
        initAttrs(context, null)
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

    fun init(context: Context, attributeSet: AttributeSet) = initAttrs(context, attributeSet)

    private fun initAttrs(context: Context, attributeSet: AttributeSet?) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MoreTextView)
        typedArray.run {
            val n = indexCount;
            if (n > 0) {
                for (i in 0 until n) {
                    val attr = getIndex(i);

                    when (attr) {
                        R.styleable.MoreTextView_more_text -> {
                            val text: String? = typedArray.getString(attr)
                            moreText = text
                        }
                        R.styleable.MoreTextView_more_text_color -> {
                            moreTextColor = typedArray.getColor(attr, moreTextColor)
                        }
                        R.styleable.MoreTextView_icon_more_text_space -> {
                            iconMoreTextSpace = typedArray.getFloat(attr, 3f)
                        }
                        R.styleable.MoreTextView_icon_more_arrow -> {
                            val iconMoreArrow = typedArray.getDrawable(attr)
                            if (iconMoreArrow != null) {
                                // Bounds are set to the intrinsic size so draw() renders the arrow
                                // at the canvas origin, which onDraw moves with translate.
                                this@MoreTextView.iconMoreArrow = iconMoreArrow
                                this@MoreTextView.iconMoreArrow?.let {
                                    it.setBounds(
                                        0,
                                        0,
                                        iconMoreArrow.intrinsicWidth,
                                        iconMoreArrow.intrinsicHeight
                                    )
                                }
                            }
                        }
                        R.styleable.MoreTextView_more_text_size -> {
                            moreTextSize = typedArray.getFloat(attr, 11f)
                        }
                    }
                }
            }
        }
        // Every attribute read has to happen before this recycle.
        typedArray.recycle()
        // A missing or empty more_text falls back to the default label, so the later length reads
        // and !! uses always have text.
        if (TextUtils.isEmpty(moreText)) {
            moreText = "更多"
        }
        moreTextSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, moreTextSize, resources.displayMetrics)
        iconMoreTextSpace =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconMoreTextSpace, resources.displayMetrics)
        // The paint takes these values only here, so changing the public fields later does not
        // update it.
        mMoreTextPaint.isDither = true
        mMoreTextPaint.isAntiAlias = true
        mMoreTextPaint.color = moreTextColor
        mMoreTextPaint.textSize = moreTextSize
        mMoreTextPaint.strokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
    }

    override protected fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first pass measures the text as given, so lineCount and layout describe it before
        // any truncation.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //如果文本的行数没有达到显示最大行
        if (lineCount < maxLines) {
            //不需要添加更多文本
            isNeedDrawMoreText = false;
            return;
        }
        // Line i runs from the previous line's end to layout.getLineEnd(i), so joining textLines
        // reproduces the whole text.
        textLines.clear()
        val layoutWidth = layout.width;
        if (lineCount > 0) {
            var start = 0;
            var end = 0;
            for (i in 0 until lineCount) {
                end = layout.getLineEnd(i);
                textLines.add(text.subSequence(start, end).toString());
                start = end;
            }
        }
        lineTextHeight = (paint.fontMetrics.bottom - paint.fontMetrics.top).toInt()
        // lineCount is at least maxLines here, so index maxLines - 1 exists.
        val lineLastSting = textLines[maxLines - 1];
        //指定行的宽度
        val lineWidth = layout.getLineWidth(maxLines - 1)
        //每个字的宽度
        val oneWordWidth = lineWidth * 1.0F / lineLastSting.length;
        // The label's bounds give its pixel width, which is compared with the free space on the
        // last visible line.
        mMoreTextPaint.getTextBounds(moreText, 0, moreText!!.length, mMoreTextRect);
        //如果指定行的总宽度 大于 TextView的宽度 - 更多文本宽度，那么需要对文本进行截取。
        if (lineWidth > (layoutWidth - mMoreTextRect.width())) {
            //根据每个字的宽度，获取截取更多文本左边那一部分宽度之前的索引，为了兼容如果添加了箭头，那么也需要减去相应的索引
            var subLineIndex = lineLastSting.length - moreText!!.length;
            // With an arrow, enough extra characters are dropped to cover the arrow width plus the
            // gap. For example, a 300 px line of 20 characters gives 15 px each. A 24 px arrow
            // plus a 6 px gap needs ceil(30 / 15) = 2. With the two-character label, subLineIndex
            // = 20 - 2 - 2 = 16.
            subLineIndex = if (iconMoreArrow != null) {
                (subLineIndex - Math.ceil(((iconMoreArrow!!.intrinsicWidth + iconMoreTextSpace) / oneWordWidth).toDouble()).toFloat()).toInt()
            } else {
                subLineIndex;
            }
            var subString = lineLastSting.substring(0, subLineIndex);
            //在最后添加一个省略号，然后添加一个换行符
            subString += "...\n";
            //将原来的字符串替换
            textLines[maxLines - 1] = subString;
            var resultString = "";

            for (string in textLines) {
                resultString += string;
            }
            // Assigning the shortened text changes the layout, so the view is measured again with
            // the new content.
            text = resultString;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Set whether or not the last line had to be cut, because the text reached maxLines either
        // way.
        isNeedDrawMoreText = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (textLines.size == 0)
            return;
        if (!isNeedDrawMoreText) {
            return;
        }
        val letterSpacing = mMoreTextPaint.letterSpacing
        // The label baseline sits above the view's bottom by the main font's descent. It is
        // shifted up by half the main ascent and down by half the label's ascent, so the label
        // lines up with the last line of text.
        val baseline =
            (height - abs(paint.fontMetrics.descent) - abs(paint.fontMetrics.ascent / 2) + abs(mMoreTextPaint.fontMetrics.ascent / 2)).toInt()
        //更多文本靠右绘制，有箭头时为箭头留出位置
        var startX = width - mMoreTextRect.width() - paddingRight;
        if (iconMoreArrow != null) {
            startX -= (iconMoreTextSpace + iconMoreArrow!!.intrinsicWidth).toInt()
        }
        //绘制更多的文本
        canvas.drawText(moreText!!, startX.toFloat(), baseline.toFloat(), mMoreTextPaint)
        //如果有icon箭头则绘制
        if (iconMoreArrow != null) {
            canvas.save()
            // The arrow starts after the label width, letter spacing and gap, and its bottom edge
            // rests on the label baseline.
            canvas.translate(startX.toFloat() + mMoreTextRect.width() + letterSpacing + iconMoreTextSpace,
                baseline.toFloat() - iconMoreArrow!!.intrinsicHeight)
            iconMoreArrow!!.draw(canvas)
            canvas.restore()
        }

        //记录更多文本的位置信息，由于点击事件（上下左右分别多加10像素）
        mMoreTextLocationRect.left = startX - 10;
        // The top reaches one line height above the baseline. The rectangle spans only the label's
        // width, not the arrow.
        mMoreTextLocationRect.top = baseline - lineHeight - 10;
        mMoreTextLocationRect.right = startX + mMoreTextRect.width() + 10;
        mMoreTextLocationRect.bottom = baseline + 10;
    }

    /**
     * 给展开TextView添加点击事件, 首先需要判断点击事件触发的范围
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            // Claiming ACTION_DOWN when the base class or a listener wants it is what makes the view
            // receive the later ACTION_UP.
            MotionEvent.ACTION_DOWN -> super.onTouchEvent(event) || moreTextClickListener != null
            MotionEvent.ACTION_UP -> {
                // Points on the left and right edges count as hits, but points on the top and
                // bottom edges do not. A hit calls the listener and consumes the event without
                // passing it to the base class.
                if (isNeedDrawMoreText && event.x >= mMoreTextLocationRect.left && event.x <= mMoreTextLocationRect.right) {
                    if (event.y > mMoreTextLocationRect.top && event.y < mMoreTextLocationRect.bottom) {
                        moreTextClickListener?.onClick(this)
                        true
                    } else {
                        super.onTouchEvent(event);
                    }
                } else {
                    super.onTouchEvent(event);
                }
            }
            else -> super.onTouchEvent(event);
        }
    }
}
